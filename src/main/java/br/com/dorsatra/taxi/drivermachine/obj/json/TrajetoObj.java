package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * A ride (id) in the request; the route stored for it in the reply, as an encoded polyline.
 */
public class TrajetoObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String id;
	private TrajetoJson response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TrajetoJson getResponse() {
		return response;
	}

	public static class TrajetoJson implements Serializable {

		private static final long serialVersionUID = 1L;

		private String trajeto_polyline;

		public String getTrajeto_polyline() {
			return trajeto_polyline;
		}
	}
}
