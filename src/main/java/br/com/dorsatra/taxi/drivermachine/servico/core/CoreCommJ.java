/*
 * Runs one HTTP call at a time per instance through loopj's AsyncHttpClient. enviar refuses while
 * a call is running or the device is offline. startComm then marks the call running, builds the
 * parameter map from prepareToSend plus versao, and sends a GET or POST to the server address plus
 * url_service. The text reply goes through prepareToReceive and error text is derived from it;
 * entregar clears running, hides the progress dialog, shows any error toast and calls the
 * ICallback.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * Base for the service calls still sent through loopj's AsyncHttpClient. Same server address,
 * headers and versao parameter as CoreCommOkHttp; subclasses supply the parameters in
 * prepareToSend and parse the reply in prepareToReceive.
 */
public abstract class CoreCommJ {

    /**
     * 30 seconds, set on the client through setTimeout for every call.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * Pause between retries, passed with getRetryCounter to setMaxRetriesAndTimeout.
     */
    private static final int ESPERA_RETENTATIVA_MS = 1500;
    /**
     * This key is added last to every parameter map, so it replaces any value a subclass put under
     * the same name.
     */
    private static final String VERSAO = "versao";

    /**
     * Shared by every instance that does not ask for its own client.
     */
    private static AsyncHttpClient clienteCompartilhado;

    protected final Context ctx;
    protected final ICallback callback;
    protected String url_service;
    /**
     * true sends through doGet, false through doPost.
     */
    protected boolean getProtocol;
    protected Map<String, Object> parametrosEntrada;
    protected AsyncHttpResponseHandler responseHandler;
    /**
     * Set by startComm; while true, enviar refuses to start another call.
     */
    protected boolean running = false;
    /**
     * Both progress and hideProgress act only when this is true and ctx is an Activity.
     */
    private boolean show_progress = false;
    private boolean useOwnClient = false;
    private ProgressDialog pd;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CoreCommJ(Context ctx, ICallback callback, String url_service, boolean usaProtocol) {
        this.ctx = ctx;
        this.callback = callback;
        this.url_service = url_service;
        this.getProtocol = usaProtocol;
    }

    public abstract boolean enviar(DefaultObj parametroEntrada);

    protected abstract Serializable prepareToReceive(String saida);

    /**
     * Default null, in which case startComm uses an empty map, so the request carries only versao
     * and t.
     */
    protected Map<String, Object> prepareToSend() {
        return null;
    }

    protected String getProgressMessage() {
        return null;
    }

    /**
     * Retries of the client on network failure.
     */
    protected int getRetryCounter() {
        return Util.getMaxCommRetries(ctx.getApplicationContext());
    }

    public void setShowProgress(boolean mostrar) {
        show_progress = mostrar;
    }

