// Stand-in for com.google.android.gms.analytics.GoogleAnalytics. play-services-analytics 17.0.0 is
// an empty shell and its -impl artifact, which holds these classes, is not served. Hits go to the
// device log.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private boolean appOptOut = false;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Nothing is queued here, so the period is only logged.
     */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        Log.d(TAG, "dispatch period = " + dispatchPeriodInSeconds + " s");
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }
}
