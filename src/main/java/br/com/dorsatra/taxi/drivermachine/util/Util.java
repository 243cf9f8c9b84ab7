package br.com.dorsatra.taxi.drivermachine.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import br.com.dorsatra.taxi.drivermachine.BuildConfig;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the whole app: settings read from resources, dates, dialogs and the
 * in-memory log.
 */
public class Util {

    public static final String NOTIFICATION_CHANNEL_ID = "br.com.dorsatra.taxi.drivermachine.NOTIFICACOES";
    public static final String STATUS_CHANNEL_ID = "br.com.dorsatra.taxi.drivermachine.STATUS";

    private static final String TAG = "drivermachine";
    private static final String FORMATO_DATA = "yyyy-MM-dd HH:mm:ss";
    private static final int MAX_COMM_RETRIES = 3;

    /**
     * Only the last MAX_LINHAS_LOG entries are kept.
     */
    private static final int MAX_LINHAS_LOG = 500;
    private static final ArrayDeque<String> logCorridaAndamento = new ArrayDeque<>();

    /**
     * Null, empty and blank strings count as empty.
     */
    public static boolean ehVazio(String valor) {
        return valor == null || valor.trim().length() == 0;
    }

    public static String getURL(Context ctx) {
        return ctx.getString(R.string.url_servidor);
    }

    public static String getAppKey(Context ctx) {
        return ctx.getString(R.string.app_key);
    }

    public static int getMaxCommRetries(Context ctx) {
        return MAX_COMM_RETRIES;
    }

    /**
     * Fake GPS is tolerated only in debug builds.
     */
    public static boolean getPermiteFakeGPS(Context ctx) {
        return BuildConfig.DEBUG;
    }

    public static void dlog(String msg) {
        Log.d(TAG, msg);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(FORMATO_DATA, Locale.US).format(new Date());
    }

    /**
     * Minutes from data2 to data1, both in "yyyy-MM-dd HH:mm:ss". An unreadable date counts as
     * long ago.
     */
    public static long getDateDiffMinutes(String data1, String data2) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_DATA, Locale.US);
        try {
            long diff = sdf.parse(data1).getTime() - sdf.parse(data2).getTime();
            return diff / (60 * 1000);
        } catch (ParseException e) {
            CrashUtil.logException(e);
            return Long.MAX_VALUE;
        }
    }

    /**
     * Appends a timestamped line to the log of the ride in progress, kept in memory.
     */
    public static void addDataLogCorridaAndamento(String dado) {
        synchronized (logCorridaAndamento) {
            logCorridaAndamento.addLast(getCurrentDate() + " " + dado);
            if (logCorridaAndamento.size() > MAX_LINHAS_LOG) {
                logCorridaAndamento.removeFirst();
            }
        }
    }

    public static ProgressDialog createProgressDialog(Context ctx, String titulo, String mensagem) {
        ProgressDialog pd = new ProgressDialog(ctx);
        pd.setTitle(titulo);
        pd.setMessage(mensagem);
        pd.setIndeterminate(true);
        pd.setCancelable(false);
        return pd;
    }

    /**
     * Warning with an OK button. Dismissing it calls the callback with (null, null).
     */
    public static void showMessageAviso(Context ctx, int mensagem, final ICallback callback) {
        showAviso(ctx, ctx.getString(mensagem), callback);
    }

    /**
     * Like showMessageAviso, but for errors that end the current screen.
     */
    public static void showAbortMessage(Context ctx, String mensagem, final ICallback callback) {
        showAviso(ctx, mensagem, callback);
    }

    private static void showAviso(Context ctx, String mensagem, final ICallback callback) {
        new AlertDialog.Builder(ctx)
                .setTitle(R.string.aviso)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.callback(null, null);
                    }
                })
                .show();
    }
}
