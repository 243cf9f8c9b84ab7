package br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.AlterarStatusTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.AlterarStatusTaxiService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.io.Serializable;

/**
 * Sends the stored taxi status again, without a button press. The service handles the reply: a
 * forced logout and the count of drivers on duty. Nothing is sent while a change is in transition.
 */
public class StatusServiceExecutor extends ServiceExecutor {

    private final AlterarStatusTaxiService service;

    public StatusServiceExecutor(Context context) {
        super(context);
        service = new AlterarStatusTaxiService(this.context, new ICallback() {
            @Override
            public void callback(String erro, Serializable saida) {
            }
        });
        service.setShowErrorMessage(false);
    }

    @Override
    public void execute() {
        super.execute();
        if (!isOkToExecute() || taxiSetupObj.getStatus() == StatusTaxiEnum.TRANSICAO) {
            return;
        }
        AlterarStatusTaxiObj obj = new AlterarStatusTaxiObj();
        obj.setUser_id(confObj.getToken());
        obj.setTaxista_id(taxiSetupObj.getTaxistaID());
        obj.setStatus(taxiSetupObj.getStatus().getData());
        obj.setBotao_pressionado(false);
        service.enviar(obj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return (int) DOIS_MINUTOS;
    }
}
