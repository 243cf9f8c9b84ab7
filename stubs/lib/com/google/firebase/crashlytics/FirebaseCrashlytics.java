// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics). The
// served Firebase SDKs need Google's servers and a Firebase project; this one writes every entry
// to the device log instead of sending crash reports.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "Exceção registrada", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public void setCustomKey(String key, boolean value) {
        Log.d(TAG, key + " = " + value);
    }

    public void setCustomKey(String key, double value) {
        Log.d(TAG, key + " = " + value);
    }

    public void setCustomKey(String key, long value) {
        Log.d(TAG, key + " = " + value);
    }

    public void setCustomKey(String key, int value) {
        Log.d(TAG, key + " = " + value);
    }

    public void setCustomKey(String key, float value) {
        Log.d(TAG, key + " = " + value);
    }

    public void setUserId(String identifier) {
        Log.d(TAG, "userId = " + identifier);
    }
}
