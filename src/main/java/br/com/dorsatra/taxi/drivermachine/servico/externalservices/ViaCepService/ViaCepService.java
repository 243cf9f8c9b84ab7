package br.com.dorsatra.taxi.drivermachine.servico.externalservices.ViaCepService;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import br.com.dorsatra.taxi.drivermachine.CustomApplication;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.ValidatorUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Service to get data from ViaCep service.
 */
public class ViaCepService {
    /**
     * Used for connect, read and write alike, so each phase may take up to 30 seconds on its own.
     */
    private static final int TIMEOUT_SECONDS = 30;
    private static final String RESPONSE_FORMAT = "json";


    private OkHttpClient client;
    private Handler handler;

    /**
     * Constructor.
     */
    public ViaCepService() {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // OkHttp runs its callbacks on background threads, so every result is posted through this
        // main-looper handler to reach the caller on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * On error.
     */
    private void onError(ViaCepServiceCallback callback) {
        handler.post(() -> callback.onError());
    }

    /**
     * Get data by CEP
     *
     * @param cep       CEP.
     * @param callback Callback;
     */
    public void obterDadosPorCep(String cep, ViaCepServiceCallback callback) {
        // Checks CEP.
        if (!ValidatorUtil.validaCEP(cep)) {
            // On Error.
            callback.onError();
            // An invalid CEP fails at once on the caller's thread and sends no request.
            return;
        }
        // Keeps only alphanumeric characters.
        String cepLimpo = Util.apenasAlfanumericos(cep);
        // Parse Base URL.
        HttpUrl baseUrl = HttpUrl.parse(CustomApplication.getAppContext().getString(R.string.url_viacep));
        // Builds URL.
        HttpUrl cepUrl = new HttpUrl.Builder().scheme(baseUrl.scheme()).host(baseUrl.host())
                .addPathSegment("ws").addPathSegment(cepLimpo).addPathSegment(RESPONSE_FORMAT)
                .build();
        // Builds request.
        Request request = new Request.Builder().url(cepUrl).get().build();
        // Build the call.
        Call httpCall = client.newCall(request);
        // Enqueue the call.
        httpCall.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // On error.
                onError(callback);
            }

            // A non-2xx status is an error, and so is a successful reply whose body carries the
            // erro flag.
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Checks if response is successful.
                if (response.isSuccessful()) {
                    try {
                        // Extracts content from response.
                        String responseBody = response.body().string();
                        // Creates object based on response.
                        ViaCepObj responseObj = new Gson()
                                .fromJson(responseBody, ViaCepObj.class);
                        // Checks if there is some error.
                        if (responseObj.isErro()) {
                            // On Error.
                            onError(callback);
                        } else {
                            // On Success.
                            handler.post(() -> callback.onSuccess(responseObj));
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is logged and then reported like any other failure.
                        CrashUtil.logException(e);
                        // On Error.
                        onError(callback);
                    }
                } else {
                    // On Error.
                    response.close();
                    onError(callback);
                }
            }
        });
    }

    /**
     * Interface to callback.
     */
    public interface ViaCepServiceCallback {
        /**
         * On Error.
         */
        void onError();

        /**
         * On Success.
         */
        void onSuccess(ViaCepObj retorno);
    }

}
