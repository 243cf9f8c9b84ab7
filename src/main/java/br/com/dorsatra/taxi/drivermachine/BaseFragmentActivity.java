/*
 * Gives the app's fragment activities shared lifecycle behaviour. onCreate loads the saved taxi
 * and driver settings and the analytics tracker. Each onResume records a screen view and registers
 * four broadcast receivers, which onPause removes. It then either exits when requerTaxistaLogado
 * demands it, or refreshes connectivity, fare settings, sound, the mock-location check and the GPS
 * header. Static flags shared by every subclass instance track background state and whether the
 * resume came from a different activity. Receivers route forced logout, active-driver updates, GPS
 * provider changes and blocked-area changes to subclass hooks and header refreshes.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.json.LogoutTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConnectivityObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.LogoutTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.Serializable;

public abstract class BaseFragmentActivity extends FragmentActivity implements INetworkStatusChangeReceiver {
	protected static boolean isControllerActivity = false;
	/**
	 * These four filters are static and built lazily on the first resume, then reused by every
	 * instance.
	 */
	private static IntentFilter providersChangedFilter;
	private static IntentFilter forceLogoutFilter;
	private static IntentFilter taxistasAtivosFilter;
	private static IntentFilter taxistaAreaBloqueio;
	/**
	 * Static, so it reflects whichever activity last resumed (false) or paused (true), not only
	 * this one.
	 */
	protected static boolean isBackground = false;
	protected static boolean resumedfromOtherActivity = false;
	/**
	 * Compared by identity on resume to tell whether a different activity was shown in between.
	 */
	private static Activity lastActivity;
	protected boolean loggedOut = false;
	protected boolean isPaused = false;
	protected TaxiSetupObj taxiObj;
	protected ConfiguracaoTaxistaSetupObj configTaxistaObj;
	protected MessageController mc;
	protected LogoutTaxistaService logoutService;
	protected Handler handler = null;
	/**
	 * When false, requerTaxistaLogado never returns true, so a logged-out session does not close
	 * this screen.
	 */
	protected boolean doLogout = true;
	protected ConnectivityObj connObj;
	private boolean isDestroyed = false;
	protected Tracker mTracker;

	@Override protected void onCreate(Bundle savedInstanceState) {
		
		// Created before super.onCreate, bound to the calling thread's looper; onStart only
		// replaces it if it is still null.
		handler = new Handler();
		
		super.onCreate(savedInstanceState);
		
		taxiObj = TaxiSetupObj.carregar(this);
		configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(getApplicationContext());
		
		CustomApplication application = (CustomApplication) getApplication();
		mTracker = application.getDefaultTracker();
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();

		isControllerActivity = false;
		CustomApplication.activityResumed();
		String appKey = Util.getAppKey(this);
		int index = appKey.indexOf("-");
		// The name starts at index 2 and ends before the first hyphen, or at the end if there is
		// none; for example, "ABcity-x" gives index 6 and the name "city". A hyphen at index 0 or
		// 1, or a key shorter than 2 characters, makes substring throw.
		String nomeApp = appKey.substring(2, index < 0 ? appKey.length() : index);
		mTracker.setScreenName(nomeApp + " - " + this.getClass().getSimpleName());
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		CrashUtil.setString("Screen", nomeApp + " - " + this.getClass().getSimpleName());
		
		isPaused = false;
		isBackground = false;
		
		resumedfromOtherActivity = false;

		// On the first resume lastActivity is null, so the flag stays false.
		if (lastActivity != null) {
			resumedfromOtherActivity = (lastActivity != this);
		}

		lastActivity = this;

		if(forceLogoutFilter == null)
			forceLogoutFilter = new IntentFilter("br.com.dorsatra.taxi.drivermachine.FORCE_LOGOUT_BROADCAST_ACTION");

		if(taxistasAtivosFilter == null)
			taxistasAtivosFilter = new IntentFilter("br.com.dorsatra.taxi.drivermachine.TAXISTAS_ATIVOS_BROADCAST_ACTION");

		if(providersChangedFilter == null)
			providersChangedFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);

		if(taxistaAreaBloqueio == null)
			taxistaAreaBloqueio = new IntentFilter("INTENT_TAXISTA_AREA_BLOQUEIO");

		// All four receivers are registered on each resume and unregistered by onPause.
		LocalBroadcastManager.getInstance(this).registerReceiver(mForcedLogoutReceiver, forceLogoutFilter);

		LocalBroadcastManager.getInstance(this).registerReceiver(mTaxistasAtivosReceiver, taxistasAtivosFilter);

		// Provider changes are system broadcasts, so this receiver goes through the context rather
		// than LocalBroadcastManager.
		registerReceiver(mGPSReceiver, providersChangedFilter);

		LocalBroadcastManager.getInstance(this).registerReceiver(mAreaBloqueioReceiver, taxistaAreaBloqueio);

		mc = MessageController.getInstance(this);

		// Reloaded on each resume so a logout made while this screen was away is noticed.
		taxiObj = TaxiSetupObj.carregar(this);
		
		// Receivers were already registered above, so onPause can unregister all four even on this
		// early-exit path.
		if (requerTaxistaLogado()) {
			isPaused = true;
			isBackground = true;
			mc.sairApp();
			finish();
		} else {
			connObj = ConnectivityObj.getInstance(this, true);
			ConfiguracaoTaxistaUtil.getConfiguracoesBandeira(this);
	
			ManagerUtil.prepareFXSound(this);
	
			verificarFakeGPS();
	
			refreshHeaderNoGPS();

		}

	}

	public boolean requerTaxistaLogado() {

		// Updates the loggedOut field as a side effect on every call.
		loggedOut = !taxiObj.getLogado();

		if (loggedOut && doLogout) {
			return true;
		} else {
			return false;
		}

	}

	private void refreshHeaderAreaBloqueio() {

		// The layout must contain incHeaderAreaBloqueio, since the view is used without a null
		// check.
		layAreaBloqueio = findViewById(R.id.incHeaderAreaBloqueio);

		if (taxiObj.getTaxistaNaAreaBloqueio()) {
			layAreaBloqueio.setVisibility(View.VISIBLE);
		} else {
			layAreaBloqueio.setVisibility(View.GONE);
		}
	}

	private View layAreaBloqueio;
	private View layNoNet;
	private View layNoGps;
	private View layEmptyViewHeaderNoNet;

	private void refreshHeaderNoGPS() {
		
		// Screens whose layout lacks the GPS header skip the check entirely.
		layNoGps = findViewById(R.id.incHeaderNoGPS);
		if (layNoGps != null) {
			LocationGooglePlayRetriever instance = LocationGooglePlayRetriever.getInstance(this);
			// Both callbacks post to handler so the views are changed on its thread. The first
			// hides the header; the second shows it and picks its text. Any status other than off
			// or no-permission keeps the previous text.
			instance.isGPSEnabledAsync(this, (msg, b) -> handler.post(() -> {
						layNoGps.setVisibility(View.GONE);
					}),
					(msg, b) -> handler.post(() -> {
						layNoGps.setVisibility(View.VISIBLE);
						TextView text = layNoGps.findViewById(R.id.txtNoNet);
						if (instance.getGpsStatus() == LocationGooglePlayRetriever.GPS_STATUS_DESLIGADO) {
							text.setText(R.string.gpsNotAvailable);
						} else if (instance.getGpsStatus() == LocationGooglePlayRetriever.GPS_STATUS_SEM_PERMISSAO) {
							text.setText(R.string.gpsNoPermission);
						}
					}));
		
			
		}
	}

	
	
	
	
	
	/**
	 * Each receiver removed here was registered in onResume; unregistering the context receiver
	 * without that pairing would throw IllegalArgumentException.
	 */
	@Override public void onPause() {
		super.onPause();
		CustomApplication.activityPaused();
		isPaused = true;
		isBackground = true;
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mForcedLogoutReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mTaxistasAtivosReceiver);
		unregisterReceiver(mGPSReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mAreaBloqueioReceiver);
	}
	
	public boolean isPaused() {
		return isPaused;
	}

	/**
	 * A null intent is ignored; the "message" extra may be null and is passed on as is.
	 */
	private BroadcastReceiver mForcedLogoutReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String message = intent.getStringExtra("message");
				Util.dlog("Local Broadcast recebido para forçar logout");
				realizarLogoutForcado(message);
			}
		}
	};

	private BroadcastReceiver mTaxistasAtivosReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Util.dlog("Local Broadcast recebido para atualizar taxistas ativos");
				atualizarTaxistasAtivos();
			}
		}
	};

	private BroadcastReceiver mGPSReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
					// Refreshes the header before calling the validarGps hook.
					handler.post(() -> {
							refreshHeaderNoGPS();
							validarGps();
					});//handler.post()
				}//if
			}//if
		}
	};

	/**
	 * Empty hook that subclasses override to react after the GPS header has been refreshed.
	 */
	protected void validarGps() {}

	private BroadcastReceiver mAreaBloqueioReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();

				if (action != null && action.equals("INTENT_TAXISTA_AREA_BLOQUEIO")) {
					refreshHeaderAreaBloqueio();
				}

			}
		}
	};

	/**
	 * Empty hook that subclasses override to handle the active-drivers broadcast.
	 */
	protected void atualizarTaxistasAtivos() {

	}
	
	/**
	 * Clears the local login, stops services and removes notifications at once. The server logout
	 * in logoutTaxista runs only after the user dismisses the abort message, posted to handler.
	 */
	private void realizarLogoutForcado(String message) {
		taxiObj.doLogout(this);
		mc.pararServicos();
		ManagerUtil.cancelAllNotification(this);
		Util.showAbortMessage(this, message, new ICallback() {
			@Override
			public void callback(String msg, Serializable obj) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						logoutTaxista();
					}
				});
			}
		});
	}

	/**
	 * Finishes this screen, then posts the restart. The extra is true unless the current activity
	 * is already MainTaxistaActivity, and CLEAR_TOP drops activities above any existing instance.
	 */
	protected void recontextualizarApp() {

		finish();

		handler.post(new Runnable() {

			@Override
			public void run() {
				boolean estaConfig = BaseFragmentActivity.this instanceof MainTaxistaActivity;

				Intent it = new Intent(BaseFragmentActivity.this, MainTaxistaActivity.class);
				it.putExtra("br.com.dorsatra.drivermachine.MainTaxistaActivity", !estaConfig);

				MainTaxistaActivity.recontextualizacao = true;
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				BaseFragmentActivity.this.startActivity(it);
			}
		});

	}


	protected void logoutTaxista() {
		// On the forced-logout path this is the second doLogout call; the request below still
		// reads login and ID from taxiObj.
		taxiObj.doLogout(this);
		logoutService = new LogoutTaxistaService(this, null);
		FcmConfigObj fcmObj = FcmConfigObj.carregar(this);
		LogoutTaxistaObj loObj = new LogoutTaxistaObj();
		// The request carries the stored push token as user_id, plus the driver's login and ID.
		loObj.setUser_id(fcmObj.getToken());
		loObj.setLogin(taxiObj.getLogin());
		loObj.setId(taxiObj.getTaxistaID());
		logoutService.enviar(loObj);
		// Exiting the app and playing the slide-out transition wait a fixed 2000 ms after enviar
		// is called.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MessageController mc = MessageController.getInstance(BaseFragmentActivity.this);
				mc.sairApp();
				overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_exit_right);
			}
		}, 2000);
	}

	/**
	 * Any exception, including unboxing a null connected, is swallowed so the headers simply stay
	 * as they were.
	 */
	@Override public void networkStatusChangeCallback(final Boolean connected) {
		try {

			layNoNet = findViewById(R.id.incHeaderNoNet);
			layEmptyViewHeaderNoNet = findViewById(R.id.layEmptyViewHeaderNoNet);
			if (layNoNet != null) {
				if (connected) {
					if (layEmptyViewHeaderNoNet != null)
						layEmptyViewHeaderNoNet.setVisibility(View.GONE);
					layNoNet.setVisibility(View.GONE);
				} else {
					if (layEmptyViewHeaderNoNet != null)
						layEmptyViewHeaderNoNet.setVisibility(View.VISIBLE);
					layNoNet.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {// falhas ao atualizar o cabeçalho são ignoradas

		}
	}

	/**
	 * Returns true at once when fake GPS is permitted. Below Android M, ManagerUtil checks for
	 * mock location; from M on, the location retriever does. On detection, the warning's callback
	 * opens developer settings and then ends the process.
	 */
	private boolean verificarFakeGPS() {
		if (Util.getPermiteFakeGPS(this))
			return true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && ManagerUtil.isMockLocationOn(this)) {
			Util.showMessageAviso(this, R.string.msgFakeGPS, new ICallback() {
				@Override public void callback(String msg, Serializable obj) {
					startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
					System.exit(0);
				}
			});
			return false;
		}

		LocationGooglePlayRetriever instance = LocationGooglePlayRetriever.getInstance(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && instance.isMockLocationActive()) {
			Util.showMessageAviso(this, R.string.msgMockLocation, new ICallback() {
				@Override public void callback(String msg, Serializable obj) {
					startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
					System.exit(0);
				}
			});
			return false;
		}
		return true;
	}

	public boolean isBackground() {
		return isBackground;
	}

	@Override protected void onDestroy() {
		// Set before super.onDestroy so the overridden isDestroyed already reports true during
		// teardown.
		isDestroyed = true;
		super.onDestroy();
	}

	@Override public boolean isDestroyed() {
		return isDestroyed;
	}
	
	
	/**
	 * Default hook; subclasses return true to opt in.
	 */
	public boolean usarReskin() {
		return false;	
	}
}
