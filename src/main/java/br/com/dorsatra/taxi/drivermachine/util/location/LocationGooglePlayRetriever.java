package br.com.dorsatra.taxi.drivermachine.util.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.TaxiVerticeObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The device's location: whether the GPS can be used, whether the position is mocked, and the
 * position itself. Fixes come from the fused provider, which hands them to LocationService; that
 * service passes each one to didReceiveNewLocationFix.
 */
public class LocationGooglePlayRetriever {

	private static final int GPS_STATUS_LIGADO = 0;
	public static final int GPS_STATUS_DESLIGADO = 1;
	public static final int GPS_STATUS_SEM_PERMISSAO = 2;

	/**
	 * Fixes are asked for every 5 s, and taken up to every 2 s when another app gets them sooner.
	 */
	private static final long INTERVALO_ATUALIZACAO_MS = 5000;
	private static final long INTERVALO_MINIMO_MS = 2000;
	private static final String CHAVE_ULTIMA_POSICAO = "LocationGooglePlayRetriever_ultimaPosicao";

	private static LocationGooglePlayRetriever instance;

	private final Context ctx;
	private int gpsStatus = GPS_STATUS_LIGADO;
	private GPSDataObj currentGPSData;
	private Location lastFusedLocation;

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
		if (isGPSEnabled(ctx)) {
			gpsLigado.callback(null, null);
		} else {
			gpsDesligado.callback(null, null);
		}
	}

	/**
	 * True when location permission is held and the GPS provider is on. Also updates getGpsStatus.
	 */
	public boolean isGPSEnabled(Context ctx) {
		if (!temPermissao()) {
			gpsStatus = GPS_STATUS_SEM_PERMISSAO;
		} else {
			LocationManager lm = (LocationManager) this.ctx.getSystemService(Context.LOCATION_SERVICE);
			gpsStatus = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? GPS_STATUS_LIGADO : GPS_STATUS_DESLIGADO;
		}
		return gpsStatus == GPS_STATUS_LIGADO;
	}

	/**
	 * Asks the fused provider for fixes, delivered to LocationService, and for its last known
	 * location. Asking again replaces the earlier request. Without location permission nothing is
	 * asked.
	 */
	@SuppressLint("MissingPermission")
	public void setupLocationUpdates() {
		if (!temPermissao()) {
			return;
		}
		LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, INTERVALO_ATUALIZACAO_MS)
				.setMinUpdateIntervalMillis(INTERVALO_MINIMO_MS)
				.build();
		LocationServices.getFusedLocationProviderClient(ctx).requestLocationUpdates(request, getLocationPendingIntent());
		LocationServices.getFusedLocationProviderClient(ctx).getLastLocation().addOnSuccessListener(location -> {
			if (location != null) {
				lastFusedLocation = location;
			}
		});
	}

	/**
	 * Stops the fixes asked for by setupLocationUpdates.
	 */
	public void stopRetrieval() {
		LocationServices.getFusedLocationProviderClient(ctx).removeLocationUpdates(getLocationPendingIntent());
	}

	/**
	 * The same PendingIntent on every call, so stopRetrieval removes what setupLocationUpdates
	 * asked for. The provider adds the fix to it, so it must be mutable.
	 */
	private PendingIntent getLocationPendingIntent() {
		Intent intent = new Intent(ctx, LocationService.class);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flags |= PendingIntent.FLAG_MUTABLE;
		}
		return PendingIntent.getService(ctx, 0, intent, flags);
	}

	/**
	 * Keeps the fix as the current position, also in storage, so it outlives the process, and adds
	 * it to the track of the ride being attended (TrajetoManager ignores it when there is none).
	 * Whether the fix lies in a blocked area is saved in TaxiSetupObj and told to the screens.
	 */
	public synchronized void didReceiveNewLocationFix(GPSDataObj gpsData) {
		currentGPSData = gpsData;
		SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
		config.edit().putString(CHAVE_ULTIMA_POSICAO, gpsData.serializeToString()).apply();
		TrajetoManager.getInstance(ctx).addPosition(gpsData);
		TaxiSetupObj taxiObj = TaxiSetupObj.carregar(ctx);
		boolean naAreaBloqueio = isNaAreaBloqueio(gpsData);
		// Saved (a synchronous commit) only when it changes; the screens are told on every fix.
		if (naAreaBloqueio != taxiObj.getTaxistaNaAreaBloqueio()) {
			taxiObj.setTaxistaNaAreaBloqueio(naAreaBloqueio);
			taxiObj.salvar(ctx);
		}
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("INTENT_TAXISTA_AREA_BLOQUEIO"));
	}

	/**
	 * Whether the fix lies inside one of the configuration's blocked areas, each a polygon of
	 * vertices in order ("poligono"): a ray from the fix crosses its edges an odd number of times.
	 */
	private boolean isNaAreaBloqueio(GPSDataObj gpsData) {
		String areas = ConfiguracaoTaxistaSetupObj.carregar(ctx).getAreas_bloqueio();
		double lat = gpsData.getLatitude(), lng = gpsData.getLongitude();
		Gson gson = new Gson();
		for (JsonElement area : areas == null ? new JsonArray() : JsonParser.parseString(areas).getAsJsonArray()) {
			TaxiVerticeObj.VerticeJson[] v = gson.fromJson(area.getAsJsonObject().get("poligono"), TaxiVerticeObj.VerticeJson[].class);
			boolean dentro = false;
			for (int i = 0, j = v.length - 1; i < v.length; j = i++) {
				if ((v[i].getLat() > lat) != (v[j].getLat() > lat)
						&& lng < v[i].getLng() + (lat - v[i].getLat()) * (v[j].getLng() - v[i].getLng()) / (v[j].getLat() - v[i].getLat())) {
					dentro = !dentro;
				}
			}
			if (dentro) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The last fix received. Before any fix in this process, the stored one, marked fromPrefs;
	 * with none stored, a position with every field zero.
	 */
	public synchronized GPSDataObj getCurrentGPSData() {
		if (currentGPSData == null) {
			SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
			GPSDataObj armazenada = new GPSDataObj(config.getString(CHAVE_ULTIMA_POSICAO, null));
			armazenada.setFromPrefs(true);
			return armazenada;
		}
		return currentGPSData;
	}

	public boolean hasFusedLocation() {
		return lastFusedLocation != null;
	}

	/**
	 * The fused provider's last known location, as found by the last setupLocationUpdates.
	 */
	public Location getLastFusedLocation() {
		return lastFusedLocation;
	}

	/**
	 * True when the last fix received came from a mock provider. The stored fix carries no mock
	 * flag, so before any fix in this process it is false.
	 */
	public boolean isMockLocationActive() {
		return getCurrentGPSData().isMock();
	}

	private boolean temPermissao() {
		return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}
}
