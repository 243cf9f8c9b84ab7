/*
 * Holds a password-recovery call: the caller sets user_id and login, and once the reply is parsed,
 * getResponse gives the message to show.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * Password recovery: the request carries user_id and login; the reply carries the server's
 * message for the driver.
 */
public class EsqueciSenhaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so Gson skips these fields in both directions, and the reply cannot overwrite
	 * them.
	 */
	private transient String user_id;
	private transient String login;
	private EsqueciSenhaJson response;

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

	public EsqueciSenhaJson getResponse() {
		return response;
	}

	public void setResponse(EsqueciSenhaJson response) {
		this.response = response;
	}

	/**
	 * mensagem is null if the reply carries no such field.
	 */
	public class EsqueciSenhaJson {
		private String mensagem;

		public String getMensagem() {
			return mensagem;
		}

		public void setMensagem(String mensagem) {
			this.mensagem = mensagem;
		}
	}
}
