/*
 * Codes three relationship marks and offers tests on a raw code for the favorite and blocked
 * marks.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import br.com.dorsatra.taxi.drivermachine.util.Util;

public enum TipoRelacionamentoEnum{	
	BLOQUEADO("B"),
	REMOVER_MARCACAO("N"),
	FAVORITO("F");
	
	private String tpRel;
	
	TipoRelacionamentoEnum(String tpRel){
		this.tpRel=tpRel;
	}
	
	/**
	 * Only the first character counts after upper-casing, so "f" or "Favorito" give true. Values
	 * that Util.ehVazio accepts return false before substring runs.
	 */
	public static boolean isFavorito(String tpRel){
		if(Util.ehVazio(tpRel))
			return false;
		
		final String tp = tpRel.substring(0,1).toUpperCase();
		
		return "F".equals(tp);
	}
	
	public static boolean isBloqueado(String tpRel){
		if(Util.ehVazio(tpRel))
			return false;
		
		final String tp = tpRel.substring(0,1).toUpperCase();
		
		return "B".equals(tp);
	}
	
	public String getData(){		
		return tpRel;
	}
}