    /**
     * With true, this call gets a client of its own instead of the shared one.
     */
    public void setUseOwnClient(boolean useOwnClient) {
        this.useOwnClient = useOwnClient;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns true only when the call was started: false when one is already running, the device
     * is offline, or building the request throws.
     */
    protected boolean enviar() {
        try {
            if (running) {
                Util.dlog(getClass().getCanonicalName() + "\n-------- SERVIÇO JÁ RODANDO, NÃO SERÁ ACIONADO NOVAMENTE  --------");
                return false;
            }
            if (!ManagerUtil.isDeviceOnline(ctx)) {
                // Posted through the main-thread handler so the toast can show whatever thread
                // called enviar.
                handler.post(() -> Toast.makeText(ctx, R.string.deviceNotOnline, Toast.LENGTH_SHORT).show());
                return false;
            }
            startComm();
            return true;
        } catch (Exception e) {
            CrashUtil.logException(e);
            // startComm sets running before prepareToSend runs, so a throw there would otherwise
            // leave the instance refusing every later call.
            running = false;
            return false;
        }
    }

    /**
     * The reply is read as text and handed to the callback on the thread that started the call.
     */
    protected void startComm() {
        running = true;
        responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Serializable obj = null;
                try {
                    // A reply that prepareToReceive cannot parse is logged and leaves obj null,
                    // which verificarErros turns into the generic text.
                    obj = prepareToReceive(responseString);
                } catch (Exception e) {
                    CrashUtil.logException(e);
                }
                String erro = null;
                // Any reply that is not a DefaultObj, or is one with success false, yields error
                // text; a successful DefaultObj passes with erro null.
                if (!(obj instanceof DefaultObj) || !((DefaultObj) obj).isSuccess()) {
                    erro = verificarErros(obj);
                }
                entregar(erro, obj);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Covers network errors and HTTP error statuses alike. The status code and body
                // are not used, only the generic text.
                CrashUtil.logException(throwable);
                entregar(ctx.getString(R.string.internetNOK), null);
            }

            @Override
            public void onStart() {
                progress();
            }
        };
        parametrosEntrada = prepareToSend();
        if (parametrosEntrada == null)
            parametrosEntrada = new HashMap<>();
        // Example: if prepareToSend returns {placa=ABC}, the map sent is {placa=ABC, versao=<app
        // version>}, plus t added in parametros().
        parametrosEntrada.put(VERSAO, ManagerUtil.getAppVersion(ctx));
        if (getProtocol) {
            doGet();
        } else {
            doPost();
        }
    }

    private void entregar(String erro, Serializable obj) {
        // Cleared before the callback runs, so the callback may start the next call through enviar
        // without being refused.
        running = false;
        hideProgress();
        if (erro != null) {
            Toast.makeText(ctx, erro, Toast.LENGTH_LONG).show();
        }
        if (callback != null) {
            callback.callback(erro, obj);
        }
    }

    /**
     * The first validation error as "field - message", else the first error, else the generic
     * internetNOK text.
     */
    private String verificarErros(Serializable saida) {
        if (saida instanceof DefaultObj) {
            DefaultObj obj = (DefaultObj) saida;
            if (obj.getValidationErrors() != null && obj.getValidationErrors().length > 0) {
                // Example: a validation error on field cpf with message m gives cpf +
                // SEPARATOR_STRING + m. Without validation errors, erros {A, B} gives A, and a
                // null or non-DefaultObj reply gives internetNOK.
                return obj.getValidationErrors()[0].getField() + CoreCommOkHttp.SEPARATOR_STRING + obj.getValidationErrors()[0].getMessage();
            } else if (obj.getErros() != null && obj.getErros().length > 0) {
                return obj.getErros()[0];
            }
        }
        return ctx.getString(R.string.internetNOK);
    }

    /**
     * Null values and Strings that Util.ehVazio rejects are left out of the map.
     */
    protected void addParam(Map<String, Object> parametrosEntrada, String campo, Object valor) {
        // Non-String values are kept whenever they are not null, so an Integer 0 or Boolean false
        // is still sent.
        if (valor instanceof String) {
            if (!Util.ehVazio((String) valor)) {
                parametrosEntrada.put(campo, valor);
            }
        } else if (valor != null) {
            parametrosEntrada.put(campo, valor);
        }
    }

    protected void doGet() {
        // The full address is Util.getURL for the application context followed by url_service; for
        // a GET the parameters go in the query.
        cliente().get(ctx, Util.getURL(ctx.getApplicationContext()) + url_service, cabecalhos(), parametros(), responseHandler);
    }

    protected void doPost() {
        cliente().post(ctx, Util.getURL(ctx.getApplicationContext()) + url_service, cabecalhos(), parametros(), null, responseHandler);
    }

    private RequestParams parametros() {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> p : parametrosEntrada.entrySet()) {
            // Each value goes as its toString text; values added through addParam are never null.
            params.put(p.getKey(), p.getValue().toString());
        }
        // t is the current time in milliseconds, so two otherwise identical requests still differ.
        params.put("t", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    private Header[] cabecalhos() {
        return new Header[]{
                new BasicHeader("Accept-Language", "pt-BR,pt;q=0.8,en-US;q=0.6,en;q=0.4"),
                new BasicHeader("App-Key", Util.getAppKey(ctx.getApplicationContext())),
                new BasicHeader("App-Version", ManagerUtil.getAppVersion(ctx)),
                new BasicHeader("App-Type", "M"),
                new BasicHeader("App-Flags", "D")};
    }

    private AsyncHttpClient cliente() {
        AsyncHttpClient cliente;
        if (useOwnClient) {
            cliente = new AsyncHttpClient();
        } else {
            if (clienteCompartilhado == null)
                clienteCompartilhado = new AsyncHttpClient();
            cliente = clienteCompartilhado;
        }
        // Applied on every call, so the shared client keeps the retry count and timeout of
        // whichever instance used it last.
        cliente.setMaxRetriesAndTimeout(getRetryCounter(), ESPERA_RETENTATIVA_MS);
        cliente.setTimeout(TIMEOUT_MS);
        return cliente;
    }

    protected void progress() {
        if (show_progress && ctx instanceof Activity) {
            handler.post(() -> {
                // Skipped when the activity is finishing or destroyed, so no dialog is attached to
                // a window that is going away.
                if (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())
                    return;
                // Any dialog still showing from an earlier start is dismissed first, which leaves
                // at most one dialog per instance.
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                String mensagem = getProgressMessage() == null ? ctx.getString(R.string.mensagemAguarde) : getProgressMessage();
                pd = Util.createProgressDialog(ctx, ctx.getString(R.string.tituloEnviando), mensagem);
                pd.show();
            });
        }
    }

    public void hideProgress() {
        if (show_progress && ctx instanceof Activity) {
            // Posted on the same handler as progress, so it runs after a show that is already
            // queued and dismisses that dialog.
            handler.post(() -> {
                if (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())
                    return;
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    pd = null;
                }
            });
        }
    }
}
