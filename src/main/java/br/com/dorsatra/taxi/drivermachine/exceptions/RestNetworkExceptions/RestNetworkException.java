/*
 * IOException for HTTP error responses. It pairs a status code with the raw response body, which
 * may be null, and uses the status text as the exception message.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

import java.io.IOException;

public class RestNetworkException extends IOException {
    @Nullable
    private String responseBody;

    private int statusCode;

    public RestNetworkException(int statusCode, String responseBody, String message) {
        super(message);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }

    @Nullable
    public String getResponseBody() {
        return responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
