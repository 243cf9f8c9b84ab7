/*
 * Asks the server, at taxista/esqueciSenha, to start password recovery, sending the user id and
 * login held in an EsqueciSenhaObj and parsing the reply into the same type. enviar stores the
 * request and then starts the base call; prepareToReceive later replaces that same field with the
 * reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.EsqueciSenhaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to start password recovery for a login or e-mail.
 */
public class EsqueciSenhaService extends CoreCommOkHttp {

    private static final String URL = "taxista/esqueciSenha";
    private static final String USER_ID = "user_id";
    private static final String LOGIN = "login";

    /**
     * Holds the request first and the parsed reply afterwards. enviar sets it again before each
     * send, and prepareToSend dereferences it, so calls must start through enviar(DefaultObj).
     */
    private EsqueciSenhaObj objeto;

    public EsqueciSenhaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String data) {
        objeto = new Gson().fromJson(data, EsqueciSenhaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, LOGIN, objeto.getLogin());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        this.objeto = (EsqueciSenhaObj) obj;
        return super.enviar();
    }
}
