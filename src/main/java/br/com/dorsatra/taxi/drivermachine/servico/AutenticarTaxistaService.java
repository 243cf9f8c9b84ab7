/*
 * Logs the driver in and, on a successful reply, subscribes the device to a push topic for the
 * driver's flag. enviar stores the credentials and copies the login into the inherited email field
 * before the inherited send. prepareToSend reads the stored object. prepareToReceive replaces it
 * with the parsed reply but keeps the login that was sent.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.AutenticarTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.MensagemJson;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AutenticarTaxistaService extends CoreCommOkHttp {

    private static final String URL = "taxista/login";
    private static final String USER_ID = "user_id";
    private static final String LOGIN = "login";
    private static final String SENHA = "senha";
    private static final String IMEI = "imei";
    private static final String VERSAO = "versao";


    private static Integer ultimoIDMensageria = 0;

    private String login_aux;
    private AutenticarTaxistaObj objeto;

    public AutenticarTaxistaService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL, false);
        setShowProgress(true);
    }

    /**
     * Supplies the text of the progress indicator that the constructor turns on.
     */
    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.fazendoLogin);
    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        Gson gson = new Gson();
        // The login is saved before the parse, so the returned object still carries it even if the
        // reply leaves it out.
        login_aux = objeto.getLogin();
        objeto = gson.fromJson(data, AutenticarTaxistaObj.class);
        objeto.setLogin(login_aux);

        if (objeto.isSuccess()) {
            try {
                FirebaseMessaging fm = FirebaseMessaging.getInstance();
                // The topic name is the firebase_push_tag string followed by the flag id from the
                // reply; for flag 12 that is the tag followed by "12".
                fm.subscribeToTopic(ctx.getString(R.string.firebase_push_tag) + objeto.getResponse().getBandeira_id());
            } catch (Exception e) {
                CrashUtil.log("RESPONSE: " + data);
                CrashUtil.logException(e);
            }
        }

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        addParam(data, USER_ID, objeto.getUser_id());
        addParam(data, LOGIN, objeto.getLogin());
        addParam(data, SENHA, objeto.getSenha());
        addParam(data, IMEI, objeto.getImei());
        addParam(data, VERSAO, objeto.getVersao());
        return data;
    }

    @Override
    public boolean enviar(final DefaultObj obj) {
        this.objeto = (AutenticarTaxistaObj) obj;
        // Copies the login into the inherited email field before sending.
        email = objeto.getLogin();
        return super.enviar();
    }

    /**
     * Builds a push payload of type "17" for the given conversation, with eu set to false and the
     * sequence number as text. A null sequencia throws NullPointerException at toString.
     */
    private PushPayloadObj popularPayLoadMessage(final String conversaId, final Integer sequencia) {
        MensagemJson mensagemJson = new MensagemJson();
        mensagemJson.eu = false;
        mensagemJson.sq = sequencia.toString();

        PushPayloadObj pushPayloadObj = new PushPayloadObj();
        pushPayloadObj.setPushType("17");
        pushPayloadObj.setConversaId(conversaId);
        pushPayloadObj.setMensagemWAJson(mensagemJson);
        return pushPayloadObj;
    }
}
