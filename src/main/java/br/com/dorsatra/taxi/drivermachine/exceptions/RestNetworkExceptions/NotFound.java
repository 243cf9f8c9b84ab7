/*
 * Represents an HTTP 404 response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class NotFound extends RestNetworkException {
    public NotFound(String responseBody) {
        super(404, responseBody, "Not found");
    }
}
