/*
 * Records a driver's app-review action at avaliacao/registrarAcao: enviar stores the
 * RegistrarAcaoAppReviewObj, prepareToSend sends its taxista_id and acao, and prepareToReceive
 * replaces the stored object with the parsed reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.RegistrarAcaoAppReviewObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarAcaoAppReviewService extends CoreCommOkHttp {

    private static final String URL = "avaliacao/registrarAcao";

    private static final String TAXISTA_ID = "taxista_id";
    private static final String ACAO = "acao";

    /**
     * Names of the review actions; the value actually sent is whatever getAcao returns on the
     * stored object.
     */
    public enum ACOES {
        PERGUNTAR,
        FECHAR,
        AVALIAR
    };

    private RegistrarAcaoAppReviewObj objeto;

    public RegistrarAcaoAppReviewService(Context ctx, ICallback comunicador) {
        super(ctx, comunicador, RegistrarAcaoAppReviewService.URL, false);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(final String response) {

        // The request object is dropped here, so after a reply the field holds only server data.
        this.objeto = new Gson().fromJson(response, RegistrarAcaoAppReviewObj.class);

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        // Both values come from the caller's object; nothing is filled in from session data.
        addParam(params, TAXISTA_ID, this.objeto.getTaxista_id());

        addParam(params, ACAO, this.objeto.getAcao());

        return params;
    }

    //******************
    // PUBLIC METHODS
    //******************
    public boolean enviar(DefaultObj objeto){
        this.objeto = (RegistrarAcaoAppReviewObj)objeto;

        return super.enviar();
    }
}
