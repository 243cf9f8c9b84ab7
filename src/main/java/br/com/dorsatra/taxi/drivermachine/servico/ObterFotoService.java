/*
 * Fetches a photo for a user: enviar stores the request object, prepareToSend turns its user_id
 * and id into request parameters, and prepareToReceive fills the same field from the reply. A text
 * reply is parsed into ObterFotoObj only when it contains "success", and a byte array reply is
 * attached to whatever object the field holds at that moment.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterFotoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.servico.core.ImageCoreCommJ;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterFotoService extends ImageCoreCommJ {

    private static final String URL = "foto";

    private static final String USER_ID = "user_id";
    private static final String FOTO_ID = "id";

    /**
     * Shared by enviar, prepareToSend and prepareToReceive; it is the request object until a text
     * reply containing "success" replaces it.
     */
    private ObterFotoObj objeto;

    public ObterFotoService(Context ctx, ICallback comunicador) {
        super(ctx, comunicador, ObterFotoService.URL);
        super.setUseOwnClient(true);
        super.setShowProgress(true);
    }

    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.obterFoto);
    }

    @Override
    protected Serializable prepareToReceive(final Object data) {

        if(null == data)
            return null;

        if(data instanceof String) {
            String response = (String)data;
            // Without "success" the field keeps the request object, so that object is returned
            // unchanged.
            if(response.contains("success"))
                objeto = new Gson().fromJson(response, ObterFotoObj.class);
        } else if(data instanceof byte[]) {
            objeto.setImageBytes((byte[])data);
        } else {
            return null;
        }

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, FOTO_ID, objeto.getId());

        return params;
    }

    //******************
    // PUBLIC METHODS
    //******************
    public boolean enviar(DefaultObj objeto){
        this.objeto = (ObterFotoObj)objeto;

        return super.enviar();
    }
}
