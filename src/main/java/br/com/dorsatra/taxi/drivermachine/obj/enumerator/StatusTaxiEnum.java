/*
 * Maps the taxi availability states to one-letter codes, and turns a code back into a constant or
 * into a localized label taken from app resources.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;

public enum StatusTaxiEnum{
    OCUPADO("O"),
    TRANSICAO("T"),
    LIVRE("L");

    private String status;

    StatusTaxiEnum(String status) {
        this.status = status;
    }

	public String getData() {
        return status;
    }
    
    /**
     * Only "O" and "L" are matched; any other value, null included, yields null.
     */
    public static StatusTaxiEnum getEnumData(String valor){
    	if(OCUPADO.getData().equals(valor))
    		return StatusTaxiEnum.OCUPADO;
    	else if(LIVRE.getData().equals(valor))
    		return StatusTaxiEnum.LIVRE;
    	return null;
    }
    
    /**
     * Uses the same matching as getEnumData and returns an empty string when nothing matches.
     */
    public static String getText(String valor, Context context){
    	if(OCUPADO.getData().equals(valor))
    		return context.getResources().getString(R.string.ocupado);
    	else if(LIVRE.getData().equals(valor))
    		return context.getResources().getString(R.string.livre);
    	return "";
    }
}
