package br.com.dorsatra.taxi.drivermachine.servico.core;

import android.content.Context;

/**
 * Before Android 6 the system TLS needed a newer security provider. From Android 6 there is
 * nothing to fix, and this build carries no provider to install on older versions, so no fix ever
 * asks for a restart.
 */
public class BugFixerSSLPriorAndroid6 {

    /**
     * Returns true when the connection can be used.
     */
    public static boolean doFix(Context ctx) {
        return true;
    }

    /**
     * True only when a fix needs the app restarted before it takes effect.
     */
    public static boolean getNeedRestart() {
        return false;
    }
}
