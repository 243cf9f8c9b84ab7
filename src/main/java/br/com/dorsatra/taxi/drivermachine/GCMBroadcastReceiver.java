package br.com.dorsatra.taxi.drivermachine;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Both answers to the dialog are covered above. onReceive is empty, so every received broadcast is
 * ignored.
 */
@Deprecated
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
