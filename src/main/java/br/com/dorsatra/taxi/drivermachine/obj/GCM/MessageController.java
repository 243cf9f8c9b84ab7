package br.com.dorsatra.taxi.drivermachine.obj.GCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.dorsatra.taxi.drivermachine.FloatingWidgetService;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.util.ArrayList;
import java.util.List;

/**
 * Single point that starts and stops the app's background work and its notifications, and keeps
 * the screens that want to hear of pushed messages.
 */
public class MessageController {

	/**
	 * Notification ids. ControlPollingService.POLLING_SERVICE_ID (104) is the status one.
	 */
	public static final int PENDENTES_NOTIFICATION_ID = 105;
	public static final int MENSAGEM_NOTIFICATION_ID = 106;

	private static MessageController instance;

	private final Context ctx;
	private final List<IMessageReceiver> receivers = new ArrayList<>();

	private MessageController(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Keeps the application context, so the singleton holds no screen.
	 */
	public static synchronized MessageController getInstance(Context ctx) {
		if (instance == null) {
			instance = new MessageController(ctx.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Starts the polling service in the foreground and the location updates. Calling it again
	 * while they run changes nothing: the service keeps its one worker thread, and the location
	 * request replaces the earlier one.
	 */
	public void iniciarServicos() {
		ContextCompat.startForegroundService(ctx, new Intent(ctx, ControlPollingService.class));
		LocationGooglePlayRetriever.getInstance(ctx).setupLocationUpdates();
		// The floating panic button: where the central shows it, the driver wants it and the app
		// may draw over other apps.
		if (ConfiguracaoTaxistaSetupObj.carregar(ctx).getExibe_botao_panico() && PreferencesObj.getInstance(ctx).isExibirFloatingAlert()
				&& ManagerUtil.hasSystemOverlayPermission(ctx)) {
			ctx.startService(new Intent(ctx, FloatingWidgetService.class));
		}
	}

	/**
	 * Stops the polling service, the location updates and the floating panic button, and removes
	 * the app's notifications.
	 */
	public void pararServicos() {
		ctx.stopService(new Intent(ctx, ControlPollingService.class));
		ctx.stopService(new Intent(ctx, FloatingWidgetService.class));
		LocationGooglePlayRetriever.getInstance(ctx).stopRetrieval();
		ManagerUtil.cancelAllNotification(ctx);
	}

	/**
	 * Leaves the app's background state: everything started is stopped.
	 */
	public void sairApp() {
		pararServicos();
	}

	/**
	 * The polling service the system created last; null before the first one. The service sets
	 * it in its onCreate and never clears it, so after pararServicos this is the stopped service.
	 */
	public ControlPollingService getPollingService() {
		return ControlPollingService.getInstance();
	}

	/**
	 * A receiver already kept is not added twice.
	 */
	public synchronized void addClientReceiver(IMessageReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public synchronized void removeClientReceiver(IMessageReceiver receiver) {
		receivers.remove(receiver);
	}

	/**
	 * Tells the driver that pending rides wait for an answer. Touching it opens the main screen.
	 */
	public void showPendentesNotification() {
		Intent intent = new Intent(ctx, MainTaxistaActivity.class);
		intent.putExtra("br.com.dorsatra.drivermachine.MainTaxistaActivity", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, PENDENTES_NOTIFICATION_ID, intent, flags);

		String texto = Util.getDynamicString(ctx, R.string.notificacaoPendentes);
		Notification notification = new NotificationCompat.Builder(ctx, Util.NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_taxi_white_24)
				.setContentTitle(ctx.getString(R.string.app_name))
				.setContentText(texto)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(PENDENTES_NOTIFICATION_ID, notification);
	}

	public void hidePendentesNotification() {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(PENDENTES_NOTIFICATION_ID);
	}

	/**
	 * The ride's data changed on the server: the ride-status poll runs now.
	 */
	public void notificationUpdateDadosCorrida() {
		if (getPollingService() != null) {
			getPollingService().callServiceStatusCorridaNow();
		}
	}
}
