/*
 * Holds four string ids, for the driver, the bandeira, the terms of use and the privacy policy,
 * each with a plain getter and setter and no checks.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class AceitarTermoObj extends DefaultObj{
	
	private String taxista_id;
	private String bandeira_id;
	private String termos_uso_id;
	private String politica_privacidade_id;

	/**
	 * Leaves every id null, so the caller must set each one it needs before use.
	 */
	public AceitarTermoObj() {		
	}

	public String getBandeira_id() {
		return bandeira_id;
	}

	public void setBandeira_id(String bandeira_id) {
		this.bandeira_id = bandeira_id;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public String getTermos_uso_id() {
		return termos_uso_id;
	}

	public void setTermos_uso_id(String termos_uso_id) {
		this.termos_uso_id = termos_uso_id;
	}

	public String getPolitica_privacidade_id() {
		return politica_privacidade_id;
	}

	public void setPolitica_privacidade_id(String politica_privacidade_id) {
		this.politica_privacidade_id = politica_privacidade_id;
	}
}
