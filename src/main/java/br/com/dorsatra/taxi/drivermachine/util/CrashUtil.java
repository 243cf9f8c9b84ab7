/*
 * Thin wrapper over Firebase Crashlytics that can be switched off. Every method returns at once
 * after disable sets the static ignore flag. No method clears it, so disabling lasts for the rest
 * of the process. While enabled, each log and key setter first appends a tagged line through
 * Util.addDataLogCorridaAndamento and then forwards to Crashlytics, while setUserId only forwards.
 */
package br.com.dorsatra.taxi.drivermachine.util;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashUtil {

    private static boolean ignore = false;

    public static void disable() {
        // Calling it again has no further effect.
        if (ignore) {
            return;
        }
        ignore = true;
    }

    /**
     * The context argument is unused; the call just records the app_bundle key through setString,
     * so it also lands in the local log.
     */
    public static void initCrashlytics(Context context) {
        if (ignore) {
            return;
        }
        setString("app_bundle", "br.com.dorsatra.taxi.drivermachine");
    }

    public static void log(String msg) {
        if (ignore) {
            return;
        }
        Util.addDataLogCorridaAndamento(msg);
        FirebaseCrashlytics.getInstance().log(msg);
    }

    public static void logException(Throwable ex) {
        if (ignore) {
            return;
        }
        // The prefixes Excpt, Str, Bool, Dbl, Lng, Int and Flt tell the entry kinds apart in the
        // local log.
        Util.addDataLogCorridaAndamento("Excpt: " + ex.getMessage());
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    public static void setString(String name, String value) {
        if (ignore) {
            return;
        }
        Util.addDataLogCorridaAndamento("Str: " + name + " => " + value);
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }

    public static void setBool(String name, Boolean value) {
        if (ignore) {
            return;
        }
        Util.addDataLogCorridaAndamento("Bool: " + name + " => " + value);
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }

    public static void setDouble(String name, Double value) {
        if (ignore) {
            return;
        }
        Util.addDataLogCorridaAndamento("Dbl: " + name + " => " + value);
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }

    public static void setLong(String name, long value) {
        if (ignore) {
            return;
        }
        Util.addDataLogCorridaAndamento("Lng: " + name + " => " + value);
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }

    public static void setInt(String name, int value) {
        if (ignore) {
            return;
        }
        Util.addDataLogCorridaAndamento("Int: " + name + " => " + value);
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }

    public static void setFloat(String name, float value) {
        if (ignore) {
            return;
        }
        Util.addDataLogCorridaAndamento("Flt: " + name + " => " + value);
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }

    public static void setUserId(String value) {
        if (ignore) {
            return;
        }
        FirebaseCrashlytics.getInstance().setUserId(value);
    }
}
