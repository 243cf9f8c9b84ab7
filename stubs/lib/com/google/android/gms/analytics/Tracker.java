// Stand-in for com.google.android.gms.analytics.Tracker. play-services-analytics 17.0.0 is an
// empty shell and its -impl artifact, which holds these classes, is not served. Hits go to the
// device log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        Log.d(GoogleAnalytics.TAG, trackingId + " exception reporting = " + enable);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Nothing is logged while the app has opted out.
     */
    public void send(Map<String, String> params) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Log.d(GoogleAnalytics.TAG, trackingId + " hit " + params + " screen=" + screenName);
    }
}
