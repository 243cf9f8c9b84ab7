/*
 * Reports the driver's acceptance of a ride and attaches the current GPS position. enviar filters
 * repeated acceptances through a static timestamp that every instance shares. It then fills lat
 * and lng from the location retriever and defers to the inherited send. prepareToSend reads the
 * field that enviar set, and prepareToReceive overwrites it with the parsed reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.AceitarCorridaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AceitarCorridaService extends CoreCommOkHttp {

    private static final String URL = "solicitacao/aceitar";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String VERSAO = "versao";
    private static final String SOLICITACAO_ID = "id";
    private static final String ESTADO = "pos_aceite";
    private static final String LAT = "lat";
    private static final String LNG = "lng";

    // Intervalo em que novos aceites com estado 0 são ignorados
    private static final long OFFSET = 5000L;
    /**
     * Milliseconds of the last acceptance that got past the filter. Starting at 0 lets the first
     * call through, because 0 + 5000 is far below the current clock.
     */
    private static long momentoAceite = 0L;
    private static long ultimoEstado = 0L;

    private AceitarCorridaObj objeto;

    public AceitarCorridaService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL, false);
        setForceRetry(true);
        setShowProgress(true);

    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        Gson gson = new Gson();
        objeto = gson.fromJson(data, AceitarCorridaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        addParam(data, USER_ID, objeto.getUser_id());
        addParam(data, TAXI_ID, objeto.getTaxista_id());
        addParam(data, VERSAO, objeto.getVersao());
        addParam(data, SOLICITACAO_ID, objeto.getId());
        addParam(data, ESTADO, objeto.getEstadoAceite());
        addParam(data, LAT, objeto.getLat());
        addParam(data, LNG, objeto.getLng());
        return data;
    }

    @Override
    public synchronized boolean enviar(final DefaultObj obj) {
        // Called before the filter, so it also runs for an acceptance that is then skipped.
        ManagerUtil.eliminarLoopSom();
        // Only state-0 acceptances are dropped inside the window. With momentoAceite at 10000 and
        // the clock at 12000, 15000 > 12000, so a state-0 call returns true without sending, while
        // a non-zero state still goes through.
        if ((momentoAceite + OFFSET) > System.currentTimeMillis() && ((AceitarCorridaObj) obj).getEstadoAceite() == 0) {
            return true;
        }
        // The timestamp is reset only by calls that pass, so skipped calls do not stretch the
        // window.
        momentoAceite = System.currentTimeMillis();
        this.objeto = (AceitarCorridaObj) obj;
        // Position is read at send time and replaces whatever lat and lng the caller had put in
        // the request.
        GPSDataObj gpsData = LocationGooglePlayRetriever.getInstance(ctx).getCurrentGPSData();
        objeto.setLat(gpsData.getLatitude());
        objeto.setLng(gpsData.getLongitude());
        return super.enviar();
    }

}
