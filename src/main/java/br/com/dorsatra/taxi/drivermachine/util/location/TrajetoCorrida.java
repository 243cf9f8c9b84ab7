package br.com.dorsatra.taxi.drivermachine.util.location;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The track of one ride in one status (accepted or in progress): the fixes received and the same
 * fixes smoothed by SimpleKalmanFilter. Besides memory, it is stored as JSON under the ride's id,
 * one entry per status, so a track made before the app closed is picked up by the next
 * TrajetoCorrida built for the same ride and status.
 */
public class TrajetoCorrida {

	/**
	 * File names in the app's files dir: the ride's GPX is TXM_FILE_LOG_PREFIX + id + ".txt".
	 */
	public static final String TXM_FILE_LOG_PREFIX = "TXM_GPX_";
	public static final String TXM_FILE_LOG_DEBUG_PREFIX = "TXM_LOG_";

	private static final String TRAJETO_CORRIDA_PREF = "TrajetoCorrida";

	private final String id_corrida;
	private final StatusSolicitacaoEnum status;
	private final Context ctx;
	private final SimpleKalmanFilter kalman = new SimpleKalmanFilter();

	private Trilha trilha;

	/**
	 * Set by parar: a stopped track takes no more positions (TrajetoManager checks it).
	 */
	public boolean finalizado;

	/**
	 * What is stored for one status of the ride.
	 */
	private static class Trilha {
		ArrayList<GPSDataObj> posicoes = new ArrayList<>();
		ArrayList<GPSDataObj> posicoesKalman = new ArrayList<>();
		boolean finalizado;
	}

	public TrajetoCorrida(String id_corrida, StatusSolicitacaoEnum status, Context ctx) {
		this.id_corrida = id_corrida;
		this.status = status;
		this.ctx = ctx;
		HashMap<String, Trilha> trilhas = carregarTrilhas();
		trilha = trilhas.containsKey(status.getData()) ? trilhas.get(status.getData()) : new Trilha();
		finalizado = trilha.finalizado;
		// The filter goes on from the last smoothed position.
		if (!trilha.posicoesKalman.isEmpty()) {
			GPSDataObj ultima = trilha.posicoesKalman.get(trilha.posicoesKalman.size() - 1);
			kalman.setState(ultima.getLatitude(), ultima.getLongitude(), ultima.getAcuracia(), ultima.getQuando());
		}
	}

	public synchronized void addPosition(GPSDataObj posicao) {
		trilha.posicoes.add(posicao);
		trilha.posicoesKalman.add(kalman.process(posicao));
		salvar();
	}

	/**
	 * Stops the track; it is kept, stopped, until cleared.
	 */
	public synchronized void parar() {
		finalizado = true;
		salvar();
	}

	/**
	 * Empties the track and forgets what is stored for the ride.
	 */
	public synchronized void clear() {
		trilha = new Trilha();
		finalizado = false;
		ctx.getSharedPreferences(TRAJETO_CORRIDA_PREF, Context.MODE_PRIVATE).edit().remove(id_corrida).commit();
	}

	public String getId_corrida() {
		return id_corrida;
	}

	/**
	 * The last smoothed position; null while the track is empty.
	 */
	public synchronized GPSDataObj getLastKalmanPosition() {
		if (trilha.posicoesKalman.isEmpty()) {
			return null;
		}
		return trilha.posicoesKalman.get(trilha.posicoesKalman.size() - 1);
	}

	public synchronized ArrayList<LatLng> obterTrajetoKalman() {
		ArrayList<LatLng> coordenadas = new ArrayList<>();
		for (GPSDataObj p : trilha.posicoesKalman) {
			coordenadas.add(p.getLatLng());
		}
		return coordenadas;
	}

	/**
	 * The smoothed track in Google's encoded polyline format (coordinates to 1e-5 degrees, each
	 * point as the difference from the one before). An empty track gives "".
	 */
	public synchronized String getEncodedPolyline() {
		StringBuilder sb = new StringBuilder();
		long latAnterior = 0;
		long lngAnterior = 0;
		for (GPSDataObj p : trilha.posicoesKalman) {
			long lat = Math.round(p.getLatitude() * 1e5);
			long lng = Math.round(p.getLongitude() * 1e5);
			codificar(lat - latAnterior, sb);
			codificar(lng - lngAnterior, sb);
			latAnterior = lat;
			lngAnterior = lng;
		}
		return sb.toString();
	}

	private static void codificar(long valor, StringBuilder sb) {
		long v = valor < 0 ? ~(valor << 1) : valor << 1;
		while (v >= 0x20) {
			sb.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		sb.append((char) (v + 63));
	}

	private HashMap<String, Trilha> carregarTrilhas() {
		SharedPreferences sp = ctx.getSharedPreferences(TRAJETO_CORRIDA_PREF, Context.MODE_PRIVATE);
		HashMap<String, Trilha> trilhas = new Gson().fromJson(sp.getString(id_corrida, null),
				new TypeToken<HashMap<String, Trilha>>() { }.getType());
		return trilhas == null ? new HashMap<String, Trilha>() : trilhas;
	}

	private void salvar() {
		trilha.finalizado = finalizado;
		HashMap<String, Trilha> trilhas = carregarTrilhas();
		trilhas.put(status.getData(), trilha);
		ctx.getSharedPreferences(TRAJETO_CORRIDA_PREF, Context.MODE_PRIVATE).edit()
				.putString(id_corrida, new Gson().toJson(trilhas)).commit();
	}
}
