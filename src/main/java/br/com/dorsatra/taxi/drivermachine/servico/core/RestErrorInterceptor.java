/*
 * Turns HTTP error responses into exceptions, so the caller's failure path receives them instead
 * of an ordinary response. Each listed status code has its own exception type, which carries the
 * response body text. Any other code of 400 or more gets a generic RestNetworkException with the
 * code and body, and codes below 400 pass through unchanged.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.BadGateway;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.BadRequest;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.Conflict;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.Forbidden;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.InternalServerError;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.MethodNotAllowed;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.NotFound;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.RestNetworkException;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.ServiceUnavailable;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.TooManyRequestsException;
import br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions.Unauthorized;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RestErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response r = chain.proceed(chain.request());

        // string() reads and closes the body, so each branch reads it once, just before it throws.
        switch (r.code()) {
            case 400:
                throw new BadRequest(r.body().string());

            case 401:
                throw new Unauthorized(r.body().string());

            case 403:
                throw new Forbidden(r.body().string());

            case 404:
                throw new NotFound(r.body().string());

            case 405:
                throw new MethodNotAllowed(r.body().string());

            case 409:
                throw new Conflict(r.body().string());

            case 429:
                throw new TooManyRequestsException(r.body().string());

            case 500:
                throw new InternalServerError(r.body().string());

            case 502:
                throw new BadGateway(r.body().string());

            case 503:
                throw new ServiceUnavailable(r.body().string());

            default:
                break;
        }

        // Covers status codes not listed above, for example 418 or 504.
        if (r.code() >= 400) {
            throw new RestNetworkException(r.code(), r.body().string(), "Response error");
        }

        return r;
    }
}
