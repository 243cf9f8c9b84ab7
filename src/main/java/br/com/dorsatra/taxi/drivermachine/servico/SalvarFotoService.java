/*
 * Uploads a driver photo and its type to "taxista/salvarFoto". enviar stores the SalvarFotoObj and
 * starts the base send. This service supplies its parameters through prepareToSendWithFiles rather
 * than prepareToSend, and shows a progress message from the incluindoFoto string resource. The
 * reply is parsed into a SalvarFotoObj that replaces the request.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.SalvarFotoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SalvarFotoService extends CoreCommOkHttp {

    /**
     * Declared protected rather than private, so subclasses and classes in this package can read
     * the endpoint path.
     */
    protected static final String URL = "taxista/salvarFoto";
    private static final String USER_ID = "user_id";
    private static final String FOTO = "foto";
    private static final String TIPO_FOTO = "tipo_foto";
    private SalvarFotoObj objeto;

    public SalvarFotoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        setForceRetry(true);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        // The text is resolved through the Context resources on each call, so it follows the
        // device's current locale.
        return ctx.getResources().getString(R.string.incluindoFoto);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        objeto = (new Gson()).fromJson(jsonResponse, SalvarFotoObj.class);
        return objeto;
    }


    @Override
    protected Map<String, Object> prepareToSendWithFiles() {
        Map<String, Object> params = new HashMap<>();

        // The photo goes into the map as whatever object getFoto returns, alongside user_id and
        // tipo_foto; no taxista_id is sent.
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, FOTO, objeto.getFoto());
        addParam(params, TIPO_FOTO, objeto.getTipo_foto());

        return params;
    }


    public boolean enviar(DefaultObj obj) {
        objeto = (SalvarFotoObj) obj;
        return super.enviar();
    }

}
