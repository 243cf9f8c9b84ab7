package br.com.dorsatra.taxi.drivermachine.util;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.BuildConfig;
import br.com.dorsatra.taxi.drivermachine.R;

/**
 * What build the app is: its version for display, and whether it runs in a development
 * environment.
 */
public class EnvironmentUtil {

    /**
     * For example "Versão 13.5.1 (758)".
     */
    public static String getAppVersionFormated(Context ctx) {
        return ctx.getString(R.string.versaoApp, ManagerUtil.getAppVersion(ctx), ManagerUtil.getAppVersionCode(ctx));
    }

    /**
     * Development settings are offered only in debug builds.
     */
    public static boolean permiteAlterarAmbiente(Context ctx) {
        return BuildConfig.DEBUG;
    }
}
