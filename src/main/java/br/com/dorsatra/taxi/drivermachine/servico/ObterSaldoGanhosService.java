/*
 * Balance request bound to the taxista/obterSaldoGanhos endpoint, with sending and parsing
 * inherited from ObterSaldoService.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

public class ObterSaldoGanhosService extends ObterSaldoService {

    private static final String URL = "taxista/obterSaldoGanhos";

    /**
     * Exposes the endpoint path so other code can refer to it without an instance.
     */
    public static String getURL(){ return ObterSaldoGanhosService.URL; }

    public ObterSaldoGanhosService(Context ctx, ICallback comunicador) {
        super(ctx, ObterSaldoGanhosService.URL, comunicador);
    }
}
