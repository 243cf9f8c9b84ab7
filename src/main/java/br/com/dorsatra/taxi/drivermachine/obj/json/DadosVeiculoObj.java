/*
 * Holds a vehicle lookup: the caller sets user_id and either placa or taxista_id, all of them
 * transient, and the parsed reply fills response with the vehicle's plate, model and model year.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * A plate or a driver in the request; the vehicle found in the reply.
 */
public class DadosVeiculoObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String placa;
	private transient String taxista_id;
	/**
	 * Null until a reply is parsed, or when no vehicle was found in the reply.
	 */
	private DadosVeiculoJson response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public DadosVeiculoJson getResponse() {
		return response;
	}

	/**
	 * Static and Serializable, so the vehicle can be serialized on its own. ano_modelo is kept as
	 * text, not as a number.
	 */
	public static class DadosVeiculoJson implements Serializable {

		private static final long serialVersionUID = 1L;

		private String placa;
		private String modelo;
		private String ano_modelo;

		public String getPlaca() {
			return placa;
		}

		public String getModelo() {
			return modelo;
		}

		public String getAno_modelo() {
			return ano_modelo;
		}
	}
}
