// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging). The
// served Firebase SDKs need Google's servers and a Firebase project. Here nothing delivers pushes
// on its own: whoever plays the push client calls onMessageReceived / onNewToken directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
