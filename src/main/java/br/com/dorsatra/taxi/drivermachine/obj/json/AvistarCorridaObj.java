/*
 * Carries a request id and a driver id through getters and setters.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class AvistarCorridaObj extends DefaultObj {

	private static final long serialVersionUID = -7093177209072731540L;
	/**
	 * Both fields are transient, so serialization that honors the modifier keeps neither id.
	 */
	private transient String id;
	private transient String taxista_id;
	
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
	
}
