/*
 * Codes two link kinds, tests a raw value by its first letter, and picks the matching localized
 * label.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public enum VinculoEnum{	
	Titular("T"),
	Auxiliar("A");
	
	private String vinculo;
	
	VinculoEnum(String vinculo){
		this.vinculo = vinculo;
	}
	
	public String getData(){		
		return vinculo;
	}
	
	/**
	 * The first character, upper-cased, decides, so "titular" and "T" both count. Values that
	 * Util.ehVazio accepts return false.
	 */
	public static boolean isTitular(String vinculo){
		if(Util.ehVazio(vinculo))
			return false;
		
		final String v = vinculo.substring(0,1).toUpperCase();
		
		return "T".equals(v);
	}
	
	public static boolean isAuxiliar(String vinculo){
		if(Util.ehVazio(vinculo))
			return false;
		
		final String v = vinculo.substring(0,1).toUpperCase();
		
		return "A".equals(v);
	}
	
	/**
	 * Anything not recognized as titular, including an empty value or "X", gets the auxiliar
	 * label; isAuxiliar is not consulted.
	 */
	public static String getDescription(Context context, String vinculo){
		String vin;
		if(isTitular(vinculo))
			vin=context.getResources().getString(R.string.titular);
		else
			vin=context.getResources().getString(R.string.auxiliar);
		return vin;
	}
}
