package br.com.dorsatra.taxi.drivermachine.servico.core;

/**
 * Common type of the service callbacks (ICallback, ICallback2), so CoreCommOkHttp can hold either.
 */
public interface BaseCallback {
}
