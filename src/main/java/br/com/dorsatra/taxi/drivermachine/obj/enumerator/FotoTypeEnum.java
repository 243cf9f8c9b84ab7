/*
 * Photo kinds, each carrying the numeric string code returned by getData.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum FotoTypeEnum {
	FOTO_ROSTO("1"), FOTO_AUTONOMIA("2");

	private String fotoType;

	FotoTypeEnum(String fotoType) {
		this.fotoType = fotoType;
	}

	public String getData(){
		return fotoType;
	}

}
