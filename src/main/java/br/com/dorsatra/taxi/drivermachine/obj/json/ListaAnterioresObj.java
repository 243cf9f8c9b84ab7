package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * The messages of a conversation older than primeira, the oldest one the screen holds. The ids
 * and primeira are request-only.
 */
public class ListaAnterioresObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String taxista_id;
	private transient String conversa_id;
	private transient String primeira;
	private MensagemJson[] response;

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public String getConversa_id() {
		return conversa_id;
	}

	public void setConversa_id(String conversa_id) {
		this.conversa_id = conversa_id;
	}

	public String getPrimeira() {
		return primeira;
	}

	public void setPrimeira(String primeira) {
		this.primeira = primeira;
	}

	public MensagemJson[] getResponse() {
		return response;
	}

	public void setResponse(MensagemJson[] response) {
		this.response = response;
	}
}
