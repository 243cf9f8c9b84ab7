/*
 * Requests a balance for a driver and period from the endpoint its subclasses pass in, and keeps
 * the requested period on the parsed reply. enviar stores a SaldoObj, prepareToSend reads the
 * user, driver and period code from it, and prepareToReceive swaps it for the parsed response.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.SaldoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.PeriodoView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterSaldoService extends CoreCommOkHttp {

    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String PERIODO = "periodo";

    private SaldoObj objeto;

    public ObterSaldoService(Context ctx, String url, ICallback comunicador) {
        super(ctx, comunicador, url, true);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(final String response) {
        // The period is taken from the request object before Gson replaces it and is set back
        // afterwards, since the parsed reply would otherwise not carry it.
        final PeriodoView.FiltroPeriodo periodo = objeto.getPeriodo();

        this.objeto = new Gson().fromJson(response, SaldoObj.class);

        this.objeto.setPeriodo(periodo);

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        addParam(params, USER_ID,  this.objeto.getUser_id());
        addParam(params, TAXISTA_ID, this.objeto.getTaxista_id());
        // getPeriodo must not be null here; its sigla, not the period object itself, is what gets
        // sent.
        addParam(params, PERIODO, this.objeto.getPeriodo().getSigla());

        return params;
    }

    //******************
    // PUBLIC METHODS
    //******************
    public boolean enviar(DefaultObj objeto){
        this.objeto = (SaldoObj)objeto;

        return super.enviar();
    }
}
