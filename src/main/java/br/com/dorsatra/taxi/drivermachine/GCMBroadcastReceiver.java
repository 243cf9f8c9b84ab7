package br.com.dorsatra.taxi.drivermachine;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * onReceive is empty, so every received broadcast is ignored.
 */
@Deprecated
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
