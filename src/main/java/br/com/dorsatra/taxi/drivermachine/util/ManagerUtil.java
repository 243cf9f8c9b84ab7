package br.com.dorsatra.taxi.drivermachine.util;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import br.com.dorsatra.taxi.drivermachine.BuildConfig;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

/**
 * Device helpers: network, app version, push token, permissions, notifications and sounds.
 */
public class ManagerUtil {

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
     * Loads the app's sound effects. The app has no sound resources yet, so there is nothing to
     * load.
     */
    public static void prepareFXSound(Context ctx) {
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

    public static void cancelAllNotification(Context ctx) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * The developer option "allow mock locations", which exists only before Android M.
     */
    public static boolean isMockLocationOn(Context ctx) {
        return "1".equals(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }
}
