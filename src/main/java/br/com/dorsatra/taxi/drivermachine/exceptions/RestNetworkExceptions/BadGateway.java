/*
 * Represents an HTTP 502 Bad Gateway response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class BadGateway extends RestNetworkException {
    public BadGateway(String responseBody) {
        super(502, responseBody, "Bad Gateway");
    }
}
