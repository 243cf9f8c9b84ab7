package br.com.dorsatra.taxi.drivermachine.obj.telas;

import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The rides screen's data, shared in memory for this process: the rides on offer, the pending and
 * scheduled counts and hashes, the rides already seen and the pending rides already alerted.
 */
public class CorridasDisponiveisTaxiObj {

	private static CorridasDisponiveisTaxiObj instance;

	private CorridasDisponiveisObj.CorridaJson[] corridasJson;
	private int corridasPendentes;
	private int corridasProgramadas;
	private String hashPendentes;
	private String hashProgramadas;

	private final HashSet<String> corridasVistas = new HashSet<>();
	private final HashSet<Integer> pendentesAlertadas = new HashSet<>();

	private CorridasDisponiveisTaxiObj() {
	}

	public static synchronized CorridasDisponiveisTaxiObj getInstance() {
		if (instance == null) {
			instance = new CorridasDisponiveisTaxiObj();
		}
		return instance;
	}

	public CorridasDisponiveisObj.CorridaJson[] getCorridasJson() {
		return corridasJson;
	}

	public int getCorridasPendentes() {
		return corridasPendentes;
	}

	public int getCorridasProgramadas() {
		return corridasProgramadas;
	}

	public void setCorridasJson(CorridasDisponiveisObj.CorridaJson[] corridasJson) {
		this.corridasJson = corridasJson;
	}

	public void setCorridasPendentes(int corridasPendentes) {
		this.corridasPendentes = corridasPendentes;
	}

	public void setCorridasProgramadas(int corridasProgramadas) {
		this.corridasProgramadas = corridasProgramadas;
	}

	/**
	 * Remembers the rides as seen and returns the ids of those not seen before.
	 */
	public ArrayList<String> addCorridaDisponivel(CorridasDisponiveisObj.CorridaJson[] corridas) {
		ArrayList<String> novas = new ArrayList<>();
		for (CorridasDisponiveisObj.CorridaJson corrida : corridas) {
			if (corridasVistas.add(corrida.getId())) {
				novas.add(corrida.getId());
			}
		}
		return novas;
	}

	public void addCorridaPendente(String hashPendentes) {
		this.hashPendentes = hashPendentes;
	}

	public void addCorridaProgramada(String hashProgramadas) {
		this.hashProgramadas = hashProgramadas;
	}

	/**
	 * True for a pending ride that was not in the last set passed to trocaPendentes.
	 */
	public boolean alertaPendente(int id) {
		return !pendentesAlertadas.contains(id);
	}

	/**
	 * Replaces the pending rides already alerted; null clears them.
	 */
	public void trocaPendentes(int[] ids) {
		pendentesAlertadas.clear();
		if (ids != null) {
			for (int id : ids) {
				pendentesAlertadas.add(id);
			}
		}
	}
}
