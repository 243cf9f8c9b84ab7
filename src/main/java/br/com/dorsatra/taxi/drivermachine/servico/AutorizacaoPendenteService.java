/*
 * Asks the server for the ride that is waiting for the driver's authorization. Here the request
 * and the reply use different types. enviar and prepareToSend work on an AutorizacaoPendenteObj,
 * while prepareToReceive parses the reply into a DetalhesCorridaClienteObj held in a separate
 * field. The reply therefore leaves the request object untouched.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.AutorizacaoPendenteObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AutorizacaoPendenteService extends CoreCommOkHttp {

    private static final String URL = "solicitacao/pendenteAutorizacao";
    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";

    private AutorizacaoPendenteObj objeto;
    /**
     * Holds the parsed reply. The parameter of enviar has the same name and shadows this field, so
     * inside enviar obj means the argument.
     */
    private DetalhesCorridaClienteObj obj;

    public AutorizacaoPendenteService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        Gson gson = new Gson();
        obj = gson.fromJson(data, DetalhesCorridaClienteObj.class);
        return obj;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        addParam(data, USER_ID, objeto.getUser_id());
        addParam(data, TAXISTA_ID, objeto.getTaxista_id());
        return data;
    }

    @Override
    public boolean enviar(final DefaultObj obj) {
        this.objeto = (AutorizacaoPendenteObj) obj;
        return super.enviar();
    }
}
