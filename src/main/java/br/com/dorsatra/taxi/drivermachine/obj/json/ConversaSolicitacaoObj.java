/*
 * Holds the lookup of one ride's conversation: the caller sets both transient ids and sends the
 * request, then reads response. setResponse lets a caller store a Conversa directly.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * The conversation of one ride. The ids are request-only.
 */
public class ConversaSolicitacaoObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String taxista_id;
	private transient String solicitacao_id;
	/**
	 * Not transient, so a Conversa stored here, whether parsed or set, is kept when the object is
	 * serialized.
	 */
	private Conversa response;

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public String getSolicitacao_id() {
		return solicitacao_id;
	}

	public void setSolicitacao_id(String solicitacao_id) {
		this.solicitacao_id = solicitacao_id;
	}

	public Conversa getResponse() {
		return response;
	}

	public void setResponse(Conversa response) {
		this.response = response;
	}
}
