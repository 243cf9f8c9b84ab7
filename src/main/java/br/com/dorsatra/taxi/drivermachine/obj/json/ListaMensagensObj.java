/*
 * Groups the MensagemJson array held in response with the conversa_id, taxista_id, texto and
 * ultima strings set next to it. None of the fields is transient, so default Java serialization
 * keeps them all.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class ListaMensagensObj extends DefaultObj {

	private String conversa_id;
	private String taxista_id;

	private String texto;

	/**
	 * Stored in the order it is given; sorting it with MensagemJson.compareTo would put the
	 * highest sq first.
	 */
	private MensagemJson[] response;
	private String ultima;

	private static final long serialVersionUID = -2123943233528884829L;

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public MensagemJson[] getResponse() {
		return response;
	}

	public void setResponse(MensagemJson[] response) {
		this.response = response;
	}

	public String getUltima() {
		return ultima;
	}

	public void setUltima(String ultima) {
		this.ultima = ultima;
	}

	public String getConversa_id() {
		return conversa_id;
	}

	public void setConversa_id(String conversa_id) {
		this.conversa_id = conversa_id;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

}
