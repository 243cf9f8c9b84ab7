package br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.servico.StatusCorridaTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.io.Serializable;

/**
 * While a ride is accepted, asks the server for its status. When the server's status differs from
 * the one stored on the device, the ride data is updated through MessageController.
 */
public class StatusCorridaServiceExecutor extends ServiceExecutor {

    private static final int INTERVALO = 10 * 1000;

    private final StatusCorridaTaxistaService service;

    public StatusCorridaServiceExecutor(Context context) {
        super(context);
        service = new StatusCorridaTaxistaService(this.context, new ICallback() {
            @Override
            public void callback(String erro, Serializable saida) {
                if (saida == null || !((StatusCorridaTaxistaObj) saida).isSuccess()) {
                    return;
                }
                StatusCorridaTaxistaObj status = (StatusCorridaTaxistaObj) saida;
                // A reply for a ride that is no longer the current one is ignored.
                if (!status.getId().equals(solObj.getSolicitacaoID())) {
                    return;
                }
                String statusServidor = status.getResponse().getStatus();
                if (!statusServidor.equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus())) {
                    MessageController.getInstance(StatusCorridaServiceExecutor.this.context).notificationUpdateDadosCorrida();
                }
            }
        });
        service.setShowErrorMessage(false);
    }

    @Override
    public void execute() {
        super.execute();
        if (!isOkToExecute() || !solObj.isOrderAccepted()) {
            return;
        }
        StatusCorridaTaxistaObj obj = new StatusCorridaTaxistaObj();
        obj.setUser_id(confObj.getToken());
        obj.setTaxista_id(taxiSetupObj.getTaxistaID());
        obj.setId(solObj.getSolicitacaoID());
        service.enviar(obj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return INTERVALO;
    }
}
