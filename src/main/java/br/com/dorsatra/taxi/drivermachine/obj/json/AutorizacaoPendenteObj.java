package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * Asks for the ride waiting for the authorization of the driver's company. The reply comes as
 * DetalhesCorridaClienteObj.
 */
public class AutorizacaoPendenteObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private String user_id;
	private String taxista_id;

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
}
