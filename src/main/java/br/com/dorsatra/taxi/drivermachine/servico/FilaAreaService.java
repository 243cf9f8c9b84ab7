/*
 * Asks fila/area for the vehicles queued in one area, sending the area id from a ListaFilaAreaObj
 * together with the logged-in driver's id, and parses the reply into a ListaFilaAreaObj. enviar
 * stores the request object before starting the base call, and prepareToReceive replaces it with
 * the reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaAreaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the vehicles queued in one area, in order.
 */
public class FilaAreaService extends CoreCommOkHttp {

    private static final String URL = "fila/area";
    private static final String AREA_ID = "area_id";
    private static final String TAXI_ID = "taxista_id";

    private ListaFilaAreaObj objeto;

    public FilaAreaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String data) {
        objeto = new Gson().fromJson(data, ListaFilaAreaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        addParam(params, AREA_ID, objeto.getArea_id());
        // The driver id is loaded through TaxiSetupObj from the context on every send, not read
        // from the request object; only area_id comes from the request.
        addParam(params, TAXI_ID, TaxiSetupObj.carregar(ctx).getTaxistaID());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        this.objeto = (ListaFilaAreaObj) obj;
        return super.enviar();
    }
}
