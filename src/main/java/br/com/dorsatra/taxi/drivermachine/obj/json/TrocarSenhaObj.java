/*
 * Holds the five values of a password change, set by the caller and read back through the getters.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * Password change request. The fields are request-only, so Gson leaves them out of the reply.
 */
public class TrocarSenhaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String login;
	/**
	 * These are plain Strings, so the passwords stay in memory until this object is collected.
	 */
	private transient String senha;
	private transient String nova_senha;
	/**
	 * Nothing in this class compares confirmacao with nova_senha; the two are stored
	 * independently.
	 */
	private transient String confirmacao;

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

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getNova_senha() {
		return nova_senha;
	}

	public void setNova_senha(String nova_senha) {
		this.nova_senha = nova_senha;
	}

	public String getConfirmacao() {
		return confirmacao;
	}

	public void setConfirmacao(String confirmacao) {
		this.confirmacao = confirmacao;
	}
}
