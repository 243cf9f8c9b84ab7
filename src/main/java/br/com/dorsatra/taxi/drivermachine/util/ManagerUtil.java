package br.com.dorsatra.taxi.drivermachine.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import br.com.dorsatra.taxi.drivermachine.BuildConfig;
import br.com.dorsatra.taxi.drivermachine.CustomApplication;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

/**
 * Device helpers: network, app version, push token, permissions, notifications and sounds.
 */
public class ManagerUtil {

    /**
     * Request codes of the screens opened for a result.
     */
    public static final int ACTIVITY_RESULT_APPLICATION_DETAILS = 1001;
    public static final int ACTIVITY_RESULT_TELA_LOGIN = 1002;
    public static final int ACTIVITY_RESULT_TELA_PERMISSAO_LOCALIZACAO = 1003;

    /**
     * While the repeated ride sound is on, it plays again every REPETICAO_SOM_MS.
     */
    private static final long REPETICAO_SOM_MS = 3000;

    /**
     * The application context kept by prepareFXSound, for the sounds called without one.
     */
    private static Context fxContext;
    private static final Handler handlerSom = new Handler(Looper.getMainLooper());
    /**
     * The ride sound now playing, and the task that repeats it; null when none.
     */
    private static Ringtone somDisponivel;
    private static Runnable repeticaoSom;

