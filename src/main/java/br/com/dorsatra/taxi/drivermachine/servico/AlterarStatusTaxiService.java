/*
 * Sends a change of the driver's availability status together with device details, and applies the
 * side effects of the reply. enviar stamps IMEI, model, app version and OS version onto the
 * request. prepareToSend adds the carrier name and, when configured, a root check.
 * prepareToReceive keeps the sent status on the parsed reply, refreshes the status-bar icon, may
 * force a logout, and stores and broadcasts the active-driver data.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;
import android.telephony.TelephonyManager;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.AlterarStatusTaxiObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AlterarStatusTaxiService extends CoreCommOkHttp {

    private static final String URL = "taxi/status";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String STATUS = "status";
    private static final String IMEI = "imei";
    private static final String MODELO = "modelo";
    private static final String OPERADORA = "operadora";
    private static final String VERSAO = "versao";
    private static final String VERSAO_SO = "versao_so";
    private static final String BOTAO_PRESSIONADO = "botao_pressionado";
    private static final String IS_ROOTED = "is_rooted";

    private AlterarStatusTaxiObj objeto;

    /**
     * Holds the outgoing status while prepareToReceive parses the reply.
     */
    private String status_aux;

    public AlterarStatusTaxiService(final Context ctx, final ICallback parent) {
        super(ctx, parent, URL, false);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(final String data) {
        Gson gson = new Gson();
        // Read before the parse replaces objeto, so the status kept is the one that was sent, not
        // any value in the reply.
        status_aux = objeto.getStatus();
        objeto = gson.fromJson(data, AlterarStatusTaxiObj.class);
        objeto.setStatus(status_aux);

        // The icon text comes from the restored status.
        Util.showIconStatusBar(ctx, StatusTaxiEnum.getText(objeto.getStatus(), ctx));

        // The broadcast is only tried when the reply demands a logout. If the broadcast returns
        // false, the logout and the stopping of services are done here directly.
        if (objeto.getForce_logout() && !Util.sendBroadcastForceLogout(ctx, objeto.getMessage())) {
            TaxiSetupObj.carregar(ctx).doLogout(ctx);
            MessageController.getInstance(ctx).pararServicos();
        }

        // Runs on every reply, including one that has just forced a logout.
        TaxiSetupObj.carregar(ctx).setTaxistasAtivos(objeto.getTaxistasAtivos());
        Util.sendBroadcastTaxistasAtivos(ctx);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> data = new HashMap<>();
        addParam(data, USER_ID, objeto.getUser_id());
        addParam(data, TAXI_ID, objeto.getTaxista_id());
        addParam(data, STATUS, objeto.getStatus());
        addParam(data, IMEI, objeto.getImei());

        addParam(data, MODELO, objeto.getModelo());
        addParam(data, VERSAO, objeto.getVersao());

        addParam(data, VERSAO_SO, objeto.getVersao_so());

        addParam(data, BOTAO_PRESSIONADO, objeto.getBotao_pressionado());

        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // When no TelephonyManager is available, a fixed error text is sent as the carrier instead
        // of failing.
        String operadora = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "Erro ao obter operadora";

        addParam(data, OPERADORA, operadora);

        // The root check runs only when the driver configuration enables it; otherwise the key is
        // left out.
        if (ConfiguracaoTaxistaSetupObj.carregar(ctx).getVerificarRoot()) {
            addParam(data, IS_ROOTED, Util.verificarRoot(ctx));
        }

        return data;
    }

    @Override
    public boolean enviar(final DefaultObj obj) {
        this.objeto = (AlterarStatusTaxiObj) obj;

        // These device fields are set on every send and replace any values the caller put in the
        // request.
        this.objeto.setImei(ManagerUtil.getIMEI(ctx));
        this.objeto.setModelo(ManagerUtil.getDeviceName());
        this.objeto.setVersao(ManagerUtil.getAppVersion(ctx));
        this.objeto.setVersao_so(ManagerUtil.getSOVersion());
        return super.enviar();
    }
}
