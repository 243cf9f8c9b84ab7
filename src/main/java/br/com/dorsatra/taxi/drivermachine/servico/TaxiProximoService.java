/*
 * Asks "taxi/proximos" for taxis near a position. enviar stores a TaxiProximoObj, and
 * prepareToSend sends its user id, latitude and longitude. prepareToReceive parses the reply with
 * Gson into a TaxiProximoObj held in objeto, replacing the request.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.TaxiProximoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiProximoService extends CoreCommOkHttp {
    private static final String URL = "taxi/proximos";
	public static final long REPEAT_TIME = 30000;
    private static final String USER_ID = "user_id";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";
    private TaxiProximoObj objeto;

    public TaxiProximoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, TaxiProximoObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        // No driver id is sent; only the user id and the coordinates go out, under "lat" and
        // "lng".
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, LATITUDE, objeto.getLatitude());
        addParam(params, LONGITUDE, objeto.getLongitude());

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        // A DefaultObj of another type fails the cast with ClassCastException before super.enviar
        // runs.
        objeto = (TaxiProximoObj) obj;
        return super.enviar();
    }

}
