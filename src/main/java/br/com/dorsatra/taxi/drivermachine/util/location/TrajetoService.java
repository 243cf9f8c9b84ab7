/*
 * An IntentService whose worker is named "TXM Trajeto"; its handler does nothing with incoming
 * intents.
 */
package br.com.dorsatra.taxi.drivermachine.util.location;

import android.app.IntentService;
import android.content.Intent;

public class TrajetoService extends IntentService {
	TrajetoCorrida trajetoCorrida;

	public TrajetoService() {
		super("TXM Trajeto");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

}
