/*
 * Shows a short toast for the outcome of an SMS. The broadcast action, sent or delivered (the
 * constants in SendSMS), selects the pair of messages, and the result code selects success or
 * failure.
 */
package br.com.dorsatra.taxi.drivermachine.util.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import br.com.dorsatra.taxi.drivermachine.R;

public class SMSSentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = null;

		String action = intent.getAction();
		int resultCode = getResultCode();
		if (resultCode == Activity.RESULT_OK) {
			if (SendSMS.SENT_ACTION.equals(action)) {
				s = (String) context.getResources().getText(
						R.string.sms_enviado_sucesso);
			} else if (SendSMS.DELIVERED_ACTION.equals(action)) {
				s = (String) context.getResources().getText(
						R.string.sms_entregue_sucesso);
			}
		} else {

			if (SendSMS.SENT_ACTION.equals(action)) {
				// No service and radio off share the no-signal message; any other send error gets
				// the generic failure text.
				if (resultCode == SmsManager.RESULT_ERROR_NO_SERVICE
						|| resultCode == SmsManager.RESULT_ERROR_RADIO_OFF) {
					s = (String) context.getResources().getText(
							R.string.sms_enviado_falha_sem_sinal);
				} else {
					s = (String) context.getResources().getText(
							R.string.sms_enviado_falha);
				}
			} else if (SendSMS.DELIVERED_ACTION.equals(action)) {
				s = (String) context.getResources().getText(
						R.string.sms_entregue_falha);
			}
		}

		// Any exception thrown while showing the toast is ignored, so the receiver still returns
		// normally.
		try {
			Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
}
