/*
 * Codes the two taximeter kinds and parses a code back, ignoring case.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum TipoTaximetroEnum{	
	FISICO("F"),
	VIRTUAL("V");
	
	private String name;
	
	TipoTaximetroEnum(String name){
		this.name=name;
	}
	
	public String getData(){		
		return name;
	}
	
	/**
	 * The whole code must match: "v" gives VIRTUAL, while "Virtual" or null give null.
	 */
	public static TipoTaximetroEnum fromString(String initial){
		if(initial!=null)
			for(TipoTaximetroEnum e : TipoTaximetroEnum.values())
			if(initial.equalsIgnoreCase(e.name))
				return e;
		
		return null;
	}
}
