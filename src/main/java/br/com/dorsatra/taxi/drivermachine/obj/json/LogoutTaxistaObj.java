/*
 * Carries the three values a logout request needs. All three are transient, and the class declares
 * no response field, so parsing the reply into it fills nothing declared here.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class LogoutTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Request fields; transient, so Gson neither reads nor writes them.
	 */
	private transient String user_id;
	private transient String login;
	private transient String id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
