/*
 * Base class for HTTP service calls made with OkHttp. A subclass supplies parameters through
 * prepareToSend or prepareToSendWithFiles and parses replies in prepareToReceive. enviar checks
 * connectivity and the running flag before startComm sends anything. callService builds the
 * parameter map, adds the app version, and hands off to doGet or doPost, which build the URL,
 * headers and body and pass the request to doRequest. doRequest picks one of two shared static
 * clients, optionally stripped of retry interceptors, and enqueues the call with the
 * BaseOkHttpCallback from getBaseOkHttpCallback. A progress dialog is shown and hidden on the main
 * thread when the context is an Activity and show_progress is set.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import br.com.dorsatra.taxi.drivermachine.BaseActivity;
import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class CoreCommOkHttp {
    /**
     * Base server address shared by all instances. The constructor loads it only when it is empty,
     * and limparUrl clears it so that the next construction reloads it.
     */
    protected static String URL = "";

    /**
     * Shared by every instance and built once, by the first constructor that finds it null;
     * buildClients builds retryOnPostClient at the same time.
     */
    protected static OkHttpClient client;
    protected static OkHttpClient retryOnPostClient = null;

    protected String url_service = null;
    protected final BaseCallback callback;
    protected final Context ctx;
    /**
     * Filled by callService and read by doGet and doPost; after callService runs it is never null.
     */
    protected Map<String, Object> parametrosEntrada;
    protected BaseOkHttpCallback responseHandler = null;
    protected ProgressDialog pd;
    protected boolean getProtocol;
    protected String email = null;
    /**
     * Set by startComm. enviar refuses to start another call while it is true.
     */
    protected boolean running = false;
    public static String SEPARATOR_STRING = " - ";
    /**
     * show_progress starts false, so no dialog appears unless setShowProgress(true) is called. In
     * doRequest, forceRetry selects retryOnPostClient and disableRetry strips the retry
     * interceptors.
     */
    private boolean show_progress, showErrorMessage = true, cancelable = false, useMultipart, forceRetry = false, disableRetry = false;
    private String mensagemFalha = "";
    private Handler handler;
    private static final String VERSAO = "versao";

    private static final int TIMEOUT_SECONDS = 30;

    public CoreCommOkHttp(final Context ctx, BaseCallback callback) {
        super();
        this.ctx = ctx;
        BugFixerSSLPriorAndroid6.doFix(ctx.getApplicationContext());
        if (Util.ehVazio(URL))
            URL = Util.getURL(ctx.getApplicationContext());
        this.callback = callback;
        url_service = "";
        getProtocol = true;

        // Only the first instance builds the clients; later instances reuse the static ones, so a
        // changed max-retry setting takes effect only if buildClients is called again.
        if (client == null) {
            buildClients();
        }

        running = false;
        // Dialog work is posted through this main-looper handler so it runs on the UI thread
        // whatever thread progress or hideProgress are called from.
        handler = new Handler(Looper.getMainLooper());
    }

    public CoreCommOkHttp(final Context ctx, BaseCallback callback, String endServico, boolean usaProtocol) {
        this(ctx, callback);
        url_service = endServico;
        getProtocol = usaProtocol;
    }

    public boolean isRunning() {
        return running;
    }

    public abstract boolean enviar(final DefaultObj parametroEntrada);


    public void setShowProgress(boolean mostrar) {
        show_progress = mostrar;
    }

    public void setProgressCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setNoRetries() {
        disableRetry = true;
    }

    public static void limparUrl()
    {
        URL = "";
    }

    /**
     * Both clients use 30-second connect, read and write timeouts. OkHttp runs interceptors in the
     * order they were added, so RestErrorInterceptor wraps the retry interceptor. Network
     * exceptions are therefore retried inside it, while HTTP error codes become exceptions outside
     * the retry loop and are not retried.
     */
    public void buildClients() {
        int maxCommRetries = Util.getMaxCommRetries(ctx.getApplicationContext());
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new RestErrorInterceptor())
                .addInterceptor(new RetryOnFailureInterceptor(false, maxCommRetries))
                .retryOnConnectionFailure(true)
                .build();

        // newBuilder copies the first client's settings, interceptors and dispatcher, then appends
        // a POST-retrying interceptor innermost. POST failures are retried there before the outer
        // interceptor, which rethrows POST failures, sees them.
        retryOnPostClient = client.newBuilder()
                .addInterceptor(new RetryOnFailureInterceptor(true, maxCommRetries))
                .build();
    }

    /**
     * Returns true once the request has been handed to startComm. It returns false when a call is
     * already running (mensagemFalha says so), when the device is offline (a toast is shown if
     * showErrorMessage is set), or when startComm throws; in that last case the exception is
     * logged and running is reset.
     */
    protected boolean enviar() {
        mensagemFalha = "";
        try {
            if (!running) {
                if (!ManagerUtil.isDeviceOnline(ctx)) {
                    Util.dlog("Disparo de serviço com -------- DISPOSITIVO OFFLINE --------");
                    if (showErrorMessage) {
                        // The toast is posted to the main looper because a Toast must be shown
                        // from the UI thread.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(() -> Toast.makeText(ctx, R.string.deviceNotOnline, Toast.LENGTH_SHORT).show());
                    }
                    return false;
                }
                startComm();
                return true;
            } else {
                Util.dlog(getClass().getCanonicalName() + "\n-------- SERVIÇO JÁ RODANDO, NÃO SERÁ ACIONADO NOVAMENTE  --------");
                mensagemFalha = "Serviço já rodado, não será acionado novamente";
                return false;
            }
        } catch (Exception e) {
            mensagemFalha = "Exception(" + System.currentTimeMillis() + "): " + e.toString();
            CrashUtil.setString("Exception", mensagemFalha);
            CrashUtil.logException(e);
            running = false;
            return false;
        }
    }

    /**
     * Queues a hide of any current dialog before queueing the new one. Both go through the same
     * main-thread handler, so they run in that order and pd ends up referencing at most one
     * dialog. Nothing is shown if the activity is finishing or destroyed by the time the post
     * runs.
     */
    protected void progress() {
        if (show_progress && ctx instanceof Activity) {
            synchronized (ctx) {
                hideProgress();
                final String title = ctx.getResources().getString(R.string.tituloEnviando);
                // A subclass can override getProgressMessage; when it returns null, the default
                // waiting text is used.
                final String message = getProgressMessage() == null ? ctx.getResources().getString(R.string.mensagemAguarde) : getProgressMessage();
                handler.post(() -> {
                    try {
                        boolean isDestroyed = false;
                        if (ctx instanceof BaseFragmentActivity)
                            isDestroyed = ((BaseFragmentActivity) ctx).isDestroyed();
                        else if (ctx instanceof BaseActivity)
                            isDestroyed = ((BaseActivity) ctx).isDestroyed();
                        if (((Activity) ctx).isFinishing() || isDestroyed) {
                            return;
                        }
                        pd = Util.createProgressDialog(ctx, title, message);
                        pd.show();
                    } catch (Throwable e) {
                        CrashUtil.logException(e);
                    }
                });
            }
        }
    }

    protected abstract Serializable prepareToReceive(String saida);

    protected String getProgressMessage() {
        return null;
    }

    /**
     * Dismisses pd and clears it on the main thread. It does nothing when dialogs are off, when
     * the context is not an Activity, or when that Activity is finishing or destroyed.
     */
    public void hideProgress() {
        if (show_progress && ctx instanceof Activity) {
            synchronized (ctx) {
                handler.post(() -> {
                    try {
                        boolean isDestroyed = false;
                        if (ctx instanceof BaseFragmentActivity)
                            isDestroyed = ((BaseFragmentActivity) ctx).isDestroyed();
                        else if (ctx instanceof BaseActivity)
                            isDestroyed = ((BaseActivity) ctx).isDestroyed();
                        if (((Activity) ctx).isFinishing() || isDestroyed) {
                            return;
                        }
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                            pd = null;
                        }
                    } catch (Throwable e) {
                        CrashUtil.logException(e);
                    }
                });
            }
        }
    }

    protected Map<String, Object> prepareToSend() {
        return null;
    }

    protected Map<String, Object> prepareToSendWithFiles() {
        return null;
    }

    /**
     * Returns null when the reply is a DefaultObj with neither error array set. Otherwise it
     * returns the first validation error as field, SEPARATOR_STRING, message (field name with
     * message required gives "name - required"). Failing that, it returns the first entry of
     * getErros, and if both arrays are present but empty, the generic internetNOK text. A null or
     * non-DefaultObj reply also gives internetNOK.
     */
    protected String verificarErros(Serializable saida) {
        String error = null;

        if (saida != null && saida instanceof DefaultObj) {
            DefaultObj checkObj = (DefaultObj) saida;

            if (checkObj.getValidationErrors() != null || checkObj.getErros() != null) {
                if (checkObj.getValidationErrors() != null && checkObj.getValidationErrors().length > 0) {
                    error = checkObj.getValidationErrors()[0].getField() + SEPARATOR_STRING + checkObj.getValidationErrors()[0].getMessage();
                } else if (checkObj.getErros() != null && checkObj.getErros().length > 0) {
                    error = checkObj.getErros()[0];
                } else {
                    error = ctx.getResources().getString(R.string.internetNOK);
                }
            }
        } else {
            error = ctx.getResources().getString(R.string.internetNOK);
        }
        return error;
    }

    protected void setGetProtocol(boolean getProtocol) {
        this.getProtocol = getProtocol;
    }

    /**
     * Skips null values and strings that Util.ehVazio rejects, so optional fields are left out of
     * the request rather than sent empty.
     */
    protected void addParam(Map<String, Object> parametrosEntrada, String campo, Object valor) {
        if (valor instanceof String) {
            if (!Util.ehVazio((String) valor)) {
                parametrosEntrada.put(campo, valor);
            }
        } else {
            if (valor != null) {
                parametrosEntrada.put(campo, valor);
            }
        }
    }

    protected BaseOkHttpCallback getBaseOkHttpCallback() {
        return new BaseOkHttpCallback(this);
    }

    /**
     * running is set before the request is built, so a second enviar during the call is refused. A
     * fresh callback object is made for every call.
     */
    protected void startComm() {
        running = true;
        responseHandler = getBaseOkHttpCallback();
        callService();
    }

    /**
     * prepareToSendWithFiles takes priority when it returns a map. Otherwise prepareToSend is
     * used, and an empty map if both return null. The versao entry is added last, so it overwrites
     * any subclass value under that key.
     */
    protected void callService() {
        useMultipart = true;
        parametrosEntrada = prepareToSendWithFiles();
        if (parametrosEntrada != null) {
            useMultipart = true;
        } else {
            parametrosEntrada = prepareToSend();
        }
        if (parametrosEntrada == null)
            parametrosEntrada = new HashMap<String, Object>();
        parametrosEntrada.put(VERSAO, ManagerUtil.getAppVersion(ctx));

        if (getProtocol) {
            doGet();
        } else {
            doPost();
        }
    }

    protected void doPost() {
        // Only the scheme, host and path of URL plus url_service are kept; a port or query in the
        // base address is not carried over.
        HttpUrl builderBase = HttpUrl.parse(URL + url_service);
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme(builderBase.scheme());
        urlBuilder.host(builderBase.host());

        for (String segments : builderBase.pathSegments()) {
            urlBuilder.addPathSegment(segments);
        }

        // t gives each request a distinct millisecond stamp. rc starts at 0, and
        // RetryOnFailureInterceptor rewrites it with the attempt number on each retry.
        urlBuilder.addQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        urlBuilder.addQueryParameter("rc", "0");

        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.header("Accept-Language", "pt-BR,pt;q=0.8,en-US;q=0.6,en;q=0.4")
                .header("App-Key", Util.getAppKey(ctx.getApplicationContext()))
                .header("App-Version", ManagerUtil.getAppVersion(ctx))
                .header("App-Type", "M")
                .header("App-Flags", "D");

        // For the lite app key, the login of a logged-in TaxiSetupObj is sent as Email-Key. The
        // login is cached in email, so the setup is loaded again only while no user is logged in.
        if (Util.getAppKey(ctx).equalsIgnoreCase(ctx.getString(R.string.app_key_lite))) {
            if (email == null) {
                TaxiSetupObj taxiSetup = TaxiSetupObj.carregar(ctx);
                if (taxiSetup.getLogado())
                    email = taxiSetup.getLogin();
            }
            if (email != null) {
                requestBuilder.header("Email-Key", email);
            }
        }

        RequestBody body;
        if (useMultipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            Set<String> chaves = parametrosEntrada.keySet();
            for (String chave : chaves) {
                // The foto entry must hold a byte array; it is sent as a file part named
                // imagem.jpg. Other values are sent by toString, and a value that throws, such as
                // a null, is logged and left out.
                if (chave.equals("foto")) {
                    builder.addFormDataPart(chave, "imagem.jpg", RequestBody.create((byte[]) parametrosEntrada.get(chave)));
                } else {
                    try {
                        builder.addFormDataPart(chave, parametrosEntrada.get(chave).toString());
                    } catch (Throwable e) {
                        CrashUtil.logException(e);
                    }
                }
            }
            body = builder.build();
        } else {
            Gson gson = new Gson();
            body = RequestBody.create(gson.toJson(parametrosEntrada), MediaType.parse("application/json"));
        }
        requestBuilder.post(body);
        doRequest(requestBuilder.build());
    }

    /**
     * Shows progress, then picks client, or retryOnPostClient when forceRetry is set. With
     * disableRetry, a copy is built with every RetryOnFailureInterceptor removed;
     * RestErrorInterceptor and OkHttp's own connection retry stay, and the shared clients are left
     * unchanged. enqueue runs the call off the calling thread and reports the outcome to
     * responseHandler.
     */
    private void doRequest(final Request request) {
        progress();
        OkHttpClient localClient = client;
        if (forceRetry) {
            localClient = retryOnPostClient;
        }
        if (disableRetry) {
            OkHttpClient.Builder clientWoutRetry = localClient.newBuilder();
            Iterator<Interceptor> iterator = clientWoutRetry.interceptors().iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof RetryOnFailureInterceptor) {
                    iterator.remove();
                }
            }
            localClient = clientWoutRetry.build();
        }
        localClient.newCall(request).enqueue(responseHandler);
    }

    protected void doGet() {
        HttpUrl builderBase = HttpUrl.parse(URL + url_service);
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme(builderBase.scheme());
        urlBuilder.host(builderBase.host());

        for (String segments : builderBase.pathSegments()) {
            urlBuilder.addPathSegment(segments);
        }

        // Every parameter becomes a query parameter. Values must be non-null, because toString is
        // called on them here without a catch.
        if (parametrosEntrada != null) {
            Set<String> chaves = parametrosEntrada.keySet();
            for (String chave : chaves) {
                urlBuilder.addQueryParameter(chave, parametrosEntrada.get(chave).toString());
            }
        }
        urlBuilder.addQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        urlBuilder.addQueryParameter("rc", "0");
        HttpUrl url = urlBuilder.build();

        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.addHeader("Accept-Language", "pt-BR,pt;q=0.8,en-US;q=0.6,en;q=0.4")
                .addHeader("App-Key", Util.getAppKey(ctx))
                .addHeader("App-Version", ManagerUtil.getAppVersion(ctx))
                .addHeader("App-Type", "M")
                .addHeader("App-Flags", "D");

        if (Util.getAppKey(ctx).equalsIgnoreCase(ctx.getString(R.string.app_key_lite))) {
            if (email == null) {
                TaxiSetupObj taxiSetup = TaxiSetupObj.carregar(ctx);
                if (taxiSetup.getLogado())
                    email = taxiSetup.getLogin();
            }
            if (email != null) {
                requestBuilder.addHeader("Email-Key", email);
            }
        }
        Util.dlog("GET --- " + getClass().getCanonicalName());
        doRequest(requestBuilder.build());
    }

    public boolean canShowErrorMessage() {
        return showErrorMessage;
    }

    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }

    public String getMensagemFalha() {
        return mensagemFalha;
    }

    public void setMensagemFalha(String mensagemFalha) {
        this.mensagemFalha = mensagemFalha;
    }

    /**
     * Writes the URLs of running and queued calls to the crash log, one block per client. Because
     * newBuilder copied the dispatcher, the two blocks draw on the same call queue.
     */
    public void logCallsToCrashlytics() {
        StringBuilder sb = new StringBuilder();
        sb.append("Client:\n");

        List<Call> calls = client.dispatcher().runningCalls();
        sb.append("Running:\n");
        for (Call c : calls) {
            sb.append(c.request().url());
            sb.append("\n");
        }

        calls = client.dispatcher().queuedCalls();
        sb.append("Queue:\n");
        for (Call c : calls) {
            sb.append(c.request().url());
            sb.append("\n");
        }

        CrashUtil.log(sb.toString());

        sb = new StringBuilder();

        sb.append("RetryOnPostClient:\n");

        calls = retryOnPostClient.dispatcher().runningCalls();
        sb.append("Running:\n");
        for (Call c : calls) {
            sb.append(c.request().url());
            sb.append("\n");
        }

        calls = retryOnPostClient.dispatcher().queuedCalls();
        sb.append("Queue:\n");
        for (Call c : calls) {
            sb.append(c.request().url());
            sb.append("\n");
        }

        CrashUtil.log(sb.toString());
    }
}
