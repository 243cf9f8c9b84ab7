/*
 * Represents an HTTP 500 Internal Server Error response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class InternalServerError extends RestNetworkException {
    public InternalServerError(String responseBody) {
        super(500, responseBody, "Internal Server Error");
    }
}
