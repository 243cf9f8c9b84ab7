/*
 * Holds a response array of FilaPA entries, each a public pos and nome pair, next to a transient
 * ponto_apoio_id that default Java serialization leaves out.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

public class ListaFilaPAObj extends DefaultObj {

	private transient String ponto_apoio_id;
	private FilaPA[] response;

	public class FilaPA implements Serializable {

		private static final long serialVersionUID = 2956726687745395167L;

		/**
		 * Public fields with no accessors; both are plain Strings, so pos is not parsed as a
		 * number here.
		 */
		public String pos;
		public String nome;

	}

	private static final long serialVersionUID = -5935759169646256397L;

	public FilaPA[] getResponse() {
		return response;
	}

	public void setResponse(FilaPA[] response) {
		this.response = response;
	}

	public String getPonto_apoio_id() {
		return ponto_apoio_id;
	}

	public void setPonto_apoio_id(String ponto_apoio_id) {
		this.ponto_apoio_id = ponto_apoio_id;
	}

}
