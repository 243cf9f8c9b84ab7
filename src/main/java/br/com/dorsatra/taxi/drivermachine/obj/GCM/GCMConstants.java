/*
 * Holds the key names read from push data maps, plus the event-type and request-status codes used
 * to interpret them. The status codes are taken from StatusSolicitacaoEnum data values, so they
 * stay aligned with that enum.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;

public class GCMConstants {

	public final static String GCM_FIELD_EXPIRATION_DATE = "expiration";
	public final static String GCM_FIELD_MESSAGE = "message";
	public final static String GCM_FIELD_TIPO_PUSH = "pid";
	public final static String GCM_FIELD_ID = "id";
	public final static String GCM_FIELD_DISTANCE_KM = "dkm";
	/**
	 * Same key as GCM_FIELD_MSG_DATETIME, so a chat push and a request push read their date-time
	 * from one entry.
	 */
	public final static String GCM_FIELD_DATETIME = "dt";
	public final static String GCM_FIELD_LATITUDE = "lat";
	public final static String GCM_FIELD_LONGITUDE = "lng";

	// Solicitação
	public final static String GCM_FIELD_SOLICITACAO_ID = "sid";
	public final static String GCM_FIELD_REGISTRO_CORRIDA = "re";
	public final static String GCM_FIELD_STATUS_SOLICITACAO = "st";
	public final static String GCM_FIELD_TICKET_STATUS = "stk";
	/**
	 * Read as the event type of a request push and, for support-point pushes, as the entry or exit
	 * marker that isPASaida checks against "S".
	 */
	public final static String GCM_FIELD_TIPO_EVENTO = "tp";
	public final static String GCM_FIELD_TIPO_FINALIZACAO = "tf";
	public final static String GCM_FIELD_VALOR = "vl";

	// Conversa
	public final static String GCM_FIELD_MSG_SEQUENCIAL = "sq";
	public final static String GCM_FIELD_MSG_CONVERSA = "cid";
	public final static String GCM_FIELD_MSG_AUTOR = "au";
	public final static String GCM_FIELD_MSG_DATETIME = "dt";
	public final static String GCM_FIELD_MSG_TIPO_USUARIO = "tu";
	public final static String GCM_FIELD_MSG_TEXTO = "tx";

	// Ponto de Apoio
	public final static String GCM_FIELD_PONTO_APOIO = "pa";
	public final static String GCM_FIELD_POSICAO_FILA = "pf";
	public final static String GCM_FIELD_TAXISTA_ID = "tid";

	/**
	 * These are the three event-type codes compared against the tp field of a request push.
	 */
	public final static String GCM_TIPO_EVENTO_SOLICITACAO_MUDANCA_STATUS 	= "1";
	public final static String GCM_TIPO_EVENTO_SOLICITACAO_REGISTRO_CORRIDA = "2";
	public final static String GCM_TIPO_EVENTO_SOLICITACAO_POSICAO_TAXI 	= "3";
	
	/**
	 * Evaluated once when the class is initialised, from each enum constant's getData value.
	 */
	public final static String GCM_STATUS_SOLICITACAO_PENDENTE = StatusSolicitacaoEnum.PENDENTE.getData();
	public final static String GCM_STATUS_SOLICITACAO_AGUARDANDO_ACEITE = StatusSolicitacaoEnum.AGUARDANDO_ACEITE.getData();
	public final static String GCM_STATUS_SOLICITACAO_ACEITO = StatusSolicitacaoEnum.ACEITO.getData();
	public final static String GCM_STATUS_SOLICITACAO_EM_ANDAMENTO = StatusSolicitacaoEnum.EM_ANDAMENTO.getData();
	public final static String GCM_STATUS_SOLICITACAO_FINALIZADO = StatusSolicitacaoEnum.FINALIZADO.getData();
	public final static String GCM_STATUS_SOLICITACAO_NAO_ATENDIDO = StatusSolicitacaoEnum.NAO_ATENDIDO.getData();
	public final static String GCM_STATUS_SOLICITACAO_CANCELADO = StatusSolicitacaoEnum.CANCELADO.getData();

}
