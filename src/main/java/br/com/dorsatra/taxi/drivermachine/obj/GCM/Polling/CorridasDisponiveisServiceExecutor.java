/*
 * Each run builds a request from the device token and the driver id and hands it to one
 * CorridasDisponiveisService, made once per executor, whose callback keeps a successful reply as
 * the shared snapshot.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.io.Serializable;

/**
 * Polls the rides on offer. The service stores them and plays the alerts; a successful reply also
 * becomes the snapshot the screens read through CorridasDisponiveisService.
 */
public class CorridasDisponiveisServiceExecutor extends ServiceExecutor {

    /**
     * 10 * 1000 = 10000, the value getTimeWaitingNextPolling hands back as the wait before the
     * next run.
     */
    private static final int INTERVALO = 10 * 1000;

    private final CorridasDisponiveisService service;

    public CorridasDisponiveisServiceExecutor(Context context) {
        super(context);
        service = new CorridasDisponiveisService(this.context, new ICallback() {
            @Override
            public void callback(String erro, Serializable saida) {
                // A null or unsuccessful reply leaves the snapshot set earlier in place, so
                // readers keep the last good list.
                if (saida != null && ((CorridasDisponiveisObj) saida).isSuccess()) {
                    CorridasDisponiveisService.setCorridasDisponiveis((CorridasDisponiveisObj) saida);
                }
            }
        });
        service.setShowErrorMessage(false);
    }

    @Override
    public void execute() {
        super.execute();
        // super.execute always runs first, even when no request is then sent.
        if (!isOkToExecute()) {
            return;
        }
        CorridasDisponiveisObj obj = new CorridasDisponiveisObj();
        obj.setUser_id(confObj.getToken());
        obj.setTaxista_id(taxiSetupObj.getTaxistaID());
        service.enviar(obj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return INTERVALO;
    }
}
