/*
 * Callback that also receives a success flag with the error and reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

import java.io.Serializable;

public interface ICallback2 extends BaseCallback {
    void callback(String erro, Serializable saida, boolean ok);
}
