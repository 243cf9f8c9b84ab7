/*
 * Sends a point and receives the taxis near it. The caller sets user_id and the coordinates, which
 * are transient, and Gson fills response with one TaxiProximoJson per taxi.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * A point in the request; the taxis near it in the reply, nearest first.
 */
public class TaxiProximoObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient Double latitude;
	private transient Double longitude;
	private TaxiProximoJson[] response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public TaxiProximoJson[] getResponse() {
		return response;
	}

	public static class TaxiProximoJson implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		/**
		 * Primitive doubles, so a taxi entry without lat or lng reads as 0.0 rather than null, and
		 * a reader cannot tell a missing coordinate from zero.
		 */
		private double lat;
		private double lng;

		public String getId() {
			return id;
		}

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}
	}
}
