/*
 * Holds the poll of rides offered to the driver: the caller sets the transient ids, the parsed
 * reply fills response, and eliminarCorridasRejeitadas can then strip the rides this driver
 * refused. The two clone methods work together so a copy owns its arrays. Removing rides from one
 * copy's list leaves the other's list as it was, while the CorridaJson entries themselves stay
 * shared.
 */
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

	/**
	 * Has the same fields as CorridasPendentesObj.CorridaPendenteJson, but is a separate inner
	 * type, so one can't be passed where the other is expected.
	 */
	public class CorridaJson implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String endereco_partida;
		private String bairro_partida;
		private String nome_cidade_partida;
		private String apelido_endereco_partida;
		private String aviso_taxista;
		private String observacao;
		private String tipo_operacao;
		private String nome_categoria;
		private String tipo_pagamento;
		private String nome_empresa;
		/**
		 * Null when the ride has no discount. Unboxing it into an int then throws.
		 */
		private Integer perc_desconto;
		private String nome_bandeira_chamada;

		public String getId() {
			return id;
		}

		public String getEndereco_partida() {
			return endereco_partida;
		}

		public String getBairro_partida() {
			return bairro_partida;
		}

		public String getNome_cidade_partida() {
			return nome_cidade_partida;
		}

		public String getApelido_endereco_partida() {
			return apelido_endereco_partida;
		}

		public String getAviso_taxista() {
			return aviso_taxista;
		}

		public String getObservacao() {
			return observacao;
		}

		public String getTipo_operacao() {
			return tipo_operacao;
		}

		public String getNome_categoria() {
			return nome_categoria;
		}

		public String getTipo_pagamento() {
			return tipo_pagamento;
		}

		public String getNomeEmpresa() {
			return nome_empresa;
		}

		public Integer getPerc_desconto() {
			return perc_desconto;
		}

		public String getNome_bandeira_chamada() {
			return nome_bandeira_chamada;
		}
	}

	public class CorridasDisponiveisJson implements Serializable, Cloneable {

		private static final long serialVersionUID = 1L;

		private CorridaJson[] disponiveis;
		/**
		 * Counts sent by the server. They are independent of the length of disponiveis.
		 */
		private int pendentes;
		private int programadas;
		private String hash_pendentes;
		private String hash_programadas;
		/**
		 * Ints, while ride ids elsewhere in these objects are Strings, so matching them needs a
		 * conversion.
		 */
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
			// Shared singleton, so rejections recorded anywhere in the process apply here.
			RejeitarListSetupObj rejeitadas = RejeitarListSetupObj.getInstance();
			ArrayList<CorridaJson> restantes = new ArrayList<>();
			// Needs disponiveis to be non-null: a for-each over a null array throws
			// NullPointerException. For example, ids "7", "8" and "9" with "8" rejected leave "7"
			// and "9", in that order.
			for (CorridaJson corrida : disponiveis) {
				if (!rejeitadas.isSolicitacaoIDRejected(corrida.getId())) {
					restantes.add(corrida);
				}
			}
			// Assigns a new, exactly sized array instead of editing the old one. An array taken
			// earlier through getDisponiveis keeps the full list.
			disponiveis = restantes.toArray(new CorridaJson[0]);
		}

		/**
		 * The arrays are copied; the rides in them are shared.
		 */
		@Override
		public CorridasDisponiveisJson clone() throws CloneNotSupportedException {
			// super.clone copies the counts, the hashes and the array references. The next two
			// lines swap the references for copies of their own.
			CorridasDisponiveisJson json = (CorridasDisponiveisJson) super.clone();
			// A null array stays null in the copy. Otherwise the copy's array holds the same
			// CorridaJson objects.
			json.disponiveis = (disponiveis != null) ? disponiveis.clone() : null;
			json.pendentes_ids = (pendentes_ids != null) ? pendentes_ids.clone() : null;
			return json;
		}
	}

	@Override
	public CorridasDisponiveisObj clone() throws CloneNotSupportedException {
		// After super.clone, response is replaced with its own clone. Otherwise both objects would
		// share one CorridasDisponiveisJson, and eliminarCorridasRejeitadas on either would shrink
		// both.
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
