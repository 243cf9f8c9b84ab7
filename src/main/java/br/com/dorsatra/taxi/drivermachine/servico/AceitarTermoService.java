/*
 * Records the driver's acceptance of the terms of use and the privacy policy. enviar stores the
 * request, prepareToSend turns it into form parameters, and prepareToReceive replaces the stored
 * object with the parsed reply. Because prepareToSend reads the field that enviar sets, enviar
 * must run before any send.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.AceitarTermoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AceitarTermoService extends CoreCommOkHttp {

    private static final String URL = "termos/aceitarTermos";
    private static final String BANDEIRA_ID = "bandeira_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String TERMOS_USO_ID = "termos_uso_id";
    private static final String POLITICA_PRIVACIDADE_ID = "politica_privacidade_id";

    private AceitarTermoObj objeto;

    public AceitarTermoService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL, false);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        Gson gson = new Gson();
        objeto = gson.fromJson(data, AceitarTermoObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        // The flag and driver ids are always added, whatever their values.
        addParam(data, BANDEIRA_ID, objeto.getBandeira_id());
        addParam(data, TAXISTA_ID, objeto.getTaxista_id());

        // Each document id is optional: when Util.ehVazio reports it empty, its key is left out
        // entirely. A request can therefore carry the terms only, the policy only, or both.
        if (!Util.ehVazio(objeto.getTermos_uso_id())) {
            addParam(data, TERMOS_USO_ID, objeto.getTermos_uso_id());
        }
        if (!Util.ehVazio(objeto.getPolitica_privacidade_id())) {
            addParam(data, POLITICA_PRIVACIDADE_ID, objeto.getPolitica_privacidade_id());
        }
        return data;
    }

    @Override
    public boolean enviar(final DefaultObj obj) {
        // Stored before the inherited send, since prepareToSend reads this field to build the
        // parameters.
        this.objeto = (AceitarTermoObj) obj;
        return super.enviar();
    }
}
