/*
 * Fetches the route of a ride request from "solicitacao/trajeto". enviar stores a TrajetoObj and
 * starts the base send. prepareToSend sends its user id and request id. prepareToReceive parses
 * the reply with Gson into a TrajetoObj that replaces the request in objeto.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.TrajetoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrajetoService extends CoreCommOkHttp {
    private static final String URL_TRAJETO = "solicitacao/trajeto";
    private static final String USER_ID = "user_id";
    private static final String SOLICITACAO_ID = "id";
    private TrajetoObj objeto;

    public TrajetoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_TRAJETO, true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, TrajetoObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        // Only two keys go out, user_id and id, both read from the object stored by enviar.
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, SOLICITACAO_ID, objeto.getId());

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        // The cast fails with ClassCastException for any other DefaultObj type, before
        // super.enviar is called.
        objeto = (TrajetoObj) obj;

        return super.enviar();
    }
}
