/*
 * Represents an HTTP 409 Conflict response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class Conflict extends RestNetworkException {
    public Conflict(String responseBody) {
        super(409, responseBody, "Conflict");
    }
}
