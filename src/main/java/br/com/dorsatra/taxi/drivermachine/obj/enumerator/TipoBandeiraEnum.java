/*
 * Associates three service-type constants with single-letter codes exposed through getData; no
 * reverse lookup exists here.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum TipoBandeiraEnum{
	MOTOTAXI("M"),
	TAXI("T"),
	EXECUTIVO("E");
	
	private String tipoBandeira;
	
	TipoBandeiraEnum(String tipoBandeira){
		this.tipoBandeira = tipoBandeira;
	}
	
	public String getData(){
		return tipoBandeira;
	}
}
