/*
 * Reports the driver's current position to "taxi/posicao". enviar stores a TaxiPosicaoObj and
 * starts the base send. prepareToSend combines the coordinate, km, sec, accuracy, speed,
 * getTempoDecorrido and getFluxo values from that object with live device readings.
 * prepareToReceive parses the reply with Gson into a TaxiPosicaoObj, which replaces the request.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiPosicaoService extends CoreCommOkHttp {
    private static final String URL = "taxi/posicao";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";
    private static final String KM = "km";
    private static final String SEC = "sec";
    private static final String FLUXO = "fluxo";
    private static final String TEMPO_DECORRIDO = "ert";
    private static final String VERSAO = "versao";
    private static final String BATERIA = "bateria";

    private static final String VELOCIDADE = "vel";
    private static final String ACURACIA = "acu";
    private static final String CARREGANDO = "carregando";

    private TaxiPosicaoObj objeto;

    public TaxiPosicaoService(Context context, ICallback callback) {
        super(context, callback, URL, true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, TaxiPosicaoObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        // The key names are fixed by the constants. For example, the latitude goes out under "lat"
        // and the value of getTempoDecorrido under "ert".
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());

        addParam(params, LATITUDE, objeto.getLatitude());
        addParam(params, LONGITUDE, objeto.getLongitude());
        addParam(params, KM, objeto.getKm());
        addParam(params, SEC, objeto.getSec());
        addParam(params, ACURACIA, objeto.getAcuracia());
        addParam(params, VELOCIDADE, objeto.getVelocidade());
        addParam(params, TEMPO_DECORRIDO, objeto.getTempoDecorrido());
        addParam(params, FLUXO, objeto.getFluxo());
        // The app version, battery percentage and charging state are read from the device when
        // this method runs, not when enviar was called. They therefore reflect the moment the
        // parameters are built.
        addParam(params, VERSAO, ManagerUtil.getAppVersion(ctx));
        addParam(params, BATERIA, ManagerUtil.getBatteryPercentage(ctx));
        // The charging state is sent as an integer: 1 when ManagerUtil.isPowerPlugged returns
        // true, otherwise 0.
        addParam(params, CARREGANDO, ManagerUtil.isPowerPlugged(ctx) ? 1 : 0);

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        // A DefaultObj that is not a TaxiPosicaoObj fails this cast with ClassCastException before
        // super.enviar runs.
        objeto = (TaxiPosicaoObj) obj;

        return super.enviar();
    }
}
