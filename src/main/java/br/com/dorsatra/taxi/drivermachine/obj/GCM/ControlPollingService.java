/*
 * Runs as a foreground Android service whose background thread checks four service executors once
 * per time slice, then drains a shared queue of runnables posted by other code. onCreate loads the
 * saved taxi setup, records the static instance and goes foreground with a notification whose text
 * comes from the driver status; updateNotification later replaces that same notification. The loop
 * ends when the service is destroyed or when the saved setup reports a logged-out driver. After it
 * ends, location retrieval is stopped.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling.ServiceExecutor;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.util.ArrayList;

public class ControlPollingService extends PollingService {
	
	/**
	 * Set in onCreate and not cleared in this class, so getInstance returns null until the service
	 * has been created.
	 */
	private static ControlPollingService instance = null;
	/**
	 * Static and created lazily by the first post, so it is shared by every instance of this
	 * service. Created, added to and taken from only under the class lock.
	 */
	private static volatile ArrayList<Runnable> scheduled = null;
	public static final int POLLING_SERVICE_ID = 104;

	
	public static ControlPollingService getInstance() {
		return instance;
	}

	public class ControlePollingBinder extends Binder {
		ControlPollingService getService() {
			return ControlPollingService.this;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return new ControlePollingBinder();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		TaxiSetupObj taxiInicial = TaxiSetupObj.carregar(this);
		instance = this;
		/*
		 * Service como Foreground Service
		 */
		String text = StatusTaxiEnum.getText(taxiInicial.getStatus().getData(), this);
		
		// Uses the same id as updateNotification, so later notify calls replace this foreground
		// notification instead of adding another.
		this.startForeground(POLLING_SERVICE_ID, createNotification(text));
	}
	
	private Notification createNotification(String text)
	{
		Intent intent = new Intent(this, MainTaxistaActivity.class);
		intent.putExtra("br.com.dorsatra.drivermachine.MainTaxistaActivity", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		// Starts with the taxi icon. An executive setup switches it to the car icon; otherwise a
		// moto-taxi setup switches it to the motorcycle icon.
		int icon = R.drawable.ic_taxi_white_24;
		if(Util.isTaxiExecutivo(this))
			icon = R.drawable.ic_carro_white_24;
		else if (Util.isMotoTaxi(this))
			icon = R.drawable.ic_moto_machine_white_24;
		
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		return new NotificationCompat.Builder(this, Util.STATUS_CHANNEL_ID)
				.setSmallIcon(icon)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
				.setContentTitle(getString(R.string.app_name))
				.setContentText(text)
				.setAutoCancel(false)
				.setContentIntent(pendingIntent)
				.build();
	}

	public void updateNotification(String text) {
		
		Notification n = createNotification(text);
		
		NotificationManager notificationManage = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManage.notify(POLLING_SERVICE_ID, n);
	}	
	
	@Override
	public void run() {
		
		stop = false;
		serviceArray = popularServicos();
		
		while(!stop)
		{
			for (ServiceExecutor serviceExecutor : serviceArray) {
				if(serviceExecutor.isTimeToRun() || serviceExecutor.isHitted())
				{
					TaxiSetupObj taxiInicial = TaxiSetupObj.carregar(this);
					// A null setup still counts as logged in. Only a loaded setup that reports
					// logged out sets stop, and the remaining executors in this pass are still
					// checked before the while loop ends.
					if(taxiInicial == null || taxiInicial.getLogado()) {
						CrashUtil.log(serviceExecutor.getClass().getSimpleName() + ": Executando.");
						
						serviceExecutor.execute();
						
					} else {
						stop = true;
					}
				}
			}
			
			if(scheduled != null && scheduled.size() > 0)
			{
				while(scheduled.size() > 0)
				{
					Runnable runnableToRemove;
					synchronized (ControlPollingService.class) {
						// Each runnable is taken under the class lock but run outside it, so post
						// can keep adding while one runs. A throwable is logged, so one failing
						// task cannot end the polling loop.
						runnableToRemove = scheduled.isEmpty() ? null : scheduled.remove(0);
					}
					
					if(runnableToRemove != null)
					{
						try {
							runnableToRemove.run();
						}catch(Throwable t) {
							CrashUtil.logException(t);
						}
					}
				}
			}
			
			// Paces the loop at TIME_SLICE, which is 1000 ms per pass.
			SystemClock.sleep(TIME_SLICE);
		}
		
		//Garantindo que o serviço de localização para sempre.
		LocationGooglePlayRetriever.getInstance(this).stopRetrieval();
	}
	
	public void post(Runnable runnable)
	{
		synchronized (ControlPollingService.class) {
			if(scheduled == null)
				scheduled = new ArrayList<Runnable>();
			
			scheduled.add(runnable);
		}
	}
}
