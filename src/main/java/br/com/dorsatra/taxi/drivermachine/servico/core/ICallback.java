/*
 * Callback that receives an error text and the parsed reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

import java.io.Serializable;

public interface ICallback extends BaseCallback {
    void callback(String erro, final Serializable saida);
}
