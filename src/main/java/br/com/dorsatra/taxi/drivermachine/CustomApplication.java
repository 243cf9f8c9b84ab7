/*
 * Sets up process-wide state when the app starts: it keeps the application context in a static
 * field, initialises CrashUtil and registers lifecycle callbacks. Those callbacks track each
 * activity from creation to destruction, so fecharTelas can finish every one still open. On
 * Android O and later it creates two notification channels. It also holds a static visibility flag
 * that activities set through activityResumed and activityPaused. It lazily builds one Google
 * Analytics tracker whose app opt-out follows the trackingPreference key.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDexApplication;

import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a subclass of {@link Application} used to provide shared objects for this app, such as
 * the {@link Tracker}.
 */
public class CustomApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getAppContext returns null if it is read before Application.onCreate has
     * run.
     */
    private static Context appContext;

    /**
     * A single flag with no per-activity count: whichever of activityResumed or activityPaused ran
     * last decides its value.
     */
    private static boolean activityVisible;

    private static final String TRACKING_PREF_KEY = "trackingPreference";
    private static final boolean DRY_RUN = false;
    /**
     * Seconds between local dispatches of queued hits, passed to setLocalDispatchPeriod.
     */
    private static final int GA_DISPATCH_PERIOD = 30;

    /**
     * Created on the first getDefaultTracker call and returned unchanged on every later call.
     */
    private Tracker mTracker;

    /**
     * SharedPreferences holds its listeners weakly, so the tracking listener is kept here.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;

    /**
     * The app's screens not yet destroyed, which fecharTelas closes.
     */
    private final List<Activity> telasAbertas = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        CrashUtil.initCrashlytics(getApplicationContext());
        // Registered in onCreate, before any activity is created, so every activity of the process
        // passes through onActivityCreated and is added to telasAbertas.
        registerActivityLifecycleCallbacks(new TelasAbertas());

        createNotificationChannels();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused(){
        activityVisible = false;
    }

    public static boolean isActivityVisible(){
        return activityVisible;
    }

    /**
     * Finishes every screen of the app that is still open.
     */
    public void fecharTelas() {
        // Walks a copy, so removals made by onActivityDestroyed cannot change the list while it is
        // being iterated.
        for (Activity tela : new ArrayList<>(telasAbertas)) {
            tela.finish();
        }
    }

    /**
     * Keeps telasAbertas: a screen is added when it is created and removed when it is destroyed.
     */
    private class TelasAbertas implements ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            telasAbertas.add(activity);
        }

        @Override public void onActivityDestroyed(Activity activity) {
            // An activity that is finishing but not yet destroyed stays in the list, so a second
            // fecharTelas call can call finish on it again.
            telasAbertas.remove(activity);
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    }

    private void createNotificationChannels() {
        // NotificationChannel exists only from API 26 (O); on older versions no channel is created
        // and none is needed to post notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            List<NotificationChannel> notificationChannels = new ArrayList<>();
            // General notices use IMPORTANCE_HIGH and the status channel uses IMPORTANCE_LOW;
            // recreating a channel with an existing ID does not reset an importance the user has
            // changed.
            notificationChannels.add(createNotificationChannel("Notificações gerais", "Avisos e alertas de corridas", Util.NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
            notificationChannels.add(createNotificationChannel("Status atual", "Alerta de status do motorista, necessário para manter o Login", Util.STATUS_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));

            notificationManager.createNotificationChannels(notificationChannels);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private NotificationChannel createNotificationChannel(String name, String description, String channelId, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        // Badges are turned off for both channels.
        channel.setShowBadge(false);

        return channel;
    }

    /**
     * Synchronized so that concurrent first calls still build only one tracker and register only
     * one listener.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(GA_DISPATCH_PERIOD);
            mTracker = analytics.newTracker(getString(R.string.ga_trackingId));
            mTracker.enableExceptionReporting(true);

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // Only later changes reach the listener; the current value of trackingPreference is
            // not read here, so opt-out takes effect only after the key is next written.
            sharedPref.registerOnSharedPreferenceChangeListener(
                trackingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        if (TRACKING_PREF_KEY.equals(key)) {
                            // setAppOptOut(true) stops Analytics from sending hits; a missing key
                            // falls back to DRY_RUN, which is false.
                            analytics.setAppOptOut(sharedPreferences.getBoolean(key, DRY_RUN));
                        }
                    }
                }
            );
        }

        return mTracker;
    }
}
