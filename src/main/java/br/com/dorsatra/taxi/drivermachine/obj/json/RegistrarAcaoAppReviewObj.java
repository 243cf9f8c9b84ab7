/*
 * Carries a transient taxista_id and acao, which default Java serialization drops, and a message
 * String array that stays in the serialized form.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class RegistrarAcaoAppReviewObj extends DefaultObj {

	private transient String taxista_id;
	private transient String acao;
	private String[] message;
	
	public String getTaxista_id() {
		return taxista_id;
	}
	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}
	public String getAcao() {
		return acao;
	}
	public void setAcao(String acao) {
		this.acao = acao;
	}
	public String[] getMessage() {
		return message;
	}
	public void setMessage(String[] message) {
		this.message = message;
	}

}
