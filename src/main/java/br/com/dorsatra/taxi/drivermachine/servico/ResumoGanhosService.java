/*
 * Fetches an earnings summary for a driver and a period from "taxista/resumoGanhos". enviar keeps
 * the ResumoGanhosObj request, and prepareToSend sends its driver id, user id and period.
 * prepareToReceive parses the reply while carrying the period over from the request.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ResumoGanhosObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResumoGanhosService extends CoreCommOkHttp {
    private static final String URL = "taxista/resumoGanhos";
    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String PERIODO = "periodo";
    private ResumoGanhosObj objeto;

    public ResumoGanhosService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        // The period is read from the request object before objeto is replaced by the parsed
        // reply. setPeriodo then writes it onto the reply, overriding any period the reply
        // carried. For example, a request for period X yields a response whose getPeriodo returns
        // X.
        String periodo = objeto.getPeriodo();
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, ResumoGanhosObj.class);
        objeto.setPeriodo(periodo);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, PERIODO, objeto.getPeriodo());

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        objeto = (ResumoGanhosObj) obj;

        return super.enviar();
    }
}
