/*
 * Holds one location reading: coordinates, accuracy, wall-clock time, optional speed and an
 * elapsed-realtime nanosecond stamp. A reading is built from an Android Location, from
 * coordinates, or by parsing the bracketed text that serializeToString writes. setNanoquando
 * derives nanotimeInitMillis, the wall-clock instant at which the nanosecond clock read zero, and
 * copy and toGPX carry both values along. Equality and hashing use coordinates truncated to
 * millionths of a degree. Static zoomSpan fits a GoogleMap camera to a set of points, and the
 * getElapsed methods compare two readings in whole seconds by either clock.
 */
package br.com.dorsatra.taxi.drivermachine.gps;

import android.location.Location;
import android.os.Build;

import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class GPSDataObj implements Serializable{
    private static final long serialVersionUID = -7312224246456876106L;
    private double longitude,latitude;
    private float acuracia;
    /**
     * Changed only through its setter and addLeiturasEfetuadas; it is neither serialized nor
     * copied.
     */
    private int leiturasEfetuadas;
    private long quando;
    /**
     * Null means no speed was reported; getVelocidade turns that into 0, and hasVelocidade tells
     * the two cases apart.
     */
    private Float velocidade;
    private boolean fromPrefs;
    private boolean isMock;
    /**
     * Built up by concatenation in addFluxo; null until the first call.
     */
    private String fluxo;
    private boolean kalmanFilter;

    private long nanoquando; //Nanotime value (SystemClock.elapsedRealtimeNanos())
    private long nanotimeInitMillis; //Horário U.N.I.X (em milissegundos) quando o método nanoquando começou a ser usado

    public GPSDataObj() {}

    /**
     * Parses the format written by serializeToString: latitude, longitude, accuracy, time, speed,
     * nanoquando, nanotimeInitMillis, wrapped in one leading and one trailing character. The first
     * four fields are required, and a malformed one throws. Speed falls back to null, which also
     * covers the text null written for a missing speed. The last two fields stay 0 if absent. Null
     * or empty input leaves every field at its default.
     */
    public GPSDataObj(String serializedString) {
        if (serializedString == null || serializedString.length() == 0)
            return;
        //Retira o "[ ]" da descrição
        String conteudo = serializedString.substring(1, serializedString.length() - 1);
        //Recupera os dados
        String[] campos = conteudo.split(",");
        if (campos.length == 0)
            return;
        // Example: "[-23.5,-46.6,5.0,1000,null,0,0]" gives accuracy 5.0, time 1000, a null speed
        // and both nano fields 0.
        latitude = Double.parseDouble(campos[0]);
        longitude = Double.parseDouble(campos[1]);
        acuracia = Float.parseFloat(campos[2]);
        quando = Long.parseLong(campos[3]);
        try {
            velocidade = Float.parseFloat(campos[4]);
        } catch (Throwable t) {
            velocidade = null;
        }
        try {
            // Assigns the fields directly rather than through setNanoquando, so the saved init
            // time is kept rather than recomputed. If field 5 parses but field 6 is missing,
            // nanotimeInitMillis stays 0.
            nanoquando = Long.parseLong(campos[5]);
            nanotimeInitMillis = Long.parseLong(campos[6]);
        } catch (Throwable t) {}
    }

    public GPSDataObj(Location l) {
        this.latitude = l.getLatitude();
        this.longitude = l.getLongitude();
        // isFromMockProvider is called only on API 18 and later; older versions record false.
        this.isMock = Build.VERSION.SDK_INT >= 18 ? l.isFromMockProvider() : false;
        this.acuracia = l.getAccuracy();
        this.quando = l.getTime();
        try {
            // On APIs without this method it falls back to System.nanoTime, which uses a different
            // time base. Any other failure leaves nanoquando at 0, which nanoValido treats as
            // invalid.
            setNanoquando(l.getElapsedRealtimeNanos());
        } catch (NoSuchMethodError nme) {
            // This path skips setNanoquando, so nanotimeInitMillis stays 0.
            nanoquando = System.nanoTime();
        } catch (Throwable t) {
            CrashUtil.logException(t);
        }
        // Speed stays null when the Location has none, so hasVelocidade returns false.
        this.velocidade = l.hasSpeed() ? l.getSpeed() : null;
    }

    /**
     * Equality uses only the coordinates, truncated to 1e-6 degrees. Accuracy, time and speed are
     * ignored. hashCode uses the same coordinates.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GPSDataObj) {
            GPSDataObj outro = (GPSDataObj) obj;
            // Example: latitudes -23.5505199 and -23.5505191 both give -23550519, because the int
            // cast truncates toward zero, so the two readings are equal.
            return outro.getLatitudeE6() == this.getLatitudeE6() &&
                    outro.getLongitudeE6() == this.getLongitudeE6();
        } else return false;
    }

    @Override
    public int hashCode() {
        // Combines the same truncated values, so equal objects get equal hashes.
        return 31 * getLatitudeE6() + getLongitudeE6();
    }

    public GPSDataObj(double longitude, double latitude) {
        super();
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LatLng getLatLng() {
        return new LatLng(this.latitude,this.longitude);
    }

    public String getLongitudeString() {
        // Rounds to 6 decimals, unlike getLongitudeE6, which truncates. For -46.63330951,
        // Math.round(-46633309.51) is -46633310, giving "-46.63331", while the E6 value is
        // -46633309.
        return String.valueOf(Math.round(this.longitude * 1e6) / 1e6);
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLongitudeE6() {
        // Valid longitudes up to ±180 fit an int after scaling, since 180e6 is below 2^31.
        return (int) (longitude * 1e6);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLatitudeString() {
        return String.valueOf(Math.round(this.latitude * 1e6) / 1e6);
    }

    public int getLatitudeE6() {
        return (int) (latitude * 1e6);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getAcuracia() {
        return acuracia;
    }

    public void setAcuracia(float acuracia) {
        this.acuracia = acuracia;
    }

    public int getLeiturasEfetuadas() {
        return leiturasEfetuadas;
    }

    public void setLeiturasEfetuadas(int leiturasEfetuadas) {
        this.leiturasEfetuadas = leiturasEfetuadas;
    }

    public void addLeiturasEfetuadas() {
        this.leiturasEfetuadas++;
    }

    public long getQuando() {
        return quando;
    }

    public void setQuando(long quando) {
        this.quando = quando;
    }

    /**
     * Returns null for a null or empty array without touching the map. Otherwise the camera is
     * fitted to the bounds of every point with 40 px of padding, animated or moved directly, and
     * the bounds' center is returned.
     */
    public static LatLng zoomSpan(LatLng[] latlngs, GoogleMap googleMap, boolean animated) throws Exception{
        if (latlngs == null || latlngs.length == 0)
            return null;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for(LatLng l : latlngs)
            bounds.include(l);
        if (animated)
            googleMap.animateCamera( CameraUpdateFactory.newLatLngBounds(bounds.build(), 40));
        else
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 40));
        return bounds.build().getCenter();
    }

    public static LatLng zoomSpan(LatLng[] latlngs, GoogleMap googleMap) throws Exception{
        return zoomSpan(latlngs, googleMap, true);
    }

    public float getVelocidade() {
        if (velocidade == null)
            return 0;
        return velocidade;
    }

    public void setVelocidade(Float velocidade) {
        this.velocidade = velocidade;
    }

    public boolean hasVelocidade() {
        return velocidade != null;
    }

    @Override
    public String toString() {
        return "Lat: " + latitude + " - Lng: " + longitude + " - Acuracia: " + acuracia + " - Vel.: " + velocidade;
    }

    public boolean isFromPrefs() {
        return fromPrefs;
    }

    public void setFromPrefs(boolean fromPrefs) {
        this.fromPrefs = fromPrefs;
    }

    /**
     * This is the format the String constructor reads back; a null speed is written as the text
     * null. Flags, fluxo and the reading counter are not written.
     */
    public String serializeToString() {
        return "[" +
                this.latitude + "," +
                this.longitude + "," +
                this.acuracia + "," +
                this.quando + "," +
                this.velocidade + "," +
                this.nanoquando + "," +
                this.nanotimeInitMillis +
                "]";
    }


    public String toGPX() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter is made on each call, so no instance is shared between threads.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        df.setTimeZone(tz);
        String nowAsISO = df.format(new Date(this.getQuando()));
        // nanozero is the wall-clock time at which the nanosecond clock read zero; a value of 0
        // formats as the epoch start.
        String zeroAsISO = df.format(new Date(this.getNanotimeInitMillis()));
        return  "\t\t\t" +
                "<trkpt lat=\"" + this.getLatitude() + "\" lon=\"" + this.getLongitude() + "\"><speed>" + (
                        this.hasVelocidade() ? this.getVelocidade() : "null"
                ) + "</speed><time>" +
                nowAsISO +
                "</time><accuracy>" + this.getAcuracia() +  "</accuracy>" +
                "<extensions><nanotime>" + this.getNanoquando() + "</nanotime><nanozero>" + zeroAsISO + "</nanozero></extensions>" +
                "</trkpt>";
    }

    public boolean isMock() {
        return isMock;
    }

    public void setMock(boolean mock) {
        isMock = mock;
    }

    public void addFluxo(String s) {
        // Starting from an empty string keeps the first concatenation from producing text that
        // begins with "null".
        if (this.fluxo == null)
            this.fluxo = "";
        this.fluxo += s;
    }

    public String getFluxo() {
        return fluxo;
    }

    /**
     * Copies coordinates, accuracy, speed, time and both nano values; isMock, fromPrefs,
     * kalmanFilter, fluxo and the reading counter keep their defaults in the copy.
     */
    public GPSDataObj copy() {
        GPSDataObj copy = new GPSDataObj(this.longitude, this.latitude);
        copy.setAcuracia(acuracia);
        if (this.hasVelocidade())
            copy.setVelocidade(velocidade);
        copy.setQuando(quando);
        // setNanoquando recomputes nanotimeInitMillis from the current time, so the next line
        // restores the source's value.
        copy.setNanoquando(nanoquando);
        copy.setNanotimeInitMillis(this.getNanotimeInitMillis());
        return copy;
    }

    public boolean isKalmanFilter() {
        return kalmanFilter;
    }

    public void setKalmanFilter(boolean kalmanFilter) {
        this.kalmanFilter = kalmanFilter;
    }

    public long getNanoquando() {
        return nanoquando;
    }

    public void setNanoquando(long nanoquando) {
        this.nanoquando = nanoquando;
        // Example: with the clock at 10,000,000 ms and nanoquando at 4,000,000,000 ns (4,000 ms),
        // the nanosecond clock is taken to have started at 9,996,000 ms.
        this.nanotimeInitMillis = System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(nanoquando);
    }

    public long getNanotimeInitMillis() {
        return nanotimeInitMillis;
    }

    public void setNanotimeInitMillis(long nanotimeInitMillis) {
        this.nanotimeInitMillis = nanotimeInitMillis;
    }

    public boolean nanoValido() {
        // 0 marks a missing stamp; negative values also count as invalid.
        return this.nanoquando > 0;
    }

    public Integer getElapsedClocktime(GPSDataObj anterior) {
        // A zero time on either reading means unknown and gives null. The difference is truncated
        // to whole seconds before rounding, so 2,999 ms gives 2; an anterior reading that is later
        // gives a negative count.
        if (anterior == null || anterior.getQuando() == 0 || this.getQuando() == 0)
            return null;
        long diff = this.getQuando() - anterior.getQuando();
        return Math.round(TimeUnit.MILLISECONDS.toSeconds(diff));
    }

    public Integer getElapsedRealtime(GPSDataObj anterior) {
        if (anterior == null || anterior.getNanoquando() == 0 || this.getNanoquando() == 0)
            return null;
        // Same rule on the nanosecond clock: 1,500,000,000 ns gives 1, and a zero stamp on either
        // side gives null.
        long diff = this.getNanoquando() - anterior.getNanoquando();
        return Math.round(TimeUnit.NANOSECONDS.toSeconds(diff));
    }
}
