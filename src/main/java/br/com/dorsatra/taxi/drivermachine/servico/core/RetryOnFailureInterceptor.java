/*
 * Retries a request after network errors: GET always, and POST only when built with retryPosts. It
 * waits between attempts and writes the attempt number into the rc query parameter. intercept
 * loops over the attempts and rethrows at once for cancellations, for other HTTP methods, for a
 * POST without permission, and for exceptions other than socket timeouts, unknown hosts and socket
 * errors.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

import android.os.SystemClock;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryOnFailureInterceptor implements Interceptor {
    private final static int RETRY_SLEEP_TIME_MILLIS = 2000;
    /**
     * Keeps the default of 3 when the two-argument constructor gets a negative count; a count of 0
     * turns the retry loop off.
     */
    private int maxRetries = 3;
    private boolean retryOnPostRequest;

    RetryOnFailureInterceptor(boolean retryPosts) {
        retryOnPostRequest = retryPosts;
    }

    RetryOnFailureInterceptor(boolean retryPosts, int maxRetries) {
        this(retryPosts);
        if (maxRetries >= 0)
            this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        int counter = 1;
        String method = request.method();

        if (maxRetries > 0) {
            // With maxRetries 3, counter runs from 1 to 4, allowing 4 attempts. The first uses
            // rc=0 from the caller, then rc=1, rc=2 and rc=3 each follow a 2-second pause, and a
            // fourth failure is rethrown.
            while (counter <= maxRetries + 1) {
                // Try one more time
                try {
                    response = chain.proceed(request);
                    return response;
                } catch (Exception ex) {
                    if ("GET".equalsIgnoreCase(method) || "POST".equalsIgnoreCase(method)) {
                        if ("POST".equalsIgnoreCase(method) && !retryOnPostRequest) {
                            throw ex;
                        } else {
                            // Calls that were cancelled are rethrown and never retried.
                            if ("Canceled".equalsIgnoreCase(ex.getMessage())) {
                                throw ex;
                            } else if (counter < maxRetries + 1) {
                                if (ex instanceof SocketTimeoutException || ex instanceof UnknownHostException || ex instanceof SocketException) {
                                    // SystemClock.sleep blocks the thread running the call; for an
                                    // enqueued call that is an OkHttp worker thread.
                                    SystemClock.sleep(RETRY_SLEEP_TIME_MILLIS);
                                    Request.Builder requestBuilder = chain.request().newBuilder();
                                    HttpUrl httpUrlBase = chain.request().url();

                                    if (httpUrlBase == null) {
                                        throw ex;
                                    }

                                    HttpUrl.Builder httpUrlBuilder = httpUrlBase.newBuilder();

                                    // Each query parameter is removed and re-added with its first
                                    // value. Every parameter except rc keeps its value, and rc
                                    // takes the current counter.
                                    Set<String> chaves = httpUrlBase.queryParameterNames();
                                    for (String chave : chaves) {
                                        httpUrlBuilder.removeAllQueryParameters(chave);
                                        if ("rc".equalsIgnoreCase(chave)) {
                                            httpUrlBuilder.addQueryParameter(chave, String.valueOf(counter));
                                        } else {
                                            httpUrlBuilder.addQueryParameter(chave, httpUrlBase.queryParameter(chave));
                                        }
                                    }
                                    counter++;
                                    requestBuilder.url(httpUrlBuilder.build());
                                    request = requestBuilder.build();
                                } else {
                                    throw ex;
                                }
                            } else {
                                throw ex;
                            }
                        }
                    } else {
                        throw ex;
                    }
                }
            }

            return response;
        } else {
            // With maxRetries 0, the request is sent once and any exception passes straight
            // through.
            response = chain.proceed(request);
        }

        return response;
    }
}
