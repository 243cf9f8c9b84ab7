/*
 * Sends a new ride request and parses the server's reply into an AbrirCorridaObj. enviar stores
 * the request object in the shared field, and prepareToSend reads that field to build the form
 * map, so enviar has to be called first. prepareToReceive then replaces the same field with the
 * parsed reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.AbrirCorridaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AbrirCorridaService extends CoreCommOkHttp {

    private static final String URL_SOLICITAR_TAXI = "solicitacao20/nova";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO = "solicitacao";

    private AbrirCorridaObj objeto;

    public AbrirCorridaService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL_SOLICITAR_TAXI, false);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        Gson gson = new Gson();
        objeto = gson.fromJson(data, AbrirCorridaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        Gson gson = new Gson();
        addParam(data, USER_ID, objeto.getUser_id());
        addParam(data, TAXI_ID, objeto.getTaxista_id());
        // The ride detail is nested as one JSON string inside a single form parameter, not spread
        // over separate keys.
        addParam(data, SOLICITACAO, gson.toJson(objeto.getSolicitacao()));
        return data;
    }

    @Override
    public boolean enviar(final DefaultObj obj) {
        // Any DefaultObj that is not an AbrirCorridaObj fails here with a ClassCastException
        // before anything is sent.
        this.objeto = (AbrirCorridaObj) obj;
        return super.enviar();
    }
}
