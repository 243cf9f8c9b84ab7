/*
 * Represents an HTTP 401 Unauthorized response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class Unauthorized extends RestNetworkException {
    public Unauthorized(String responseBody) {
        super(401, responseBody, "Unauthorized");
    }
}
