/*
 * Numbers six sender kinds 1 to 6 and turns a numeric id string into a short bracketed tag.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import br.com.dorsatra.taxi.drivermachine.util.Util;

public enum TipoMensagemEnum{
	GESTOR_GERAL(1),
	CLIENTE(2),
	TAXISTA(3),
	GESTOR_REVENDA(4),
	GESTOR_BANDEIRA(5),
	GESTOR_EMPRESA(6);
	
	private int tipo;
	
	TipoMensagemEnum(int tipo){
		this.tipo = tipo;
	}

	public int getID() {
		return tipo;
	}
	
	/**
	 * A string that fails Util.ehNumeroValido gives an empty string. Otherwise "1" gives "(GG)"
	 * and "4" gives "(GR)", and any number outside 1 to 5, such as "9", falls through to "(GE)".
	 */
	public static String getStringFromID(String idString){
		if(!Util.ehNumeroValido(idString))
			return "";
		
		int tipo = Integer.valueOf(idString);
		
		if(tipo==TipoMensagemEnum.GESTOR_GERAL.getID()){
			return "(GG)";
		}
		else if(tipo==TipoMensagemEnum.CLIENTE.getID()){
			return "(C)";
		}
		else if(tipo==TipoMensagemEnum.TAXISTA.getID()){
			return "(T)";
		}
		else if(tipo==TipoMensagemEnum.GESTOR_REVENDA.getID()){
			return "(GR)";
		}
		else if(tipo==TipoMensagemEnum.GESTOR_BANDEIRA.getID()){
			return "(GB)";
		}
		else{
			return "(GE)";
		}
	}
}
