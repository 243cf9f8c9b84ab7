// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging). The served
// Firebase SDKs need Google's servers and a Firebase project; this holds a push's data map, built
// by whoever plays the push client (tests, the launcher).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /**
     * The sender id; there is no sender project here, so it is null.
     */
    public String getFrom() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }
}
