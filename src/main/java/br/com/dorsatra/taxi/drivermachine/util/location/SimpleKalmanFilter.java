package br.com.dorsatra.taxi.drivermachine.util.location;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;

public class SimpleKalmanFilter {
    /**
     * Measurement accuracy is floored at 1, so the gain denominator is never zero.
     */
    private final float MinAccuracy = 1;

    private float variance = -1; // P matrix.  Negative means object uninitialised.  NB: units irrelevant, as long as same units used throughout
    private long TimeStamp_milliseconds;
    private double lat, lng;
    private float speed = 0;

    public SimpleKalmanFilter() {
    }

    public long get_TimeStamp() {
        return TimeStamp_milliseconds;
    }

    public double get_lat() {
        return lat;
    }

    public double get_lng() {
        return lng;
    }

    public float get_accuracy() {
        // Before initialisation variance is -1, so this returns NaN.
        return (float) Math.sqrt(variance);
    }

    /**
     * Accuracy 5 gives variance 25; speed is left unchanged.
     */
    public void setState(double lat, double lng, float accuracy, long TimeStamp_milliseconds) {
        this.lat = lat;
        this.lng = lng;
        variance = accuracy * accuracy;
        this.TimeStamp_milliseconds = TimeStamp_milliseconds;
    }

    public GPSDataObj process(GPSDataObj obj) {
        double this_lat = obj.getLatitude();
        double this_lng = obj.getLongitude();
        float this_accuracy = obj.getAcuracia();
        long TimeStamp_milliseconds = obj.getQuando();

        if (this_accuracy < MinAccuracy) this_accuracy = MinAccuracy;
        if (variance < 0) {
            // if variance < 0, object is uninitialised, so initialise with current values
            this.TimeStamp_milliseconds = TimeStamp_milliseconds;
            lat = this_lat;
            lng = this_lng;
            variance = this_accuracy * this_accuracy;
            speed = obj.getVelocidade();
        } else {
            // else apply Kalman filter methodology
            speed = obj.getVelocidade();
            if (speed > 0) {
                // Uncertainty grows by speed squared per second, e.g. speed 10 over 2000 ms adds
                // 10*10*2000/1000 = 200.
                long TimeInc_milliseconds = TimeStamp_milliseconds - this.TimeStamp_milliseconds;
                if (TimeInc_milliseconds > 0) {
                    // time has moved on, so the uncertainty in the current position increases
                    variance += speed * speed * TimeInc_milliseconds / 1000;
                }
            }
            // A non-positive time step skips the growth above but still replaces the timestamp.
            this.TimeStamp_milliseconds = TimeStamp_milliseconds;
            // Kalman gain matrix K = Covariance * Inverse(Covariance + MeasurementVariance)
            // NB: because K is dimensionless, it doesn't matter that variance has different units to lat and lng
            float K = variance / (variance + this_accuracy * this_accuracy);
            // apply K
            lat += K * (this_lat - lat);
            lng += K * (this_lng - lng);
            // new Covariance matrix is (IdentityMatrix - K) * Covariance
            variance = (1 - K) * variance;
        }
        return getGPSDataObj();
    }

    public GPSDataObj getGPSDataObj() {
        // Longitude first, the same argument order LocationService uses.
        GPSDataObj obj = new GPSDataObj(lng, lat);
        obj.setAcuracia(get_accuracy());
        obj.setVelocidade(speed);
        obj.setQuando(TimeStamp_milliseconds);
        obj.setKalmanFilter(true);
        return obj;
    }
}
