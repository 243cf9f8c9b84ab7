/*
 * Represents an HTTP 429 Too Many Requests response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class TooManyRequestsException extends RestNetworkException {
    public TooManyRequestsException(String responseBody) {
        super(429, responseBody, "Too Many Requests");
    }
}
