/*
 * Represents an HTTP 503 Service Unavailable response, keeping its body.
 */
package br.com.dorsatra.taxi.drivermachine.exceptions.RestNetworkExceptions;

public class ServiceUnavailable extends RestNetworkException {
    public ServiceUnavailable(String responseBody) {
        super(503, responseBody, "Service Unavailable");
    }
}
