/*
 * Reports a distance value for a ride request to the "solicitacao/registroDistancia" endpoint. A
 * caller passes a RegistroDistanciaObj to enviar, which stores it in objeto and starts the base
 * send. prepareToSend reads that field to build the parameters. prepareToReceive parses the reply
 * with Gson into a new RegistroDistanciaObj, which replaces the stored request.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.RegistroDistanciaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistroDistanciaService extends CoreCommOkHttp {
    private static final String URL = "solicitacao/registroDistancia";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "id";
    private static final String DISTANCIA = "distancia";

    private RegistroDistanciaObj objeto;

    public RegistroDistanciaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, RegistroDistanciaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        // The map gets four entries keyed by the constants, all taken from the object stored by
        // enviar. objeto must already be set, or the first getter throws NullPointerException.
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());

        addParam(params, DISTANCIA, objeto.getDistancia());
        addParam(params, SOLICITACAO_ID, objeto.getId());

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        // A DefaultObj of any other type fails this cast with ClassCastException, and super.enviar
        // is never reached.
        objeto = (RegistroDistanciaObj) obj;

        return super.enviar();
    }
}
