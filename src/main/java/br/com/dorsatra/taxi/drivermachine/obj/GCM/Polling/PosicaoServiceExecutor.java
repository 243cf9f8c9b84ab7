package br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;
import android.os.SystemClock;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.dorsatra.taxi.drivermachine.servico.TaxiPosicaoService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Sends the last location fix, and while a ride is accepted its distance and time counters. Nothing
 * is sent before the first fix of this process.
 */
public class PosicaoServiceExecutor extends ServiceExecutor {

    private static final int INTERVALO = 15 * 1000;

    private final TaxiPosicaoService service;

    public PosicaoServiceExecutor(Context context) {
        super(context);
        service = new TaxiPosicaoService(this.context, new ICallback() {
            @Override
            public void callback(String erro, Serializable saida) {
            }
        });
        service.setShowErrorMessage(false);
    }

    @Override
    public void execute() {
        super.execute();
        if (!isOkToExecute()) {
            return;
        }
        GPSDataObj gps = LocationGooglePlayRetriever.getInstance(context).getCurrentGPSData();
        // A position kept from an earlier run is not a fix of this one.
        if (gps.isFromPrefs()) {
            return;
        }

        TaxiPosicaoObj obj = new TaxiPosicaoObj();
        obj.setUser_id(confObj.getToken());
        obj.setTaxista_id(taxiSetupObj.getTaxistaID());
        obj.setLatitude(gps.getLatitude());
        obj.setLongitude(gps.getLongitude());
        obj.setAcuracia(gps.getAcuracia());
        if (gps.hasVelocidade()) {
            obj.setVelocidade(gps.getVelocidade());
        }
        // Age of the fix by the elapsed clock, which wall-clock changes don't move.
        if (gps.nanoValido()) {
            obj.setTempoDecorrido((int) TimeUnit.NANOSECONDS.toSeconds(SystemClock.elapsedRealtimeNanos() - gps.getNanoquando()));
        }
        obj.setFluxo(gps.getFluxo());
        if (solObj.isOrderAccepted()) {
            obj.setKm(solObj.getKm());
            obj.setSec(solObj.getSec());
        }
        service.enviar(obj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return INTERVALO;
    }
}
