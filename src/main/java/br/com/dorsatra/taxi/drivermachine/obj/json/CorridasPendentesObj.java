/*
 * Holds the pending-rides lookup: the caller sets the transient ids, and the parsed reply fills
 * response with one CorridaPendenteJson per ride. Every ride field has a getter and no setter, so
 * a ride stays as parsed.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * The pending rides: immediate rides the central left open for any driver to take. user_id and
 * taxista_id are request-only.
 */
public class CorridasPendentesObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String taxista_id;
	/**
	 * Null until a reply is parsed. Check it before iterating.
	 */
	private CorridaPendenteJson[] response;

	/**
	 * Static and Serializable, so one ride can be serialized alone, without a hidden reference to
	 * the outer object.
	 */
	public static class CorridaPendenteJson implements Serializable {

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
		 * Null when the ride has no discount. Unboxing it into an int then throws
		 * NullPointerException.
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

	public CorridaPendenteJson[] getResponse() {
		return response;
	}
}
