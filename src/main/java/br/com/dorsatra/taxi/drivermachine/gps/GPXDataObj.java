/*
 * Holds one point read from a GPX track (coordinates, accuracy, optional speed and an ISO-style
 * time text) and converts it into a GPSDataObj or an Android Location. A static offset, fixed by
 * whichever conversion runs first, maps track times onto the current clock for every instance.
 */
package br.com.dorsatra.taxi.drivermachine.gps;

import android.location.Location;

import java.io.Serializable;
import java.sql.Timestamp;

public class GPXDataObj implements Serializable{
    private static final long serialVersionUID = -7312224246456876106L;
    private double lon;
    private double lat;
    private float accuracy;
    private Float speed;
    private String time;
    /**
     * Shared by every instance and set only once: the current time minus the time of the first
     * point converted.
     */
    private static Long time_equivalence;

    public GPXDataObj(double lon, double lat, float accuracy, String time, Float speed) {
        this.lon = lon;
        this.lat = lat;
        this.accuracy = accuracy;
        this.time = time;
        this.speed = speed;
    }

    /**
     * After the T/Z replacement the time text must read yyyy-mm-dd hh:mm:ss with an optional
     * fraction, or Timestamp.valueOf throws IllegalArgumentException. The text is read in the
     * device's default time zone.
     */
    public GPSDataObj toGPSDataObj() {
        GPSDataObj gps = new GPSDataObj();
        gps.setLatitude(lat);
        gps.setLongitude(lon);
        gps.setAcuracia(accuracy);
        gps.setVelocidade(this.speed);
        // Converts ISO text with T and Z into the form Timestamp.valueOf accepts, as toLocation does.
        long l = Timestamp.valueOf(this.time.replace("T", " ").replace("Z", "")).getTime();
        if (time_equivalence == null) {
            time_equivalence = System.currentTimeMillis() - l;
        }
        // Example: if the first point converts when the clock reads 50,000 and its time parses to
        // 20,000, the offset is 30,000, so a later point at 25,000 gets quando 55,000.
        l += time_equivalence;
        gps.setQuando(l);
        return gps;
    }

    public Location toLocation() {
        Location l = new Location("GPX");
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        if (speed != null)
            l.setSpeed(speed);
        String _time = time.replace("T", " ").replace("Z", "");
        long timeMD = Timestamp.valueOf(_time).getTime();
        if (time_equivalence == null) {
            time_equivalence = System.currentTimeMillis() - timeMD;
        }
        // Unlike toGPSDataObj, the Location keeps the track's own time; the offset is only
        // initialized here.
        l.setTime(timeMD);
        return l;
    }

    /**
     * Needs the offset set by an earlier toGPSDataObj or toLocation call; while it is null,
     * unboxing it throws NullPointerException.
     */
    public long getCurrentTimeEquivalence() {
        String _time = time.replace("T", " ").replace("Z", "");
        long timeMD = Timestamp.valueOf(_time).getTime();
        return timeMD + GPXDataObj.time_equivalence;
    }
}
