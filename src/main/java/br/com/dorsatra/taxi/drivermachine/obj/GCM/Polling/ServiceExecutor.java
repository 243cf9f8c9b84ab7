/*
 * Decides whether a polling task may run and when the next run is due. execute() loads three
 * persisted setup objects and stamps the run time. It then blocks execution when GPS is off, the
 * driver status is LIVRE and no request ID is held. In that case, if the app is in the background
 * and the GPS status reads off, it also brings the main driver screen forward. Subclasses supply
 * the wait interval that isTimeToRun compares against the stamp, and read isOkToExecute only after
 * execute, since it is false until the first call. hitted is a one-shot flag: setHitted sets it
 * and the next isHitted read clears it.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import br.com.dorsatra.taxi.drivermachine.ControllerActivity;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

public abstract class ServiceExecutor {

    /**
     * Two minutes in milliseconds (2 * 60 * 1000 = 120000), on the same elapsedRealtime clock as
     * lastHit.
     */
    protected static final long DOIS_MINUTOS = 2 * 60 * 1000;
    protected Context context;
    protected ICallback callback;

    protected TaxiSetupObj taxiSetupObj;
    protected SolicitacaoSetupObj solObj;
    protected FcmConfigObj confObj;
    protected boolean hitted = false;
    /**
     * elapsedRealtime of the last execute() in milliseconds; it stays 0 until the first run, so
     * isTimeToRun is true as soon as the clock passes the wait interval.
     */
    protected long lastHit = 0;

    private boolean okToExecute;
    public ServiceExecutor(Context context) {
        // The application context is kept rather than the caller's, and startActivity below needs
        // FLAG_ACTIVITY_NEW_TASK for that reason.
        this.context = context.getApplicationContext();
        inicializarObjetos();
    }

    private void inicializarObjetos() {
        if(confObj == null) confObj = FcmConfigObj.carregar(context);
        if(solObj == null) solObj = SolicitacaoSetupObj.carregar(context);
        if(taxiSetupObj == null) taxiSetupObj = TaxiSetupObj.carregar(context);
    }

    public void setCallback(ICallback callback){
        this.callback = callback;
    }

    public void execute(){
        inicializarObjetos();
        // Stamped before the GPS check, so a blocked run still pushes the next due time forward by
        // getTimeWaitingNextPolling.
        lastHit = SystemClock.elapsedRealtime();
        if(confObj == null) confObj = FcmConfigObj.carregar(context);
        if(solObj == null) solObj = SolicitacaoSetupObj.carregar(context);
        if(taxiSetupObj == null) taxiSetupObj = TaxiSetupObj.carregar(context);

        LocationGooglePlayRetriever locationRetriever = LocationGooglePlayRetriever.getInstance(context);
        if(!locationRetriever.isGPSEnabled(context)
                && StatusTaxiEnum.LIVRE.equals(taxiSetupObj.getStatus())
                && Util.ehVazio(solObj.getSolicitacaoID())){

            // GPS desligado com o app em segundo plano: traz a tela principal para frente
            if(!ManagerUtil.isApplicationInForeground(context) && (locationRetriever.getGpsStatus() == LocationGooglePlayRetriever.GPS_STATUS_DESLIGADO)) {
                ControllerActivity.resetShowMessage();
                Intent intent = new Intent(context, MainTaxistaActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Execution is blocked whenever the three conditions hold, whether or not the screen
            // was launched.
            okToExecute = false;
        }else{
            okToExecute = true;
        }
    }

    protected boolean isOkToExecute() {
        return okToExecute;
    }
    public abstract int getTimeWaitingNextPolling();

    public boolean isTimeToRun(){
        // A clock reading below the stamp counts as due instead of waiting. Otherwise, with a wait
        // of 30000 and lastHit 100000, the method is false up to and including 130000 and true
        // from 130001.
        if(SystemClock.elapsedRealtime() <  lastHit ){
            return true;
        }else if(SystemClock.elapsedRealtime() > lastHit + (getTimeWaitingNextPolling())){
            return true;
        }
        return  false;
    }

    public boolean isHitted(){
        // Read-and-clear: a second call with no setHitted in between returns false.
        boolean isHit = hitted;
        hitted = false;
        return isHit;
    }

    public void setHitted() {
        this.hitted = true;
    }
}
