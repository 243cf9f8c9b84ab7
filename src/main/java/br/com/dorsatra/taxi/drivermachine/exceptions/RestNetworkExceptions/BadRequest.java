/*
 * Represents an HTTP 400 Bad Request response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class BadRequest extends RestNetworkException {
    public BadRequest(String responseBody) {
        super(400, responseBody, "Bad Request");
    }
}
