/*
 * Requests the driver's finished rides and holds them. The caller sets the two transient ids,
 * which Gson skips, and Gson fills response from the reply's array.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * The driver's finished rides, newest first. user_id and taxista_id are request-only.
 */
public class HistoricoCorridasFinalizadasObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String taxista_id;
	/**
	 * Null when the reply has no response field, and empty when the reply sends [].
	 */
	private CorridaFinalizadaJson[] response;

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

	public CorridaFinalizadaJson[] getResponse() {
		return response;
	}

	/**
	 * One finished ride; passed whole to the detail screen.
	 */
	public static class CorridaFinalizadaJson implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * No setters: Gson sets these fields directly from JSON keys of the same names, so
		 * renaming a field breaks that mapping.
		 */
		private String id;
		private String nome_passageiro;
		private String endereco_partida;
		private String bairro_partida;
		/**
		 * Kept as the text received; nothing here parses or checks it.
		 */
		private String data_hora_solicitacao;

		public String getId() {
			return id;
		}

		public String getNome_passageiro() {
			return nome_passageiro;
		}

		public String getEndereco_partida() {
			return endereco_partida;
		}

		public String getBairro_partida() {
			return bairro_partida;
		}

		/**
		 * "yyyy-MM-dd HH:mm:ss".
		 */
		public String getData_hora_solicitacao() {
			return data_hora_solicitacao;
		}
	}
}
