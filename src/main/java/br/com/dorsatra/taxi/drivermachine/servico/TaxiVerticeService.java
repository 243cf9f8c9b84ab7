/*
 * Requests the vertices of an area from "taxi/verticesArea". enviar stores a TaxiVerticeObj, and
 * prepareToSend sends its user id, driver id and area id. prepareToReceive parses the reply into a
 * TaxiVerticeObj, which replaces the request in objeto.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.TaxiVerticeObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiVerticeService extends CoreCommOkHttp {
    private static final String URL = "taxi/verticesArea";
    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String AREA_ID = "area_id";
    private TaxiVerticeObj objeto;

    public TaxiVerticeService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, TaxiVerticeObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        // Each value comes from the object stored by enviar. objeto must be set before this method
        // runs, or the first getter throws NullPointerException.
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        addParam(params, AREA_ID, objeto.getArea_id());

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        // Any DefaultObj that is not a TaxiVerticeObj throws ClassCastException here, and nothing
        // is sent.
        objeto = (TaxiVerticeObj) obj;

        return super.enviar();
    }

}
