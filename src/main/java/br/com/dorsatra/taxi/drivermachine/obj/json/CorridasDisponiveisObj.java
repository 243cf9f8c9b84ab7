package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rides offered to the driver, with the count, change hash and ids of the pending and
 * scheduled rides and the credit warning. user_id and taxista_id are request-only.
 */
public class CorridasDisponiveisObj extends DefaultObj implements Cloneable {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String taxista_id;
	private CorridasDisponiveisJson response;

	public class CorridaJson implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;

		public String getId() {
			return id;
		}
	}

	public class CorridasDisponiveisJson implements Serializable, Cloneable {

		private static final long serialVersionUID = 1L;

		private CorridaJson[] disponiveis;
		private int pendentes;
		private int programadas;
		private String hash_pendentes;
		private String hash_programadas;
		private int[] pendentes_ids;
		private String aviso_credito;

		public CorridaJson[] getDisponiveis() {
			return disponiveis;
		}

		public int getPendentes() {
			return pendentes;
		}

		public int getProgramadas() {
			return programadas;
		}

		public String getHash_pendentes() {
			return hash_pendentes;
		}

		public String getHash_programadas() {
			return hash_programadas;
		}

		public int[] getPendentes_ids() {
			return pendentes_ids;
		}

		public String getAviso_credito() {
			return aviso_credito;
		}

		/**
		 * Drops from disponiveis the rides this driver has rejected in this process.
		 */
		public void eliminarCorridasRejeitadas() {
			RejeitarListSetupObj rejeitadas = RejeitarListSetupObj.getInstance();
			ArrayList<CorridaJson> restantes = new ArrayList<>();
			for (CorridaJson corrida : disponiveis) {
				if (!rejeitadas.isSolicitacaoIDRejected(corrida.getId())) {
					restantes.add(corrida);
				}
			}
			disponiveis = restantes.toArray(new CorridaJson[0]);
		}

		/**
		 * The arrays are copied; the rides in them are shared.
		 */
		@Override
		public CorridasDisponiveisJson clone() throws CloneNotSupportedException {
			CorridasDisponiveisJson json = (CorridasDisponiveisJson) super.clone();
			json.disponiveis = (disponiveis != null) ? disponiveis.clone() : null;
			json.pendentes_ids = (pendentes_ids != null) ? pendentes_ids.clone() : null;
			return json;
		}
	}

	@Override
	public CorridasDisponiveisObj clone() throws CloneNotSupportedException {
		CorridasDisponiveisObj obj = (CorridasDisponiveisObj) super.clone();
		obj.response = (response != null) ? response.clone() : null;
		return obj;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public CorridasDisponiveisJson getResponse() {
		return response;
	}
}
