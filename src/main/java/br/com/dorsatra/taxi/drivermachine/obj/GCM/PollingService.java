/*
 * Abstract Android service that runs itself on one background thread. The thread is started on
 * create and again on each start command if the previous thread has ended. Subclasses supply the
 * loop in run and fill serviceArray through popularServicos. The callService methods mark
 * executors by fixed index so they run on the next pass.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM;

import android.app.Service;
import android.content.Intent;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling.FactoryPollingService;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling.ServiceExecutor;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public abstract class PollingService extends Service implements Runnable {

	
	public final static int TIME_SLICE = 1000;
	
	
	protected boolean stop = false;
	protected Thread t = null;
	protected ServiceExecutor[] serviceArray = null;
	
	@Override
	public void onCreate() {
		super.onCreate(); 
		this.startService();
	}

	protected ServiceExecutor[] popularServicos() {
		
		// Fixed slots are 0 available rides, 1 position, 2 ride status and 3 status; the
		// callService methods depend on this order.
		serviceArray = new ServiceExecutor[4];
		
		FactoryPollingService factoryPollingService = FactoryPollingService.getInstance(); 
		
		serviceArray[0] = factoryPollingService.getServiceCorridasDisponiveis(this);
		serviceArray[1] = factoryPollingService.getServicePosicao(this);
		serviceArray[2] = factoryPollingService.getServiceStatusCorrida(this);
		serviceArray[3] = factoryPollingService.getServiceStatus(this);
		
		return serviceArray;
		
	}

	/**
	 * Needs serviceArray already filled by popularServicos; while it is still null, this call
	 * throws.
	 */
	public void callServiceStatusCorridaNow() {
		serviceArray[2].setHitted();
	}
	
	public void callServiceStatusNow() {
		CrashUtil.log("Forçando chamada ao Status Corrida");
		serviceArray[3].setHitted();
	}
	
	
	public void callServiceSolicitacaoNow() {
		CrashUtil.log("Forçando chamada ao Solicitação (Disponiveis|DetalhesCorrida)");
		serviceArray[0].setHitted();
		serviceArray[2].setHitted();
	}

	public void callServicePosicaoNow() {
		CrashUtil.log("Forçando chamada ao Posição");
		serviceArray[1].setHitted();
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
		stop = true;
		
		if(t != null && t.isAlive())
			t.interrupt();
		
		Util.dlog("---- SERVICO " + this.getClass().getName() + "  DESTRUIDO-----");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		startService();
		// START_STICKY asks Android to recreate the service after it is killed, which calls
		// onStartCommand again and restarts the thread.
		return Service.START_STICKY;
	}

	public void startService()
	{
		if (t == null || !t.isAlive())
		{
			t = new Thread(this);
			t.start();
			
			Util.dlog("---- SERVICO " + this.getClass().getName() + "  INICIADO #######");
		}
	}
}
