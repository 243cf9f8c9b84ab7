package br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.servico.DetalhesCorridaTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.StatusCorridaTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.io.Serializable;

/**
 * While a ride is accepted, asks the server for its status. When the server's status differs from
 * the one stored on the device, the ride's details are fetched and applied, as far as
 * StatusSolicitacaoEnum.checkTransition allows, and the screens following the ride are told
 * through MessageController. A refused status is asked for again at the next turn only.
 */
public class StatusCorridaServiceExecutor extends ServiceExecutor {

    private static final int INTERVALO = 10 * 1000;

    private final StatusCorridaTaxistaService service;
    private final DetalhesCorridaTaxistaService detalhesService;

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
                    detalhesService.enviar(new DetalhesCorridaTaxistaObj(confObj.getToken(), taxiSetupObj.getTaxistaID(), status.getId()));
                }
            }
        });
        service.setShowErrorMessage(false);
        detalhesService = new DetalhesCorridaTaxistaService(this.context, false, new ICallback() {
            @Override
            public void callback(String erro, Serializable saida) {
                if (saida == null || !((DetalhesCorridaTaxistaObj) saida).isSuccess()) {
                    return;
                }
                DetalhesCorridaTaxistaObj detalhes = (DetalhesCorridaTaxistaObj) saida;
                if (detalhes.getId().equals(solObj.getSolicitacaoID())
                        && solObj.atualizarDetalhes(StatusCorridaServiceExecutor.this.context, detalhes.getResponse())) {
                    MessageController.getInstance(StatusCorridaServiceExecutor.this.context).notificationDadosCorridaAtualizados(detalhes.getResponse());
                }
            }
        });
        detalhesService.setShowErrorMessage(false);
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
