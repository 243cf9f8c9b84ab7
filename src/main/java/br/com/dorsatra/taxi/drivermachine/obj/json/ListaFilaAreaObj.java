/*
 * Requests one area's queue. area_id is transient and set by the caller, and Gson fills response
 * with one FilaArea for each queued vehicle.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * The vehicles queued in one area, in order. area_id is request-only.
 */
public class ListaFilaAreaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String area_id;
	private FilaArea[] response;

	public class FilaArea implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * pos arrives as text, so comparing two values as strings puts "10" before "2".
		 */
		public String pos;
		public String nome;
	}

	public FilaArea[] getResponse() {
		return response;
	}

	public void setResponse(FilaArea[] response) {
		this.response = response;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
}
