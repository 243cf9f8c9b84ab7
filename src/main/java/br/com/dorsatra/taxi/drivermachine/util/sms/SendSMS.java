/*
 * Opens an SMS app with the number and text prefilled through ACTION_SENDTO; the user sends the
 * message. The two action strings are the ones SMSSentReceiver matches.
 */
package br.com.dorsatra.taxi.drivermachine.util.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SendSMS {
	private static SendSMS instance = null;

	public static final String SENT_ACTION = "br.com.dorsatra.taxi.drivermachine.util.sms_enviado";
	public static final String DELIVERED_ACTION = "br.com.dorsatra.taxi.drivermachine.util.sms_entregue";
	

	public static SendSMS getInstance() {
		if (instance == null) {
			instance = new SendSMS();
		}
		return instance;
	}
	
	public void sendSMS(Context context, String telefone, String mensagem) {
        Uri smsUri = Uri.parse("smsto:" + telefone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        intent.putExtra("sms_body", mensagem);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-activity context, and
        // it is not added here.
        context.startActivity(intent);
    }
}
