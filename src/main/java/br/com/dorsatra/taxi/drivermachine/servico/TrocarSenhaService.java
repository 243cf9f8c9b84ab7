/*
 * Changes the password through taxista/trocarSenha, sending user id, login, current password, new
 * password and confirmation from a TrocarSenhaObj, and parses the reply into that type. enviar
 * keeps the request for prepareToSend, and prepareToReceive overwrites the same field with the
 * reply, whose success flag and errors BaseOkHttpCallback turns into the callback's error text.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.TrocarSenhaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Changes the driver's password: the current one, the new one and its confirmation.
 */
public class TrocarSenhaService extends CoreCommOkHttp {

    private static final String URL = "taxista/trocarSenha";
    private static final String USER_ID = "user_id";
    private static final String LOGIN = "login";
    private static final String SENHA = "senha";
    private static final String NOVA_SENHA = "nova_senha";
    private static final String CONFIRMACAO = "confirmacao";

    private TrocarSenhaObj objeto;

    public TrocarSenhaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String data) {
        objeto = new Gson().fromJson(data, TrocarSenhaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, LOGIN, objeto.getLogin());
        // Nothing here compares nova_senha with confirmacao. Both are sent as given, so a mismatch
        // is left to whatever the reply reports.
        addParam(params, SENHA, objeto.getSenha());
        addParam(params, NOVA_SENHA, objeto.getNova_senha());
        addParam(params, CONFIRMACAO, objeto.getConfirmacao());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        this.objeto = (TrocarSenhaObj) obj;
        return super.enviar();
    }
}
