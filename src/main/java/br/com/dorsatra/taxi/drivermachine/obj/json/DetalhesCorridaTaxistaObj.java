/*
 * Pairs a ride-details request with its reply. The constructor fixes the three ids that identify
 * the ride, and Gson fills response from the reply, since response has no setter.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * The details of one of the driver's rides (solicitacao20/detalhes). The service stamps the
 * request's ids back onto the reply.
 */
public class DetalhesCorridaTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike response, these ids are not transient, so Gson writes them into the request and
	 * replaces them with any same-named values the reply carries.
	 */
	private String user_id;
	private String taxista_id;
	private String id;
	private DetalhesCorridaJson response;

	public DetalhesCorridaTaxistaObj(String user_id, String taxista_id, String id) {
		this.user_id = user_id;
		this.taxista_id = taxista_id;
		this.id = id;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DetalhesCorridaJson getResponse() {
		return response;
	}
}
