package br.com.dorsatra.taxi.drivermachine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.dorsatra.taxi.drivermachine.BuildConfig;
import br.com.dorsatra.taxi.drivermachine.CustomApplication;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.TipoBandeiraEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.TipoPagamentoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.location.TrajetoCorrida;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the whole app: settings read from resources, the app's variant, dates,
 * money, dialogs, local broadcasts, the in-memory log and the rides' GPX files.
 */
public class Util {

    public static final String NOTIFICATION_CHANNEL_ID = "br.com.dorsatra.taxi.drivermachine.NOTIFICACOES";
    public static final String STATUS_CHANNEL_ID = "br.com.dorsatra.taxi.drivermachine.STATUS";

    private static final String TAG = "drivermachine";
    private static final String FORMATO_DATA = "yyyy-MM-dd HH:mm:ss";
    private static final int MAX_COMM_RETRIES = 3;
    private static final Locale LOCALE_BR = new Locale("pt", "BR");

    /**
     * Local broadcasts read by BaseFragmentActivity; the forced logout carries its text in
     * "message".
     */
    private static final String FORCE_LOGOUT_BROADCAST_ACTION = "br.com.dorsatra.taxi.drivermachine.FORCE_LOGOUT_BROADCAST_ACTION";
    private static final String TAXISTAS_ATIVOS_BROADCAST_ACTION = "br.com.dorsatra.taxi.drivermachine.TAXISTAS_ATIVOS_BROADCAST_ACTION";

    private static final String PACOTE_GOOGLE_MAPS = "com.google.android.apps.maps";
    private static final String PACOTE_WAZE = "com.waze";

