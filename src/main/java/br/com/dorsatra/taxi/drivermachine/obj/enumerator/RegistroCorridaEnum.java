/*
 * Ride progress events, each with a one-letter code. getProximoRegistroTaxista reads the last
 * recorded event of the current request and returns the code the driver should record next. The
 * sequence is arrival first, then passenger boarded, then a stop confirmation while stops remain,
 * or passenger exit once none remain. After a signalled finish, the next event is exit.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import br.com.dorsatra.taxi.drivermachine.obj.json.RegistroCorridaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public enum RegistroCorridaEnum {
	ARREDORES_DO_LOCAL("A"),
	CHEGADA_AO_LOCAL("C"),
	TAXI_MARCA_PASSAGEIRO_ENTROU("E"),
	PASSAGEIRO_MARCA_QUE_ENTROU("P"),
	CONFIRMAR_PARADA("R"),
	FINALIZACAO_SINALIZADA("F"),
	SAIDA_PASSAGEIRO("S");

	private String registro;

	RegistroCorridaEnum(String registro) {
		this.registro = registro;
	}

	public String getData() {
		return registro;
	}

	public static String getProximoRegistroTaxista(SolicitacaoSetupObj solObj){
		RegistroCorridaObj registroCorridaObj = solObj.getRegistroCorrida();
		if(registroCorridaObj == null || Util.ehVazio(registroCorridaObj.getRegistro())){

			return CHEGADA_AO_LOCAL.getData();

		}else if(CHEGADA_AO_LOCAL.getData().equals(registroCorridaObj.getRegistro())){

			return TAXI_MARCA_PASSAGEIRO_ENTROU.getData();

		}else if(TAXI_MARCA_PASSAGEIRO_ENTROU.getData().equals(registroCorridaObj.getRegistro())
				|| CONFIRMAR_PARADA.getData().equals(registroCorridaObj.getRegistro())){

			// With two stops left, a just-confirmed stop leads to another CONFIRMAR_PARADA; with
			// zero, it leads to SAIDA_PASSAGEIRO.
			if(solObj.countEnderecosParadasRestantes() > 0)
				return CONFIRMAR_PARADA.getData();
			else
				return SAIDA_PASSAGEIRO.getData();

		}else if(FINALIZACAO_SINALIZADA.getData().equals(registroCorridaObj.getRegistro())){

			return SAIDA_PASSAGEIRO.getData();

		}
		// Any other last event, such as exit, surroundings or the passenger's own boarding mark,
		// yields null.
		return null;
	}
}
