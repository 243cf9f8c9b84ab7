/*
 * Holds one status change in both directions: the caller fills the transient request fields and
 * status, and the reply's fields are read back from the same type. StatusServiceExecutor builds
 * one per turn with the token, the taxista id and the stored status code, and sends it through
 * AlterarStatusTaxiService.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * Taxi status change. The request sends the status and the device details; the reply carries the
 * status, a forced logout with its message, and the count of drivers on duty.
 */
public class AlterarStatusTaxiObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so Java serialization and Gson with its default settings skip these request
	 * fields.
	 */
	private transient String user_id;
	private transient String taxista_id;
	private transient String imei;
	private transient String modelo;
	private transient String versao;
	private transient String versao_so;
	/**
	 * StatusServiceExecutor sets this to false for its timed resends, which no button press
	 * started.
	 */
	private transient boolean botao_pressionado;

	/**
	 * Not transient, unlike the fields above. On a request it holds the code from
	 * StatusTaxiEnum.getData(); on a reply, the status the server returns.
	 */
	private String status;
	/**
	 * These three reply fields have no setters here. They stay false, null and 0 unless a parsed
	 * reply fills them.
	 */
	private boolean force_logout;
	private String message;
	private int taxistasAtivos;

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

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getVersao_so() {
		return versao_so;
	}

	public void setVersao_so(String versao_so) {
		this.versao_so = versao_so;
	}

	public boolean getBotao_pressionado() {
		return botao_pressionado;
	}

	public void setBotao_pressionado(boolean botao_pressionado) {
		this.botao_pressionado = botao_pressionado;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean getForce_logout() {
		return force_logout;
	}

	public String getMessage() {
		return message;
	}

	public int getTaxistasAtivos() {
		return taxistasAtivos;
	}
}
