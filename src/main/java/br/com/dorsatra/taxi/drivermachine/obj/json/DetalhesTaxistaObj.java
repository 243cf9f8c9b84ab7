/*
 * Asks for the driver assigned to a client's ride and holds the answer. The caller sets the ids
 * through the setters, and Gson fills response, a nested object whose fields have getters only.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * A client's ride (id) in the request; the driver serving it in the reply.
 */
public class DetalhesTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	/**
	 * These are ordinary fields, so Gson writes them into the request and overwrites them with any
	 * same-named values in the reply.
	 */
	private String user_id;
	private String cliente_id;
	private String id;
	private DetalhesTaxistaJson response;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DetalhesTaxistaJson getResponse() {
		return response;
	}

	/**
	 * Static, so it needs no outer instance to be created, and Serializable, so a parsed driver
	 * can be put in a Bundle or Intent extra.
	 */
	public static class DetalhesTaxistaJson implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String nome;
		private String placa;
		private String modelo;

		public String getId() {
			return id;
		}

		public String getNome() {
			return nome;
		}

		public String getPlaca() {
			return placa;
		}

		public String getModelo() {
			return modelo;
		}
	}
}
