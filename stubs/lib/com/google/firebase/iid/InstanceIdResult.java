// Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid). The served Firebase SDKs
// need Google's servers and a Firebase project; this holds the id and token that the stand-in
// FirebaseInstanceId made on the device.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
