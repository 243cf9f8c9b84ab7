/*
 * Looks up a driver's registration by id and parses the result into a BuscarCadastroTaxistaObj.
 * enviar stores the query, prepareToSend builds the form from it, and prepareToReceive replaces
 * the stored query with the parsed reply. After a reply, objeto holds the record that was found,
 * not the request. A progress indicator with a loading message is shown.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BuscarCadastroTaxistaService extends CoreCommOkHttp {

    private static final String URL = "taxista/pesquisa";
    private static final String USER_ID = "user_id";
    /**
     * The constant is named TAXISTA, but the key sent on the wire is "id".
     */
    private static final String TAXISTA = "id";

    private BuscarCadastroTaxistaObj objeto;

    public BuscarCadastroTaxistaService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL, true);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.carregandoDados);
    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        Gson gson = new Gson();
        objeto = gson.fromJson(data, BuscarCadastroTaxistaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        addParam(data, USER_ID, objeto.getUser_id());
        addParam(data, TAXISTA, objeto.getId());
        return data;
    }

    @Override
    public boolean enviar(final DefaultObj obj) {
        this.objeto = (BuscarCadastroTaxistaObj) obj;
        return super.enviar();
    }
}
