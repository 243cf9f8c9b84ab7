/*
 * Asks "solicitacao/novaBaseadaExistente" to create a new ride request based on an existing one.
 * enviar stores the SolicitarTaxiNovamenteObj. prepareToSend sends its user id, the existing
 * request id and the client id. prepareToReceive parses the reply with Gson into objeto, replacing
 * the request.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.SolicitarTaxiNovamenteObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SolicitarTaxiNovamenteService extends CoreCommOkHttp {

    private static final String URL_SOLICITAR_TAXI = "solicitacao/novaBaseadaExistente";
    private static final String USER_ID = "user_id";
    private static final String SOLICITACAO_ID = "id";
    private static final String CLIENTE_ID = "cliente_id";
    private SolicitarTaxiNovamenteObj objeto;

    public SolicitarTaxiNovamenteService(Context ctx, ICallback callback) {
        super(ctx, callback, URL_SOLICITAR_TAXI, false);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, SolicitarTaxiNovamenteObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        // All three values come from the object set by enviar, so objeto must be non-null before
        // this method runs.
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, SOLICITACAO_ID, objeto.getId());
        addParam(params, CLIENTE_ID, objeto.getCliente_id());

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        // A DefaultObj of any other type throws ClassCastException here, and nothing is sent.
        objeto = (SolicitarTaxiNovamenteObj) obj;

        return super.enviar();
    }
}
