/*
 * Represents an HTTP 405 Method Not Allowed response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class MethodNotAllowed extends RestNetworkException {
    public MethodNotAllowed(String responseBody) {
        super(405, responseBody, "Method Not Allowed");
    }
}
