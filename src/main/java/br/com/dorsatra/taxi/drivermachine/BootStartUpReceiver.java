/*
 * Reacts to any broadcast it receives by loading the saved taxi settings and, only when a driver
 * is logged in, asking MessageController to start its services; otherwise it does nothing.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;

public class BootStartUpReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		TaxiSetupObj taxiObj = TaxiSetupObj.carregar(context);
		if (taxiObj.getLogado()) {
			MessageController mc = MessageController.getInstance(context);
			mc.iniciarServicos();
		}
	}

}
