/*
 * Maps driver account states to one-letter codes and converts a received code back to its
 * constant.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum StatusTaxistaEnum{
    ATIVO("A"),
    REJEITADO("R"),
    INATIVO("I"),  
    SUSPENSO("S"),
    AGUARDANDO_ATIVACAO("G");

    private String status;

    StatusTaxistaEnum(String status) {
        this.status = status;
    }

	public String getData() {
        return status;
    }
    
    /**
     * Codes compare exactly and case-sensitively, so "a" or null return null rather than ATIVO;
     * each constant is tried in declaration order.
     */
    public static StatusTaxistaEnum getEnumData(String valor){
    	if(ATIVO.getData().equals(valor))
    		return StatusTaxistaEnum.ATIVO;
    	else if(REJEITADO.getData().equals(valor))
    		return StatusTaxistaEnum.REJEITADO;
    	else if(INATIVO.getData().equals(valor))
    		return StatusTaxistaEnum.INATIVO;
    	else if(SUSPENSO.getData().equals(valor))
    		return StatusTaxistaEnum.SUSPENSO;
    	else if(AGUARDANDO_ATIVACAO.getData().equals(valor))
    		return StatusTaxistaEnum.AGUARDANDO_ATIVACAO;
    	return null;
    }

}
