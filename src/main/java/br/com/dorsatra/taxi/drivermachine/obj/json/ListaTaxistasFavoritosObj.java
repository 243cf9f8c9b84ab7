/*
 * Models a nested response tree: the response array holds TaxistaFavoritoJson items, each with an
 * id, rating strings and a nested Taxista, which in turn holds a RelacionamentoCliente. Data only
 * moves in and out through getters and setters, and no method here computes or validates anything.
 * cliente_id and user_id are transient and sit next to the response, so default Java serialization
 * drops them and keeps the response tree.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

public class ListaTaxistasFavoritosObj extends DefaultObj {

	private transient String cliente_id;

	private transient String user_id;

	private TaxistaFavoritoJson[] response;

	/**
	 * Non-static inner class, so each instance is tied to an enclosing ListaTaxistasFavoritosObj
	 * and cannot be created without one.
	 */
	public class TaxistaFavoritoJson implements Serializable {

		private static final long serialVersionUID = -4792653795272094961L;

		private String id;

		private Taxista taxista;

		/**
		 * Rating fields are kept as raw Strings; nothing here parses avaliacao as a number or
		 * data_hora_avaliacao as a date.
		 */
		private String avaliacao;
		private String data_hora_avaliacao;
		private String observacao_avaliacao;

		public String getAvaliacao() {
			return avaliacao;
		}

		public void setAvaliacao(String avaliacao) {
			this.avaliacao = avaliacao;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getObservacao_avaliacao() {
			return observacao_avaliacao;
		}

		public void setObservacao_avaliacao(String observacao_avaliacao) {
			this.observacao_avaliacao = observacao_avaliacao;
		}

		public String getData_hora_avaliacao() {
			return data_hora_avaliacao;
		}

		public void setData_hora_avaliacao(String data_hora_avaliacao) {
			this.data_hora_avaliacao = data_hora_avaliacao;
		}

		public Taxista getTaxista() {
			return taxista;
		}

		public void setTaxista(Taxista taxista) {
			this.taxista = taxista;
		}

	}

	public class Taxista implements Serializable {

		private static final long serialVersionUID = 6128656599359761781L;

		private String nome;

		private String id;

		private String status_taxi;

		/**
		 * Average kept as a String and not parsed here; an absent value is null.
		 */
		private String avaliacao_media;

		/**
		 * Nested object carrying an id and tipo_relacionamento; null when never set.
		 */
		private RelacionamentoCliente relacionamentoCliente;

		public RelacionamentoCliente getRelacionamentoCliente() {
			return relacionamentoCliente;
		}

		public void setRelacionamentoCliente(
				RelacionamentoCliente relacionamentoCliente) {
			this.relacionamentoCliente = relacionamentoCliente;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAvaliacao_media() {
			return avaliacao_media;
		}

		public void setAvaliacao_media(String avaliacao_media) {
			this.avaliacao_media = avaliacao_media;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getStatus_taxi() {
			return status_taxi;
		}

		public void setStatus_taxi(String status_taxi) {
			this.status_taxi = status_taxi;
		}
	}

	public class RelacionamentoCliente implements Serializable {

		private static final long serialVersionUID = 1048020155278450009L;

		private String id;

		/**
		 * No check is applied here, so any String, including null, is stored as given.
		 */
		private String tipo_relacionamento;

		public String getTipo_relacionamento() {
			return tipo_relacionamento;
		}

		public void setTipo_relacionamento(String tipo_relacionamento) {
			this.tipo_relacionamento = tipo_relacionamento;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}

	private static final long serialVersionUID = -3498739503733109998L;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCliente_id() {
		return cliente_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public TaxistaFavoritoJson[] getResponse() {
		return response;
	}

	public void setResponse(TaxistaFavoritoJson[] response) {
		this.response = response;
	}

}
