/*
 * Requests the outline of one area. The caller sets the three transient ids, and Gson fills
 * response with the polygon's vertices as lat/lng pairs.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * An area in the request; the vertices of its polygon in the reply, in order.
 */
public class TaxiVerticeObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String taxista_id;
	private transient String area_id;
	/**
	 * Null when the reply has no response field.
	 */
	private VerticeJson[] response;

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

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public VerticeJson[] getResponse() {
		return response;
	}

	public static class VerticeJson implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A missing lat or lng stays 0.0, since primitives cannot be null, and that puts the
		 * vertex on the equator or the prime meridian.
		 */
		private double lat;
		private double lng;

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}
	}
}
