// Stand-in for com.google.android.gms.analytics.HitBuilders. play-services-analytics 17.0.0 is an
// empty shell and its -impl artifact, which holds these classes, is not served. The hits built
// here are only logged by the stand-in Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
