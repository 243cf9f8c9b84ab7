// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). The served Firebase SDKs
// need Google's servers and a Firebase project, so their getInstanceId() never answers here. This
// one makes the instance id and the push token on the device and keeps them: in memory, and in the
// application's SharedPreferences when the application can be reached.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private String id;
    private String token;

    private FirebaseInstanceId() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            id = prefs.getString(KEY_ID, null);
            token = prefs.getString(KEY_TOKEN, null);
        }
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Answers at once: the kept id and token, or new ones made on the device.
     */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            String hex = UUID.randomUUID().toString().replace("-", "");
            id = hex.substring(0, 22);
            token = id + ":" + hex + UUID.randomUUID().toString().replace("-", "");
            guardar();
        }
        return Tasks.forResult(new InstanceIdResult(id, token));
    }

    /**
     * Forgets the id and token; the next getInstanceId makes new ones.
     */
    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        token = null;
        guardar();
    }

    private void guardar() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_ID, id).putString(KEY_TOKEN, token).commit();
        }
    }

    // The real SDK gets its context from FirebaseApp; here the running application is asked for.
    private static SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
