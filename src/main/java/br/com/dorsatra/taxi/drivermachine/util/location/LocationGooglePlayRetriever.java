package br.com.dorsatra.taxi.drivermachine.util.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

/**
 * The device's location state: whether the GPS can be used, and whether the position is mocked.
 */
public class LocationGooglePlayRetriever {

	private static final int GPS_STATUS_LIGADO = 0;
	public static final int GPS_STATUS_DESLIGADO = 1;
	public static final int GPS_STATUS_SEM_PERMISSAO = 2;

	private static LocationGooglePlayRetriever instance;

	private final Context ctx;
	private int gpsStatus = GPS_STATUS_LIGADO;

	private LocationGooglePlayRetriever(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Keeps the application context, so the singleton holds no screen.
	 */
	public static synchronized LocationGooglePlayRetriever getInstance(Context ctx) {
		if (instance == null) {
			instance = new LocationGooglePlayRetriever(ctx.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The status found by the last isGPSEnabledAsync.
	 */
	public int getGpsStatus() {
		return gpsStatus;
	}

	/**
	 * Calls gpsLigado when location permission is held and the GPS provider is on; otherwise
	 * gpsDesligado, with getGpsStatus telling which is missing. Both get (null, null).
	 */
	public void isGPSEnabledAsync(Context ctx, ICallback gpsLigado, ICallback gpsDesligado) {
		if (!temPermissao()) {
			gpsStatus = GPS_STATUS_SEM_PERMISSAO;
		} else {
			LocationManager lm = (LocationManager) this.ctx.getSystemService(Context.LOCATION_SERVICE);
			gpsStatus = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? GPS_STATUS_LIGADO : GPS_STATUS_DESLIGADO;
		}

		if (gpsStatus == GPS_STATUS_LIGADO) {
			gpsLigado.callback(null, null);
		} else {
			gpsDesligado.callback(null, null);
		}
	}

	/**
	 * True when the last known GPS position came from a mock provider.
	 */
	@SuppressWarnings("deprecation")
	public boolean isMockLocationActive() {
		if (!temPermissao()) {
			return false;
		}
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Location ultima = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (ultima == null) {
			return false;
		}
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? ultima.isMock() : ultima.isFromMockProvider();
	}

	private boolean temPermissao() {
		return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}
}
