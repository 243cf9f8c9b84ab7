/*
 * Tells the server that a driver has seen a ride request, sending only the driver id and the
 * request id. enviar stores the request for prepareToSend to read, and prepareToReceive replaces
 * it with the parsed reply. No progress indicator is shown, and forced retry is switched on.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.AvistarCorridaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AvistarCorridaService extends CoreCommOkHttp {

    private static final String URL = "solicitacao20/vista";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "id";

    private AvistarCorridaObj objeto;

    public AvistarCorridaService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL, false);
        setForceRetry(true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        Gson gson = new Gson();
        objeto = gson.fromJson(data, AvistarCorridaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        addParam(data, TAXI_ID, objeto.getTaxista_id());
        // The request id goes under the plain key "id", as it does in AceitarCorridaService.
        addParam(data, SOLICITACAO_ID, objeto.getId());
        return data;
    }

    @Override
    public boolean enviar(final DefaultObj obj) {
        this.objeto = (AvistarCorridaObj) obj;
        return super.enviar();
    }

}
