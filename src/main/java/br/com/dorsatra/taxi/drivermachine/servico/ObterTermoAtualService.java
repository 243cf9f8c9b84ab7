/*
 * Fetches the current terms from termos/obterTermos, with progress shown and error messages turned
 * off. enviar stores the request object, prepareToSend builds the parameters from it, and
 * prepareToReceive replaces it with the parsed ObterTermoAtualObj.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterTermoAtualService extends CoreCommOkHttp
{

    private static final String URL = "termos/obterTermos";

    private static final String TAXISTA_ID = "taxista_id";
    private static final String TIPO = "tipo";

    private ObterTermoAtualObj objeto;

    public ObterTermoAtualService(Context ctx, ICallback comunicador)
    {
        super(ctx, comunicador, ObterTermoAtualService.URL, true);
        super.setShowProgress(true);
        super.setShowErrorMessage(false);
    }

    @Override
    protected Serializable prepareToReceive(final String response)
    {
        this.objeto = new Gson().fromJson(response, ObterTermoAtualObj.class);

        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend()
    {
        Map<String, Object> params = new HashMap<>();

        // taxista_id is sent only when Util.ehVazio reports it non-empty, so a request without a
        // driver omits the key rather than sending a blank value.
        if (!Util.ehVazio(this.objeto.getTaxista_id()))
            addParam(params, TAXISTA_ID, this.objeto.getTaxista_id());

        // tipo is fixed to "T" for every request, whatever the request object holds.
        addParam(params, TIPO, "T");
        return params;
    }

    //******************
    // PUBLIC METHODS
    //******************
    public boolean enviar(DefaultObj objeto)
    {
        this.objeto = (ObterTermoAtualObj) objeto;

        return super.enviar();
    }
}
