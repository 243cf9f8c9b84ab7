/*
 * Balance request bound to the taxista/obterSaldoCreditos endpoint; all sending and parsing is
 * inherited from ObterSaldoService.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

public class ObterSaldoCreditosService extends ObterSaldoService {

    private static final String URL = "taxista/obterSaldoCreditos";

    public ObterSaldoCreditosService(Context ctx, ICallback comunicador) {
        super(ctx, ObterSaldoCreditosService.URL, comunicador);
    }
}
