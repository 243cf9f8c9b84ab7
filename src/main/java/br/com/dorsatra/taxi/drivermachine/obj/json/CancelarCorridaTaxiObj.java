/*
 * Holds one cancellation. None of its fields is transient, so every field, the ids included, is
 * part of the serialized object.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * The driver's cancellation of a ride, with the chosen reason. The service fills the position and
 * the app version; the reply is only the envelope.
 */
public class CancelarCorridaTaxiObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private String user_id;
	private String taxista_id;
	private String id;
	private String motivo_cancelamento_id;
	/**
	 * Both coordinates default to 0.0, so an object sent before they are set reports the point
	 * 0,0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * No setter here, so it stays false unless a parsed body sets it.
	 */
	private boolean confirmouMensagemCancelamento;
	private String versao;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMotivo_cancelamento_id() {
		return motivo_cancelamento_id;
	}

	public void setMotivo_cancelamento_id(String motivo_cancelamento_id) {
		this.motivo_cancelamento_id = motivo_cancelamento_id;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean getConfirmouMensagemCancelamento() {
		return confirmouMensagemCancelamento;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}
}
