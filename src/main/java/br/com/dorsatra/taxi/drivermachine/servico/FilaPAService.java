/*
 * Asks fila/pontoApoio for the vehicles queued at one support point, sending that point's id from
 * a ListaFilaPAObj and the stored driver id, and parses the reply into the same type. enviar must
 * be the entry point because it stores the request that prepareToSend reads; the field then holds
 * the reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaPAObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the vehicles queued at one support point, in order.
 */
public class FilaPAService extends CoreCommOkHttp {

    private static final String URL = "fila/pontoApoio";
    private static final String PONTO_APOIO_ID = "ponto_apoio_id";
    private static final String TAXI_ID = "taxista_id";

    private ListaFilaPAObj objeto;

    public FilaPAService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String data) {
        objeto = new Gson().fromJson(data, ListaFilaPAObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        addParam(params, PONTO_APOIO_ID, objeto.getPonto_apoio_id());
        // Unlike ponto_apoio_id, the driver id is loaded through TaxiSetupObj from the context for
        // each request.
        addParam(params, TAXI_ID, TaxiSetupObj.carregar(ctx).getTaxistaID());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        this.objeto = (ListaFilaPAObj) obj;
        return super.enviar();
    }
}
