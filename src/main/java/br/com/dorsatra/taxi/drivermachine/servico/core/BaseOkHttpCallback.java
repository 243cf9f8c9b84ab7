/*
 * Bridges OkHttp replies to a CoreCommOkHttp service. onResponse parses the body through
 * prepareToReceive and derives error text, and onFailure uses the generic internet error. Both
 * clear running, hide progress and post the result to the main thread, where entregar shows any
 * allowed error toast and calls ICallback or ICallback2.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the reply of a CoreCommOkHttp call and hands it to the service's callback on the main
 * thread.
 */
public class BaseOkHttpCallback implements Callback {

    private final CoreCommOkHttp comm;
    /**
     * OkHttp runs these callbacks on its own threads, so toasts and service callbacks are posted
     * through this main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseOkHttpCallback(CoreCommOkHttp comm) {
        this.comm = comm;
    }

    /**
     * A body that can't be read or parsed leaves the result null, which reads as the generic
     * error.
     */
    @Override
    public void onResponse(Call call, Response response) {
        Serializable obj = null;
        try {
            obj = comm.prepareToReceive(response.body().string());
        } catch (Exception e) {
            CrashUtil.logException(e);
        } finally {
            response.close();
        }

        String erro = null;
        if (!(obj instanceof DefaultObj) || !((DefaultObj) obj).isSuccess()) {
            erro = comm.verificarErros(obj);
        }

        // Cleared before the delivery is posted, so the service is no longer marked running by the
        // time its callback runs.
        comm.running = false;
        comm.hideProgress();
        entregar(erro, obj);
    }

    /**
     * HTTP error statuses arrive here too, turned into exceptions by RestErrorInterceptor.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        CrashUtil.logException(e);
        comm.running = false;
        comm.hideProgress();
        entregar(comm.ctx.getString(R.string.internetNOK), null);

        if ("POST".equalsIgnoreCase(call.request().method()) && comm.callback instanceof ICallbackIncompletePost) {
            // Posted after entregar's delivery on the same handler, so a failed POST first reaches
            // the normal callback with null data and then onIncompletePost.
            handler.post(() -> ((ICallbackIncompletePost) comm.callback).onIncompletePost(e));
        }
    }

    private void entregar(final String erro, final Serializable obj) {
        handler.post(() -> {
            if (erro != null && comm.canShowErrorMessage()) {
                Toast.makeText(comm.ctx, erro, Toast.LENGTH_LONG).show();
            }
            // A callback of neither type gets nothing. ICallback2 also receives erro == null as
            // its success flag.
            if (comm.callback instanceof ICallback) {
                ((ICallback) comm.callback).callback(erro, obj);
            } else if (comm.callback instanceof ICallback2) {
                ((ICallback2) comm.callback).callback(erro, obj, erro == null);
            }
        });
    }
}
