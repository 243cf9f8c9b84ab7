/*
 * Holds the values of one position report, all set by the caller through the setters. Every field
 * is transient, so Gson skips all of them.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * One position report: the fix, the ride counters and how the fix was obtained. The fields are
 * request-only.
 */
public class TaxiPosicaoObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String taxista_id;
	/**
	 * Boxed, so an unset coordinate is null; as a primitive it would be 0.0, which is itself a
	 * real point.
	 */
	private transient Double latitude;
	private transient Double longitude;
	/**
	 * km and sec are kept as text exactly as set; nothing here checks their format or units.
	 */
	private transient String km;
	private transient String sec;
	/**
	 * Null marks a value the caller did not set.
	 */
	private transient Float acuracia;
	private transient Float velocidade;
	/**
	 * Age of the fix in seconds when it is sent.
	 */
	private transient Integer tempoDecorrido;
	/**
	 * Free text stored as set; this class gives it no fixed set of values.
	 */
	private transient String fluxo;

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

	public String getKm() {
		return km;
	}

	public void setKm(String km) {
		this.km = km;
	}

	public String getSec() {
		return sec;
	}

	public void setSec(String sec) {
		this.sec = sec;
	}

	public Float getAcuracia() {
		return acuracia;
	}

	public void setAcuracia(Float acuracia) {
		this.acuracia = acuracia;
	}

	public Float getVelocidade() {
		return velocidade;
	}

	public void setVelocidade(Float velocidade) {
		this.velocidade = velocidade;
	}

	public Integer getTempoDecorrido() {
		return tempoDecorrido;
	}

	public void setTempoDecorrido(Integer tempoDecorrido) {
		this.tempoDecorrido = tempoDecorrido;
	}

	public String getFluxo() {
		return fluxo;
	}

	public void setFluxo(String fluxo) {
		this.fluxo = fluxo;
	}
}
