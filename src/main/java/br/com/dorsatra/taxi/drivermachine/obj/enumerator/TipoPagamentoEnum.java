/*
 * Pairs each payment method with a display label, read by getData, and a one-letter code, read by
 * getSigla.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum TipoPagamentoEnum {
	DINHEIRO("Dinheiro","D"),
    DEBITO("Debito","B"),
    CREDITO("Credito","C"),
    /**
     * ETICKET and E_TICKET share the code "E" and differ only in label, so the code alone cannot
     * tell them apart.
     */
    ETICKET("eTicket","E"),
    E_TICKET("e-Ticket","E"),
    VOUCHER("Voucher","V"),
    CARTAO_APP("Cart\u00e3o App","A"),
	FATURADO("Faturado","F"),
	PICPAY("PicPay","P"),
	PIX("Pix","X"),
	WHATSAPP("Whatsapp","H"),
	CARTEIRA_CREDITO("Carteira Cr\u00e9dito","R");

	private String tp;
	private String sigla;
	
	private TipoPagamentoEnum(String tp,String sigla){
		this.tp=tp;
		this.sigla=sigla;
	}
	
	public String getData(){
		return tp;
	}

	public String getSigla(){
		return sigla;
	}
}
