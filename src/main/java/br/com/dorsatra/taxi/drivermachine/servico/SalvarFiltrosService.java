/*
 * Saves a driver's request filters, payment filters and maximum discount at
 * "taxista/salvarFiltros". The caller fills a FiltrosObj and passes it to enviar, which stamps in
 * the user id from the stored FCM config and the driver id from the stored taxi setup before the
 * base send. prepareToSend turns the two filter arrays into JSON strings, so each travels as one
 * parameter. prepareToReceive parses the reply back into a FiltrosObj, which replaces the request
 * in objeto.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FiltroTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SalvarFiltrosService extends CoreCommOkHttp {
    private static final String URL = "taxista/salvarFiltros";
    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String FILTRO_TAXISTA = "filtros_solicitacao";
    private static final String FILTRO_PAGAMENTO = "filtros_pagamento";
    private static final String DESCONTO_MAXIMO = "desconto_maximo";
    private FiltrosObj objeto;

    public SalvarFiltrosService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        // Both flags are switched on here, whereas the position and status services leave
        // forceRetry unset and turn progress off.
        setForceRetry(true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        Gson gson = new Gson();
        objeto = gson.fromJson(jsonResponse, FiltrosObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();

        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        addParam(params, USER_ID, objeto.getUser_id());
        // Each filter array is serialized by Gson into a single JSON array string instead of being
        // spread over several keys. A null array becomes the text "null".
        addParam(params, FILTRO_TAXISTA, gson.toJson(objeto.getFiltros_solicitacao()));
        addParam(params, FILTRO_PAGAMENTO, gson.toJson(objeto.getFiltros_pagamento()));
        // desconto_maximo is a boxed Integer, so it is null when the caller never set it.
        addParam(params, DESCONTO_MAXIMO, objeto.getDesconto_maximo());

        return params;
    }

    public boolean enviar(DefaultObj obj) {
        objeto = (FiltrosObj) obj;

        // Both values are loaded from stored configuration on every call. They overwrite any
        // user_id or taxista_id the caller had already set on the object.
        FcmConfigObj fcm = FcmConfigObj.carregar(ctx);
        TaxiSetupObj setupObj = TaxiSetupObj.carregar(ctx);

        objeto.setUser_id(fcm.getToken());
        objeto.setTaxista_id(setupObj.getTaxistaID());

        return super.enviar();
    }

    /**
     * Serves both as the request built by callers and as the Gson target for the server reply. Its
     * field names are the JSON keys Gson matches when parsing the reply.
     */
    public static class FiltrosObj extends DefaultObj {
        private String taxista_id;
        private String user_id;
        private FiltroTaxistaObj[] filtros_solicitacao;
        private FiltroTaxistaObj[] filtros_pagamento;
        private Integer desconto_maximo;

        public String getTaxista_id() {
            return taxista_id;
        }

        public void setTaxista_id(String taxista_id) {
            this.taxista_id = taxista_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public FiltroTaxistaObj[] getFiltros_solicitacao() {
            return filtros_solicitacao;
        }

        public void setFiltros_solicitacao(FiltroTaxistaObj[] filtros_solicitacao) {
            this.filtros_solicitacao = filtros_solicitacao;
        }

        public FiltroTaxistaObj[] getFiltros_pagamento() {
            return filtros_pagamento;
        }

        public void setFiltros_pagamento(FiltroTaxistaObj[] filtros_pagamento) {
            this.filtros_pagamento = filtros_pagamento;
        }

        public Integer getDesconto_maximo() {
            return desconto_maximo;
        }

        public void setDesconto_maximo(Integer desconto_maximo) {
            this.desconto_maximo = desconto_maximo;
        }
    }
}
