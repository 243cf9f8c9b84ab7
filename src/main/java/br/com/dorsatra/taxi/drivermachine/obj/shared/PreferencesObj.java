/*
 * Reads user settings from the app's default SharedPreferences on every call, so each getter
 * returns the latest stored value rather than a cached copy. getInstance must be called before any
 * getter, because it supplies the context they read through, and setFloatingWidgetPrefs writes
 * through it as well.
 */
package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.dorsatra.taxi.drivermachine.util.EnvironmentUtil;

public class PreferencesObj {

    /**
     * Key for the volume-lock setting, exposed so other code can use the same name.
     */
    public static String PREF_PREVENT_VOLUME_CHANGE = "pref_prevent_volume_change";

    private static PreferencesObj instance;

    /**
     * The application context outlives any single screen, so the singleton does not pin an
     * Activity in memory.
     */
    private Context context;

    private PreferencesObj(){

    }

    /**
     * Absent keys fall back to the second argument, so a fresh install starts with loud sound,
     * popups, the floating widget, the floating alert and pending alerts on, and repeated and
     * alternate sound off.
     */
    public boolean isLoudSound() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_max_volume", true);
    }

    public boolean isRepeatedSound() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_freq_sound", false);
    }

    public boolean isAlternativeSound() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_alternate_sound", false);
    }

    public boolean isPopupMessages() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_pop_message", true);
    }

    public boolean isExibirFloatingWidget() { return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_floating_widget", true); }

    public boolean isExibirFloatingAlert() { return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_floating_alert", true); }

    public boolean isAlertaPendentes() { return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_alerta_pendencias", true); }

    public boolean isPreventVolumeChange() {
        // Returns false if the environment check refuses, whatever is stored. Only when the check
        // allows it does the stored value apply, defaulting to true.
        if (this.context == null || !EnvironmentUtil.permiteAlterarAmbiente(this.context)) return false;
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_PREVENT_VOLUME_CHANGE, true);
    }

    public static synchronized PreferencesObj getInstance(Context context){
        if (instance == null) {
            instance = new PreferencesObj();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Sets the floating alert and floating widget keys to the same value in one synchronous
     * commit.
     */
    public void setFloatingWidgetPrefs(boolean alertFloat) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = defaultSharedPreferences.edit();
        ed.putBoolean("pref_floating_alert", alertFloat);
        ed.putBoolean("pref_floating_widget", alertFloat);
        ed.commit();
    }
}
