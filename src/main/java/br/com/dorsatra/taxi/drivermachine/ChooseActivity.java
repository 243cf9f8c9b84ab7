/*
 * Acts as a routing screen. When the device is offline, it shows a warning and closes once that
 * warning is dismissed. When online, it refreshes the push token if the stored version differs
 * from the installed version code, then opens SplashActivity and finishes itself.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class ChooseActivity extends BaseActivity {
	private Intent it;
	private final static int PLAY_SERVICES_RETURN = 5;
	private final static int TXM_VERSION_FIREBASE = 202;
	private Handler h;
	private final int DELAY_BETWEEN_CHECK_GCM = 2000;
	private int contadorGCM = 3;
	private ProgressDialog pdGCM;
	MessageController mc;
	private boolean isRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mc = MessageController.getInstance(this);

		setContentView(R.layout.choose);

		// Offline, nothing else runs: no token refresh and no splash, only the warning whose
		// callback finishes this activity.
		if(!ManagerUtil.isDeviceOnline(this)){
			Util.showMessageAviso(this, R.string.deviceNotOnline, new ICallback() {

				@Override
				public void callback(String msg, Serializable obj) {
					finish();
				}
			});
		} else {
				// token de push é renovado quando a versão do app mudou
				if (FcmConfigObj.carregar(this).getVersion() != ManagerUtil.getAppVersionCode
						(this)) {
					ManagerUtil.refreshPushToken(this);
				}

				it = new Intent(ChooseActivity.this, SplashActivity.class);

				startActivity(it);
				// Finishing right after startActivity keeps this screen out of the back stack, so
				// Back from the splash screen does not return here.
				finish();

		}

	}
}
