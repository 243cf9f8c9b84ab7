/*
 * Sends a ride event to solicitacao/registroCorrida using the registro chosen by the caller,
 * unlike RegistrarArredoresService, which shares this endpoint but fixes the registro. enviar
 * stores the caller's object, marks the stored ride setup as modified, overlays the current GPS
 * position when one is available, and sends. prepareToSend posts the object's fields, and
 * prepareToReceive logs the raw reply and swaps in the parsed object.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.RegistrarEventoCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarEventoCorridaTaxistaService extends CoreCommOkHttp {

    private static final String URL = "solicitacao/registroCorrida";

    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "id";
    private static final String REGISTRO = "registro";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String SOLICITACAO_PARADA_ID = "solicitacao_parada_id";
    private static final String TRAJETO_POLYLINE = "trajeto_polyline";

    private RegistrarEventoCorridaTaxistaObj objeto;

    /**
     * Temporary holder for the request's registro during prepareToReceive.
     */
    private String registro_aux;

    public RegistrarEventoCorridaTaxistaService(Context ctx, ICallback comunicador) {
        super(ctx, comunicador, RegistrarEventoCorridaTaxistaService.URL, false);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(final String response) {
        // The raw response is logged before parsing, so it is recorded even if Gson then fails to
        // parse it.
        CrashUtil.log("RegistrarEventoCorridaTaxistaService: " + response);
        Gson gson = new Gson();

        // Saved first because the parsed reply replaces the object; setting it back lets the
        // returned object still name the event that was sent.
        registro_aux = this.objeto.getRegistro();

        this.objeto = gson.fromJson(response, RegistrarEventoCorridaTaxistaObj.class);

        this.objeto.setRegistro(registro_aux);

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, TAXI_ID, this.objeto.getTaxista_id());
        // Unlike RegistrarArredoresService, the user, driver and ride ids are not filled in from
        // session data, so the caller must set them.
        addParam(params, SOLICITACAO_ID, this.objeto.getId());
        addParam(params, REGISTRO, this.objeto.getRegistro());
        addParam(params, LAT, this.objeto.getLat());
        addParam(params, LNG, this.objeto.getLng());
        addParam(params, SOLICITACAO_PARADA_ID, this.objeto.getSolicitacaoParadaId());
        addParam(params, TRAJETO_POLYLINE, this.objeto.getTrajetoPolyline());

        return params;
    }

    //******************
    // PUBLIC METHODS
    //******************
    public boolean enviar(DefaultObj objeto) {
        this.objeto = (RegistrarEventoCorridaTaxistaObj) objeto;

        // Flags the stored ride setup as changed on every send, before any reply arrives.
        SolicitacaoSetupObj.carregar(ctx).setHouveModificacao();

        GPSDataObj gps = LocationGooglePlayRetriever.getInstance(ctx).getCurrentGPSData();

        // Without a fix, the caller's lat and lng are sent as they are.
        if(gps != null) {
            this.objeto.setLat(gps.getLatitude());
            this.objeto.setLng(gps.getLongitude());
        }

        return super.enviar();
    }
}
