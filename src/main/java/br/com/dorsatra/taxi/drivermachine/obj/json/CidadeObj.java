/*
 * Holds a city lookup: the caller sets uf_id and sends the request, then reads response, which
 * holds one id and name per city of that state.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * The cities of one state. uf_id is request-only.
 */
public class CidadeObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String uf_id;

	/**
	 * Null until a reply is parsed. The array keeps the order the server sent.
	 */
	private CidadeJson[] response;

	public String getUf_id() {
		return uf_id;
	}

	public void setUf_id(String uf_id) {
		this.uf_id = uf_id;
	}

	public CidadeJson[] getResponse() {
		return response;
	}

	public static class CidadeJson {
		private String id;
		private String nome;

		public String getId() {
			return id;
		}

		public String getNome() {
			return nome;
		}
	}
}