    /**
     * The button sound: the system's standard key-press sound when the touch goes down. Returns
     * false, so the touch still reaches the view.
     */
    public static final View.OnTouchListener touchListenerSoundButton = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AudioManager am = (AudioManager) v.getContext().getSystemService(Context.AUDIO_SERVICE);
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
            }
            return false;
        }
    };

    public static boolean isDeviceOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * The installed version code; BuildConfig's when the package manager gives none.
     */
    public static int getAppVersionCode(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (info.versionCode != 0) {
                return info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            CrashUtil.logException(e);
        }
        return BuildConfig.VERSION_CODE;
    }

    /**
     * The installed version name; BuildConfig's when the package manager gives none.
     */
    public static String getAppVersion(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            CrashUtil.logException(e);
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Drops the current push token and stores a new one with this version code, so ChooseActivity
     * does not ask again until the app version changes.
     */
    public static void refreshPushToken(Context ctx) {
        final Context appCtx = ctx.getApplicationContext();
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            CrashUtil.logException(e);
        }
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(appCtx);
                fcmConfigObj.setToken(instanceIdResult.getToken());
                fcmConfigObj.setVersion(getAppVersionCode(appCtx));
                fcmConfigObj.salvar(appCtx);
            }
        });
    }

    /**
     * Keeps the application context for the sounds played without one (blimblom). The sounds are
     * the device's default ones, which RingtoneManager opens when they play.
     */
    public static synchronized void prepareFXSound(Context ctx) {
        fxContext = ctx.getApplicationContext();
    }

    /**
     * The ride-available sound: the default notification sound, or with the "alternative sound"
     * preference the default alarm sound. With "loud sound" the stream goes to its maximum first;
     * with "repeated sound" it plays again every REPETICAO_SOM_MS until eliminarLoopSom.
     */
    public static synchronized void tocarSomDisponivel(Context ctx) {
        eliminarLoopSom();
        Context appCtx = ctx.getApplicationContext();
        PreferencesObj pref = PreferencesObj.getInstance(appCtx);

        int tipo = pref.isAlternativeSound() ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_NOTIFICATION;
        int usage = pref.isAlternativeSound() ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_NOTIFICATION;
        int stream = pref.isAlternativeSound() ? AudioManager.STREAM_ALARM : AudioManager.STREAM_NOTIFICATION;

        if (pref.isLoudSound() && !pref.isPreventVolumeChange()) {
            AudioManager am = (AudioManager) appCtx.getSystemService(Context.AUDIO_SERVICE);
            am.setStreamVolume(stream, am.getStreamMaxVolume(stream), 0);
        }

        final Ringtone som = criarSom(appCtx, tipo, usage);
        if (som == null) {
            return;
        }
        somDisponivel = som;
        som.play();

        if (pref.isRepeatedSound()) {
            repeticaoSom = new Runnable() {
                @Override
                public void run() {
                    if (!som.isPlaying()) {
                        som.play();
                    }
                    handlerSom.postDelayed(this, REPETICAO_SOM_MS);
                }
            };
            handlerSom.postDelayed(repeticaoSom, REPETICAO_SOM_MS);
        }
    }

    /**
     * Stops the ride-available sound and its repetition.
     */
    public static synchronized void eliminarLoopSom() {
        if (repeticaoSom != null) {
            handlerSom.removeCallbacks(repeticaoSom);
            repeticaoSom = null;
        }
        if (somDisponivel != null) {
            somDisponivel.stop();
            somDisponivel = null;
        }
    }

    /**
     * One beep for pending rides: the default notification sound, played once.
     */
    public static void playBipSolicitacaoPendente(Context ctx) {
        tocarUmaVez(ctx.getApplicationContext());
    }

    /**
     * The new-message sound: the default notification sound, played once. Silent before
     * prepareFXSound has run.
     */
    public static synchronized void blimblom() {
        if (fxContext != null) {
            tocarUmaVez(fxContext);
        }
    }

    private static void tocarUmaVez(Context appCtx) {
        Ringtone som = criarSom(appCtx, RingtoneManager.TYPE_NOTIFICATION, AudioAttributes.USAGE_NOTIFICATION);
        if (som != null) {
            som.play();
        }
    }

    /**
     * The device's default sound of the given RingtoneManager type. Null when the device has
     * none it can play.
     */
    private static Ringtone criarSom(Context appCtx, int tipo, int usage) {
        Ringtone som = RingtoneManager.getRingtone(appCtx, RingtoneManager.getDefaultUri(tipo));
        if (som != null) {
            som.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(usage)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
        }
        return som;
    }

    /**
     * True when the location permissions the app works with are held: fine location and, from
     * Android Q, background location.
     */
    public static boolean checkAppPermissions(Context ctx) {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * The location permissions the app asks for: fine and coarse, and from Android Q background.
     */
    public static String[] getLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        }
        return getLocationPermissionsWithoutBackground();
    }

    public static String[] getLocationPermissionsWithoutBackground() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * True when every permission of getLocationPermissions is held.
     */
    public static boolean hasLocationPermissions(Context ctx) {
        return hasLocationPermissions(ctx, true);
    }

    /**
     * Without comBackground, background location is not required.
     */
    public static boolean hasLocationPermissions(Context ctx, boolean comBackground) {
        String[] permissoes = comBackground ? getLocationPermissions() : getLocationPermissionsWithoutBackground();
        for (String permissao : permissoes) {
            if (ContextCompat.checkSelfPermission(ctx, permissao) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drawing over other apps needs a grant only from Android M.
     */
    public static boolean hasSystemOverlayPermission(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(ctx);
        }
        return true;
    }

    /**
     * Explains with mensagem why the overlay permission is needed, then opens the system screen
     * that grants it. The callback, when given, is called with (null, null) once that screen is
     * opened.
     */
    public static void checkSystemOverlayPermission(final Activity activity, String mensagem, final ICallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.aviso)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        if (callback != null) {
                            callback.callback(null, null);
                        }
                    }
                })
                .show();
    }

    public static void cancelAllNotification(Context ctx) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * Removes the notification of new messages.
     */
    public static void cancelMessageNotification(Context ctx) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(MessageController.MENSAGEM_NOTIFICATION_ID);
    }

    /**
     * True while one of the app's screens is resumed.
     */
    public static boolean isApplicationInForeground(Context ctx) {
        return CustomApplication.isActivityVisible();
    }

    /**
     * The IMEI cannot be read by apps from Android Q, so the device is identified by its
     * ANDROID_ID.
     */
    public static String getIMEI(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Maker and model, e.g. "Samsung SM-G991B"; the model alone when it already names the maker.
     */
    public static String getDeviceName() {
        String fabricante = Build.MANUFACTURER;
        String modelo = Build.MODEL;
        if (modelo.toLowerCase().startsWith(fabricante.toLowerCase())) {
            return capitalizar(modelo);
        }
        return capitalizar(fabricante) + " " + modelo;
    }

    private static String capitalizar(String texto) {
        if (texto.length() == 0) {
            return texto;
        }
        return Character.toUpperCase(texto.charAt(0)) + texto.substring(1);
    }

    /**
     * The Android release, e.g. "14".
     */
    public static String getSOVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The battery charge in percent, 0 to 100.
     */
    public static int getBatteryPercentage(Context ctx) {
        BatteryManager bm = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * True while the device is plugged into a charger, USB or wireless power.
     */
    public static boolean isPowerPlugged(Context ctx) {
        Intent bateria = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = bateria == null ? 0 : bateria.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return plugged != 0;
    }

    /**
     * Lets the screen show over the lock screen, wake the display and drop a keyguard without a
     * password.
     */
    @SuppressWarnings("deprecation")
    public static void unlockPhone(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Hides the keyboard shown for the focused view, if any.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View foco = activity.getCurrentFocus();
        if (foco != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(foco.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Activity activity, EditText campo) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(campo, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The developer option "allow mock locations", which exists only before Android M.
     */
    public static boolean isMockLocationOn(Context ctx) {
        return "1".equals(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    /**
     * The no-credit sound: the default notification sound, played once.
     */
    public static void playNotificacaoSemCredito(Context ctx) {
        tocarUmaVez(ctx.getApplicationContext());
    }

    /**
     * The camera, for the registration's photos.
     */
    public static final String[] REQUIRED_CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    public static boolean hasCameraPermissions(Context ctx) {
        for (String permissao : REQUIRED_CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(ctx, permissao) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
