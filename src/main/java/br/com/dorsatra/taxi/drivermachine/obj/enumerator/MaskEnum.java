/*
 * Input format patterns for CEP and CPF numbers, returned by getMask.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum MaskEnum {
	CEP("#####-###"), CPF("###.###.###-##");

	private final String mask;

	MaskEnum(String mask) { this.mask = mask; }

	public String getMask(){
		return mask;
	}
}
