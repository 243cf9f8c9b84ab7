package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * Status of the ride the driver is on. The ids are request fields; the reply carries the ride's
 * status code (StatusSolicitacaoEnum).
 */
public class StatusCorridaTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String taxista_id;
	private transient String id;
	private StatusCorridaJson response;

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

	public StatusCorridaJson getResponse() {
		return response;
	}

	public class StatusCorridaJson {
		private String status;

		public String getStatus() {
			return status;
		}
	}
}
