/*
 * Tells the "solicitacao20/rejeitada" endpoint that a driver rejected a ride request. enviar
 * stores the RejeitarCorridaObj in objeto and calls the base send. prepareToSend builds the
 * parameters from it, and prepareToReceive overwrites objeto with the Gson-parsed reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.RejeitarCorridaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RejeitarCorridaService extends CoreCommOkHttp {
    private static final String URL = "solicitacao20/rejeitada";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "id";

    private RejeitarCorridaObj objeto;

    public RejeitarCorridaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, RejeitarCorridaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        // Only two parameters go out, taxista_id and id; this service adds no user_id.
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        addParam(params, SOLICITACAO_ID, objeto.getId());

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        // The cast ties this service to RejeitarCorridaObj. Any other DefaultObj throws
        // ClassCastException here, before anything is sent.
        objeto = (RejeitarCorridaObj) obj;

        return super.enviar();
    }
}
