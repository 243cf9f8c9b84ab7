/*
 * Represents an HTTP 403 Forbidden response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class Forbidden extends RestNetworkException {
    public Forbidden(String responseBody){
        super(403, responseBody, "Forbidden");
    }
}
