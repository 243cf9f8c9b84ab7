package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilasObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the areas, support points and queues of the logged-in driver, with the vehicles in each.
 */
public class ListaFilasService extends CoreCommOkHttp {

    private static final String URL = "fila/listaFilas";
    private static final String TAXI_ID = "taxista_id";

    public ListaFilasService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String data) {
        return new Gson().fromJson(data, ListaFilasObj.class);
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        // The request object has no fields: the driver is the one logged in.
        addParam(params, TAXI_ID, TaxiSetupObj.carregar(ctx).getTaxistaID());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        return super.enviar();
    }
}
