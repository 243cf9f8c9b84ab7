/*
 * Requests the driver's conversations. taxista_id is set by the caller and skipped by Gson because
 * it is transient, while response receives the parsed array of Conversa.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * The driver's conversations. taxista_id is request-only.
 */
public class ListaConversasObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String taxista_id;
	private Conversa[] response;

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public Conversa[] getResponse() {
		return response;
	}

	public void setResponse(Conversa[] response) {
		this.response = response;
	}
}
