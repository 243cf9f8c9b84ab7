// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging). The served
// Firebase SDKs need Google's servers and a Firebase project; this one only remembers the topics
// the app subscribes to.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topicos = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topicos.add(topic);
        return Tasks.forResult(null);
    }

    /**
     * Not in the real SDK: the topics subscribed so far, for whoever plays the push server.
     */
    public synchronized Set<String> getTopicos() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topicos));
    }
}
