/*
 * Reports a "surroundings of the location" event for the current ride to
 * solicitacao/registroCorrida. The no-argument enviar starts from an empty event object. Either
 * enviar fills in the ride id, FCM token and driver id from stored session setup, overlays the
 * current GPS position when one exists, and then sends. prepareToSend always posts
 * ARREDORES_DO_LOCAL as the registro, and prepareToReceive swaps in the parsed reply while keeping
 * the request's registro.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.RegistroCorridaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.RegistrarEventoCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarArredoresService extends CoreCommOkHttp {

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
     * Holds the request's registro only while prepareToReceive swaps objects.
     */
    private String registro_aux;

    public RegistrarArredoresService(Context ctx, ICallback comunicador) {
        super(ctx, comunicador, RegistrarArredoresService.URL, false);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(final String response) {
        Gson gson = new Gson();

        // Saved before parsing because the reply is parsed into a new object; enviar never sets
        // registro, so this keeps whatever the caller's object had.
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
        addParam(params, SOLICITACAO_ID, this.objeto.getId());
        // Fixed to ARREDORES_DO_LOCAL, so any registro on the object is ignored when sending.
        addParam(params, REGISTRO, RegistroCorridaEnum.ARREDORES_DO_LOCAL.getData());
        addParam(params, LAT, this.objeto.getLat());
        addParam(params, LNG, this.objeto.getLng());
        // The parada id and polyline come only from the caller's object; the no-argument enviar
        // leaves them as a new object has them.
        addParam(params, SOLICITACAO_PARADA_ID, this.objeto.getSolicitacaoParadaId());
        addParam(params, TRAJETO_POLYLINE, this.objeto.getTrajetoPolyline());

        return params;
    }

    //******************
    // PUBLIC METHODS
    //******************
    // Envia com um objeto novo, preenchido a partir dos dados da sessão
    @Override
    public boolean enviar(){
        return enviar(new RegistrarEventoCorridaTaxistaObj());
    }

    public boolean enviar(DefaultObj objeto) {
        this.objeto = (RegistrarEventoCorridaTaxistaObj) objeto;

        SolicitacaoSetupObj solicitacao = SolicitacaoSetupObj.carregar(ctx);

        // Session values overwrite any id, user_id and taxista_id already on the caller's object.
        this.objeto.setId(solicitacao.getSolicitacaoID());

        FcmConfigObj fcmConfig = FcmConfigObj.carregar(ctx);

        this.objeto.setUser_id(fcmConfig.getToken());

        TaxiSetupObj taxisetup = TaxiSetupObj.carregar(ctx);

        this.objeto.setTaxista_id(taxisetup.getTaxistaID());

        GPSDataObj gps = LocationGooglePlayRetriever.getInstance(ctx).getCurrentGPSData();

        // Without a GPS fix the object keeps its previous lat and lng, which for a new object are
        // its defaults.
        if(gps != null) {
            this.objeto.setLat(gps.getLatitude());
            this.objeto.setLng(gps.getLongitude());
        }

        return super.enviar();
    }
}