    /**
     * Where an su binary is found on rooted devices.
     */
    private static final String[] CAMINHOS_SU = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    /**
     * For each ride whose GPX file is open, the track (trilha) whose segment is open, 0 for none.
     */
    private static final String ARQUIVO_GPX_PREF = "ARQUIVO_GPX";
    private static final String FIM_TRILHA_GPX = "\t\t</trkseg>\n\t</trk>\n";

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
     * Appends a timestamped line to the log (TrajetoCorrida.TXM_FILE_LOG_DEBUG_PREFIX + id + ".txt")
     * of each ride whose GPX file is open. A failed write goes to logcat only, not back here.
     */
    public static synchronized void addDataLogCorridaAndamento(String dado) {
        Context ctx = CustomApplication.getAppContext();
        for (String id_corrida : ctx.getSharedPreferences(ARQUIVO_GPX_PREF, Context.MODE_PRIVATE).getAll().keySet()) {
            try (FileOutputStream out = ctx.openFileOutput(TrajetoCorrida.TXM_FILE_LOG_DEBUG_PREFIX + id_corrida + ".txt", Context.MODE_APPEND)) {
                out.write((getCurrentDate() + " " + dado + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.e(TAG, "log da corrida " + id_corrida, e);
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

    public static void showMessageAviso(Context ctx, int mensagem) {
        showAviso(ctx, ctx.getString(mensagem), (erro, saida) -> { });
    }

    public static void showMessageAviso(Context ctx, String mensagem, final ICallback callback) {
        showAviso(ctx, mensagem, callback);
    }

    public static void showMessageAviso(Context ctx, String mensagem) {
        showAviso(ctx, mensagem, (erro, saida) -> { });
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

    /**
     * Dialog with one OK button, which calls the callback with (null, null). An icon of 0 shows
     * none.
     */
    public static void showMessage(Context ctx, String titulo, int icone, String mensagem, final ICallback callback) {
        new AlertDialog.Builder(ctx)
                .setTitle(titulo)
                .setIcon(icone)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(null, null);
                    }
                })
                .show();
    }

    public static void showMessage(Context ctx, int titulo, int icone, int mensagem, final ICallback callback) {
        showMessage(ctx, ctx.getString(titulo), icone, ctx.getString(mensagem), callback);
    }

    /**
     * Dialog with two buttons: the first text on the negative (left) button, the second on the
     * positive one. Each button closes the dialog and calls its callback with (null, null); a
     * null callback only closes it.
     */
    public static void showMessage(Context ctx, String titulo, int icone, String mensagem, boolean cancelavel,
                                   String textoBotao1, final ICallback callbackBotao1,
                                   String textoBotao2, final ICallback callbackBotao2) {
        new AlertDialog.Builder(ctx)
                .setTitle(titulo)
                .setIcon(icone)
                .setMessage(mensagem)
                .setCancelable(cancelavel)
                .setNegativeButton(textoBotao1, callbackBotao1 == null ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callbackBotao1.callback(null, null);
                    }
                })
                .setPositiveButton(textoBotao2, callbackBotao2 == null ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callbackBotao2.callback(null, null);
                    }
                })
                .show();
    }

    /**
     * Tells the driver that this version must be updated. "Atualizar" opens the app's page in the
     * store; closing the dialog either way calls the callback with (null, null).
     */
    public static void atualizacaoDialog(final Context ctx, String mensagem, final ICallback callback) {
        new AlertDialog.Builder(ctx)
                .setTitle(R.string.tituloAtualizacao)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton(R.string.atualizar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent it = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.getPackageName()));
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(it);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.callback(null, null);
                    }
                })
                .show();
    }

    /**
     * The text of resId with the words of this central's variant: texts are written for taxi
     * rides, so "taxista" becomes "motorista" for an executive central and "mototaxista" for a
     * moto taxi one, and "corrida" becomes "entrega" for a central that only delivers.
     */
    public static String getDynamicString(Context ctx, int resId) {
        String texto = ctx.getString(resId);
        if (isTaxiExecutivo(ctx)) {
            texto = trocarPalavra(texto, "taxista", "motorista");
        } else if (isMotoTaxi(ctx)) {
            texto = trocarPalavra(texto, "taxista", "mototaxista");
        }
        if (ConfiguracaoTaxistaSetupObj.carregar(ctx).isFaz_somente_entregas()) {
            texto = trocarPalavra(texto, "corrida", "entrega");
        }
        return texto;
    }

    /**
     * Replaces the lower-case word, its capitalised form and its upper-case form. Plurals follow,
     * because "corridas" holds "corrida".
     */
    private static String trocarPalavra(String texto, String de, String para) {
        return texto.replace(de, para)
                .replace(Character.toUpperCase(de.charAt(0)) + de.substring(1), Character.toUpperCase(para.charAt(0)) + para.substring(1))
                .replace(de.toUpperCase(LOCALE_BR), para.toUpperCase(LOCALE_BR));
    }

    public static boolean isTaxiExecutivo(Context ctx) {
        return TipoBandeiraEnum.EXECUTIVO.getData().equals(ConfiguracaoTaxistaSetupObj.carregar(ctx).getTipoBandeira());
    }

    public static boolean isMotoTaxi(Context ctx) {
        return TipoBandeiraEnum.MOTOTAXI.getData().equals(ConfiguracaoTaxistaSetupObj.carregar(ctx).getTipoBandeira());
    }

    /**
     * The currency sign, a space and the value with two decimals in Brazilian form, e.g.
     * "R$ 1.234,50".
     */
    public static String formatarMoeda(double valor, String siglaMoeda) {
        DecimalFormat formato = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(LOCALE_BR));
        return siglaMoeda + " " + formato.format(valor);
    }

    /**
     * The value less desconto percent: 50 with 10 gives 45.
     */
    public static double aplicarDesconto(double valor, Float desconto) {
        return valor - (valor * desconto / 100.0);
    }

    /**
     * 24 dp at density 1.5 gives 36.
     */
    public static float convertDpToPx(Context ctx, int dp) {
        return dp * ctx.getResources().getDisplayMetrics().density;
    }

    @SuppressWarnings("deprecation")
    public static Spanned getSpannedStringFromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" date written out, e.g. "5 de março de 2024 às 14:30". Text that is
     * not such a date is returned as it is.
     */
    public static String getDataExtenso(String data) {
        try {
            Date d = new SimpleDateFormat(FORMATO_DATA, Locale.US).parse(data);
            return new SimpleDateFormat("d 'de' MMMM 'de' yyyy 'às' HH:mm", LOCALE_BR).format(d);
        } catch (ParseException e) {
            CrashUtil.logException(e);
            return data;
        }
    }

    /**
     * Null when data does not match formato.
     */
    public static Date getDateFromString(String data, String formato) {
        try {
            return new SimpleDateFormat(formato, Locale.US).parse(data);
        } catch (ParseException e) {
            CrashUtil.logException(e);
            return null;
        }
    }

    public static boolean isMapsInstalled(Context ctx) {
        return isAppInstalled(ctx, PACOTE_GOOGLE_MAPS);
    }

    public static boolean isWazeInstalled(Context ctx) {
        return isAppInstalled(ctx, PACOTE_WAZE);
    }

    private static boolean isAppInstalled(Context ctx, String pacote) {
        try {
            ctx.getPackageManager().getPackageInfo(pacote, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the system was built with test keys or an su binary is found.
     */
    public static boolean verificarRoot(Context ctx) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String caminho : CAMINHOS_SU) {
            if (new File(caminho).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the screen in front to end the session and show mensagem. False when no screen is
     * listening, so the caller ends the session itself.
     */
    public static boolean sendBroadcastForceLogout(Context ctx, String mensagem) {
        Intent intent = new Intent(FORCE_LOGOUT_BROADCAST_ACTION);
        intent.putExtra("message", mensagem);
        return LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * Tells the screen in front that the number of drivers on duty changed.
     */
    public static void sendBroadcastTaxistasAtivos(Context ctx) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(TAXISTAS_ATIVOS_BROADCAST_ACTION));
    }

    /**
     * Shows texto in the status notification of the polling service. Before the service was
     * first created there is no notification, and nothing is shown.
     */
    public static void showIconStatusBar(Context ctx, String texto) {
        ControlPollingService servico = ControlPollingService.getInstance();
        if (servico != null) {
            servico.updateNotification(texto);
        }
    }

    /**
     * Starts the ride's GPX file (TrajetoCorrida.TXM_FILE_LOG_PREFIX + id + ".txt" in the app's
     * files dir). A file already open is kept, so the accepted track and the track in progress of
     * one ride go to the same file.
     */
    public static synchronized void iniciarArquivoGPX(Context ctx, String id_corrida) {
        SharedPreferences sp = ctx.getSharedPreferences(ARQUIVO_GPX_PREF, Context.MODE_PRIVATE);
        if (sp.contains(id_corrida)) {
            return;
        }
        escreverArquivo(ctx, TrajetoCorrida.TXM_FILE_LOG_PREFIX + id_corrida + ".txt",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<gpx version=\"1.1\" creator=\"" + ctx.getPackageName() + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n",
                false);
        sp.edit().putInt(id_corrida, 0).commit();
    }

    /**
     * Appends the position to the ride's GPX file, in the segment of its track: each track
     * (1 accepted, 2 in progress) is a {@code <trk>} numbered by it, with one
     * {@code <trkseg>}.
     */
    public static synchronized void addPosicaoNoArquivoGPX(Context ctx, String id_corrida, int trilha, GPSDataObj posicao) {
        SharedPreferences sp = ctx.getSharedPreferences(ARQUIVO_GPX_PREF, Context.MODE_PRIVATE);
        int aberta = sp.getInt(id_corrida, 0);
        StringBuilder sb = new StringBuilder();
        if (aberta != trilha) {
            if (aberta != 0) {
                sb.append(FIM_TRILHA_GPX);
            }
            sb.append("\t<trk>\n\t\t<number>").append(trilha).append("</number>\n\t\t<trkseg>\n");
            sp.edit().putInt(id_corrida, trilha).commit();
        }
        sb.append(posicao.toGPX()).append("\n");
        escreverArquivo(ctx, TrajetoCorrida.TXM_FILE_LOG_PREFIX + id_corrida + ".txt", sb.toString(), true);
    }

    /**
     * Closes the open track and the ride's GPX file. A file not open is left as it is.
     */
    public static synchronized void encerrarArquivoGPX(Context ctx, String id_corrida) {
        SharedPreferences sp = ctx.getSharedPreferences(ARQUIVO_GPX_PREF, Context.MODE_PRIVATE);
        if (!sp.contains(id_corrida)) {
            return;
        }
        String fim = (sp.getInt(id_corrida, 0) != 0 ? FIM_TRILHA_GPX : "") + "</gpx>\n";
        escreverArquivo(ctx, TrajetoCorrida.TXM_FILE_LOG_PREFIX + id_corrida + ".txt", fim, true);
        sp.edit().remove(id_corrida).commit();
    }

    /**
     * The text of a file in the app's files dir; null when there is no such file.
     */
    public static String readFromFile(String nomeArquivo, Context ctx) {
        try (FileInputStream in = ctx.openFileInput(nomeArquivo)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int lidos;
            while ((lidos = in.read(buffer)) != -1) {
                out.write(buffer, 0, lidos);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            CrashUtil.logException(e);
            return null;
        }
    }

    private static void escreverArquivo(Context ctx, String nomeArquivo, String texto, boolean acrescentar) {
        try (FileOutputStream out = ctx.openFileOutput(nomeArquivo, acrescentar ? Context.MODE_APPEND : Context.MODE_PRIVATE)) {
            out.write(texto.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            CrashUtil.logException(e);
        }
    }

    /**
     * getDynamicString with the format arguments put into the text.
     */
    public static String getDynamicString(Context ctx, int resId, Object... args) {
        return String.format(LOCALE_BR, getDynamicString(ctx, resId), args);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" date of a statement entry as "18/06/2026 14:30". Text that is not
     * such a date is returned as it is.
     */
    public static String formataDataHoraExtrato(String dataHora) {
        try {
            Date d = new SimpleDateFormat(FORMATO_DATA, Locale.US).parse(dataHora);
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", LOCALE_BR).format(d);
        } catch (ParseException e) {
            CrashUtil.logException(e);
            return dataHora;
        }
    }

    /**
     * The text in the device's language: English or Spanish when the device uses it and that text
     * exists, Portuguese otherwise.
     */
    public static String getMessageFromIdioma(String portugues, String ingles, String espanhol) {
        String idioma = Locale.getDefault().getLanguage();
        if ("en".equals(idioma) && !ehVazio(ingles)) {
            return ingles;
        }
        if ("es".equals(idioma) && !ehVazio(espanhol)) {
            return espanhol;
        }
        return portugues;
    }

    /**
     * True for digits only, at least one.
     */
    public static boolean ehNumeroValido(String valor) {
        return !ehVazio(valor) && valor.matches("[0-9]+");
    }

    /**
     * The instant in "yyyy-MM-dd HH:mm:ss", in the device's time zone.
     */
    public static String formataDataHoraTimestamp(long timestamp) {
        return new SimpleDateFormat(FORMATO_DATA, Locale.US).format(new Date(timestamp));
    }

    /**
     * Null counts as empty, and so does a blank String; any other value is filled.
     */
    public static boolean ehVazio(Object valor) {
        return valor == null || (valor instanceof String && ehVazio((String) valor));
    }

    /**
     * The default wait dialog, not cancelable.
     */
    public static ProgressDialog createProgressDialog(Context ctx) {
        return createProgressDialog(ctx, null, ctx.getString(R.string.mensagemAguarde));
    }

    public static String extractOnlyNumbers(String texto) {
        return texto == null ? "" : texto.replaceAll("[^0-9]", "");
    }

    public static String apenasAlfanumericos(String texto) {
        return texto.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * The digits of valor placed in the mask, where each '#' takes the next digit and any other
     * character is copied: ("52998224725", "###.###.###-##") gives "529.982.247-25". Digits already
     * masked are taken the same way; the result stops where the digits run out.
     */
    public static String applyMask(String valor, String mascara) {
        String digitos = extractOnlyNumbers(valor);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char m : mascara.toCharArray()) {
            if (i >= digitos.length()) {
                break;
            }
            sb.append(m == '#' ? digitos.charAt(i++) : m);
        }
        return sb.toString();
    }

    /**
     * How many leading characters of texto (letters and digits only) fit the mask's places in
     * order, where 'A' takes a letter and '9' a digit; other mask characters are separators.
     */
    public static int alfanumericStringMatchesMask(String texto, String mascara) {
        String lugares = apenasAlfanumericos(mascara);
        int casados = 0;
        while (casados < texto.length() && casados < lugares.length()) {
            char lugar = lugares.charAt(casados);
            char c = texto.charAt(casados);
            if (lugar == 'A' ? !Character.isLetter(c) : !Character.isDigit(c)) {
                break;
            }
            casados++;
        }
        return casados;
    }

    /**
     * texto laid into the mask: its characters fill the places ('A', '9') in order and the
     * separators between them are added, up to where texto ends: ("ABC12", "AAA-9999") gives
     * "ABC-12".
     */
    public static String maskFormat(String texto, String mascara) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char m : mascara.toCharArray()) {
            if (i >= texto.length()) {
                break;
            }
            sb.append(m == 'A' || m == '9' ? texto.charAt(i++) : m);
        }
        return sb.toString();
    }

    /**
     * Closes the soft keyboard of the activity's window.
     */
    public static void hideKeyboard(Activity activity) {
        View foco = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(foco.getWindowToken(), 0);
    }

    /**
     * "" for null, so the text can be shown or tested as it is.
     */
    public static String getSafeString(String valor) {
        return valor == null ? "" : valor;
    }

    /**
     * The payment line of a ride: the type's name by its sigla, the company's name and the
     * discount, e.g. "Credito - Empresa X (10% de desconto)". "" when the ride has no type.
     */
    public static String formatTipoPagamento(String sigla, String nomeEmpresa, Integer percDesconto, Context ctx) {
        if (ehVazio(sigla)) {
            return "";
        }
        String texto = sigla;
        for (TipoPagamentoEnum tipo : TipoPagamentoEnum.values()) {
            if (tipo.getSigla().equals(sigla)) {
                texto = tipo.getData();
                break;
            }
        }
        if (!ehVazio(nomeEmpresa)) {
            texto += " - " + nomeEmpresa;
        }
        if (percDesconto != null && percDesconto > 0) {
            texto += " " + ctx.getString(R.string.descontoPagamento, percDesconto);
        }
        return texto;
    }

    /**
     * A "yyyy-MM-dd" date as "dd/MM/yyyy". Text that is not such a date is returned as it is.
     */
    public static String getDataFormatada(String data) {
        Date d = getDateFromString(data, "yyyy-MM-dd");
        return d == null ? data : new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(d);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" date and time as "18/06/2026 14:30", as statement entries show it.
     */
    public static String getDataHoraFormatada(String dataHora) {
        return formataDataHoraExtrato(dataHora);
    }

    /**
     * The picture as JPEG bytes; null without a picture.
     */
    public static byte[] getJpegBytes(Drawable foto) {
        if (foto == null) {
            return null;
        }
        Bitmap bitmap;
        if (foto instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) foto).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(foto.getIntrinsicWidth(), foto.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            foto.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            foto.draw(canvas);
        }
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, saida);
        return saida.toByteArray();
    }
}
