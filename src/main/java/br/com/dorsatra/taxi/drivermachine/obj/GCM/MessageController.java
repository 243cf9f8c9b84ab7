package br.com.dorsatra.taxi.drivermachine.obj.GCM;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

/**
 * Single point that starts and stops the app's background work and its notifications.
 */
public class MessageController {

	private static MessageController instance;

	private final Context ctx;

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
	 * Stops the background work. None runs yet, so only the app's notifications are removed.
	 */
	public void pararServicos() {
		ManagerUtil.cancelAllNotification(ctx);
	}

	/**
	 * Leaves the app's background state: everything started is stopped.
	 */
	public void sairApp() {
		pararServicos();
	}
}
