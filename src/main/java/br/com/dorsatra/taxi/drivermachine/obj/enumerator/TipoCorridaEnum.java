/*
 * Numbers three kinds 1 to 3 and maps a number back to a constant.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum TipoCorridaEnum{
	DISPONIVEIS(1),
	PENDENTES(2),
	PROGRAMADAS(3);
	
	private int tipo;
	
	TipoCorridaEnum(int tipo){
		this.tipo = tipo;
	}
	
	public int getID() {
		return tipo;
	}
	
	/**
	 * No id is rejected: 1 and 2 pick their constants, and every other value, such as 0 or 7,
	 * gives PROGRAMADAS.
	 */
	public static TipoCorridaEnum getEnumFromID(int id){
		if (id==TipoCorridaEnum.DISPONIVEIS.getID())
    		return TipoCorridaEnum.DISPONIVEIS;
		else if (id==TipoCorridaEnum.PENDENTES.getID())
    		return TipoCorridaEnum.PENDENTES;
		else
			return TipoCorridaEnum.PROGRAMADAS;
    }
}
