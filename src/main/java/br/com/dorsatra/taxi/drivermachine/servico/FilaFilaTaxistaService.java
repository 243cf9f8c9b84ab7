/*
 * Asks fila/fila for the vehicles of one queue, sending the queue id as fila_fila_taxista_id with
 * the stored driver id, and parses the reply into ListaFilaFilaAreaObj, the same type enviar
 * expects as the request. prepareToSend reads the request object that enviar keeps, and the parsed
 * reply takes its place once it arrives.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaFilaAreaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the vehicles in one queue, in order, with whether each is locked or has preference.
 */
public class FilaFilaTaxistaService extends CoreCommOkHttp {

    private static final String URL = "fila/fila";
    private static final String FILA_ID = "fila_fila_taxista_id";
    private static final String TAXI_ID = "taxista_id";

    private ListaFilaFilaAreaObj objeto;

    public FilaFilaTaxistaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String data) {
        objeto = new Gson().fromJson(data, ListaFilaFilaAreaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        addParam(params, FILA_ID, objeto.getFila_fila_taxista_id());
        // The driver id comes from the setup loaded through TaxiSetupObj at send time, so it
        // follows whichever driver is stored then, not the request.
        addParam(params, TAXI_ID, TaxiSetupObj.carregar(ctx).getTaxistaID());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        this.objeto = (ListaFilaFilaAreaObj) obj;
        return super.enviar();
    }
}
