/*
 * Payment methods, each mapped to its one-letter code through getData.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum FormaPagamentoEnum {
	BOLETO("B"), CREDITO("C");

	private String fp;

	FormaPagamentoEnum(String fp) {
		this.fp = fp;
	}

	public String getData(){
		return fp;
	}

}
