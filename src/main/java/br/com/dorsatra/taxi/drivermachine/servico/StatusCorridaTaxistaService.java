/*
 * Polls "solicitacao20/status" for the state of a ride request. enviar returns false at once when
 * ManagerUtil.isDeviceOnline reports false; otherwise it stores the StatusCorridaTaxistaObj and
 * starts the base send. prepareToSend sends the ids plus the app version and keeps copies of the
 * three ids in fields. prepareToReceive logs the raw reply, parses it, and writes those saved ids
 * back onto the parsed object.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatusCorridaTaxistaService extends CoreCommOkHttp {
    private static final String URL = "solicitacao20/status";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "id";
    private static final String VERSAO = "versao";
    private StatusCorridaTaxistaObj objeto;

    private boolean retry = false;
    /**
     * Copies of the driver, request and user ids, taken in prepareToSend. They are the only link
     * between the request and the parsed reply, because objeto is replaced during parsing.
     */
    private String s_id, t_id, u_id;

    public StatusCorridaTaxistaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        CrashUtil.log("StatusCorridaTaxistaService: " + jsonResponse);
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, StatusCorridaTaxistaObj.class);

        // Restores the ids from the last prepareToSend onto the reply, so the result names the
        // same request that was queried. Before any prepareToSend these fields are null.
        objeto.setTaxista_id(t_id);
        objeto.setId(s_id);
        objeto.setUser_id(u_id);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        addParam(params, SOLICITACAO_ID, objeto.getId());
        addParam(params, VERSAO, ManagerUtil.getAppVersion(ctx));

        // The ids are saved after the map is built, from the same objeto, so the saved copies
        // always match what was sent.
        t_id = objeto.getTaxista_id();
        u_id = objeto.getUser_id();
        s_id = objeto.getId();

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        // In the offline case the new object is not stored, and objeto keeps whatever it held
        // before.
        if (!ManagerUtil.isDeviceOnline(ctx)) {
            return false;
        }

        objeto = (StatusCorridaTaxistaObj) obj;

        return super.enviar();
    }
}
