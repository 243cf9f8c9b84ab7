/*
 * Builds a PushPayloadObj from a Firebase RemoteMessage data map and classifies it by comparing
 * its push type with fixed code strings. createPushObj copies every known key and parses the value
 * field as a float. For chat pushes only, it also builds a MensagemJson from the chat keys. Each
 * type check is null-safe and compares the constant against the payload's type, so a payload with
 * no type matches none of them, and a null payload gives false.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM;

import br.com.dorsatra.taxi.drivermachine.obj.json.MensagemJson;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushObjFactory {

	/*
	 * 1 - TIPO DE PUSH PONTO DE APOIO
	 *
	 *     /***********************************************************************
	 *     16 ::= Informação Ponto de Apoio
	 *     Params:
	 *     	id ::= Id fila do ponto de apoio
	 *     	pa ::= Nome do ponto de apoio
	 *     	pf ::= Posição atual to taxista na fila
	 *     	tid ::= Id do taxista
	 *     	tp ::= Tipo do evento ['E'==Entrada na fila | 'S' Saída da fila ]
	 ************************************************************************/

	private final static String PUSH_TYPE_PONTO_APOIO             = "16";

	/**
	 * Public, unlike the other type codes, and it is also the code that makes createPushObj build
	 * the chat message.
	 */
	public  final static String PUSH_TYPE_NOVA_MENSAGEM_CONVERSA  = "17";
	private final static String PUSH_TYPE_TXM_MESSAGE_ALERT       = "18";

	/*
	 * id::=IDcorrida
	 * re::=REcorrida
	 * sid::=SOLICITACAOid
	 * tp::=['1'|'2'|'3']
	 * tf::=['A'|'C']
	 * st::=['PENDENTE'|'AGUARDANDO_ACEITE'|'ACEITO'|'EM_ANDAMENTO'|'FINALIZADO'|'NAO_ATENDIDO'|'CANCELADO']
	 * stk::=STATUSticket
	 * lat::=LATITUDE|
	 * lng::=LONGITUDE|
	 * dt::=DATAHORA|
	 * dkm::=DISTANCIAemKM|
	 * vl::=VALOR***********************************************************************/
	private final static String PUSH_TYPE_CORRIDA_DISPONIVEL      = "19";
	/**
	 * Type codes are compared as exact strings, so "120" never matches "12" or " 120".
	 */
	private final static String PUSH_TYPE_LOG_SOLICITACAO         = "120";
	private final static String PUSH_TYPE_TXM_UPDATE_CONFIGURACAO = "115";
	private final static String PUSH_TYPE_TXM_UPDATE_DADOS_CORRIDA= "112";
	private final static String PUSH_TYPE_MCH_PAY_OPERACAO_CREDITO= "110";
	private final static String PUSH_TYPE_MCH_PAY_CREDITOS_INSUFICIENTES=  "111";
	private final static String PUSH_TYPE_FCM_PING                = "31";
	private static final String PUSH_TYPE_ABRIR_LOJA              = "116";

	public static boolean isPontoApoioPush(final PushPayloadObj obj)
	{
		if (obj == null)
			return false;

		// equals is called on the constant, so a null push type yields false instead of throwing.
		return PUSH_TYPE_PONTO_APOIO.equals(obj.getPushType());
	}

	public static boolean isNovaMensagemConversaPush(final PushPayloadObj obj)
	{
		if (obj == null)
			return false;

		return PUSH_TYPE_NOVA_MENSAGEM_CONVERSA.equals(obj.getPushType());
	}

	public static PushPayloadObj createPushObj(final RemoteMessage remoteMessage)
	{
		final PushPayloadObj payload = new PushPayloadObj();

		// Keys absent from the data map come back as null, so the matching payload fields stay
		// null.
		final Map<String,String> data = remoteMessage.getData();

		payload.setDateTime(data.get(GCMConstants.GCM_FIELD_DATETIME));
		payload.setId(data.get(GCMConstants.GCM_FIELD_ID));
		payload.setLatitude(data.get(GCMConstants.GCM_FIELD_LATITUDE));
		payload.setLongitude(data.get(GCMConstants.GCM_FIELD_LONGITUDE));
		payload.setRegistroCorrida(data.get(GCMConstants.GCM_FIELD_REGISTRO_CORRIDA));
		payload.setSolicitacaoId(data.get(GCMConstants.GCM_FIELD_SOLICITACAO_ID));
		payload.setStatus(data.get(GCMConstants.GCM_FIELD_STATUS_SOLICITACAO));
		payload.setTicketStatus(data.get(GCMConstants.GCM_FIELD_TICKET_STATUS));
		payload.setTipoEvento(data.get(GCMConstants.GCM_FIELD_TIPO_EVENTO));
		payload.setTipoFinalizacao(data.get(GCMConstants.GCM_FIELD_TIPO_FINALIZACAO));
		payload.setDistanceKm(data.get(GCMConstants.GCM_FIELD_DISTANCE_KM));
		payload.setPushExpirationDate(data.get(GCMConstants.GCM_FIELD_EXPIRATION_DATE));
		payload.setMessage(data.get(GCMConstants.GCM_FIELD_MESSAGE));
		payload.setPushType(data.get(GCMConstants.GCM_FIELD_TIPO_PUSH));

		final String valor = data.get(GCMConstants.GCM_FIELD_VALOR);

		// For example, "12.5" sets 12.5f. A blank value is skipped, and an unparsable one such as
		// "abc" is swallowed; both leave valor null, so getValor reports 0.
		if(!Util.ehVazio(valor))
		{
			try
			{
				payload.setValor(Float.parseFloat(valor));
			}
			catch(final Throwable t)
			{
				//Sem log, valor não preenchido.
			}
		}

		payload.setPontoApoio(data.get(GCMConstants.GCM_FIELD_PONTO_APOIO));
		payload.setPosicaoFila(data.get(GCMConstants.GCM_FIELD_POSICAO_FILA));
		payload.setTaxistaId(data.get(GCMConstants.GCM_FIELD_TAXISTA_ID));

		// Runs after setPushType, since the check reads the type just stored. Only type "17" gets
		// a conversation id and a message.
		if(isNovaMensagemConversaPush(payload))
		{
			final MensagemJson mensagemJson = new MensagemJson();

			mensagemJson.au = data.get(GCMConstants.GCM_FIELD_MSG_AUTOR);
			mensagemJson.eu = false;
			// The message date reads key "dt", the same entry already stored as the payload's
			// dateTime.
			mensagemJson.dt = data.get(GCMConstants.GCM_FIELD_MSG_DATETIME);
			mensagemJson.sq = data.get(GCMConstants.GCM_FIELD_MSG_SEQUENCIAL);
			mensagemJson.tu = data.get(GCMConstants.GCM_FIELD_MSG_TIPO_USUARIO);
			mensagemJson.tx = data.get(GCMConstants.GCM_FIELD_MSG_TEXTO);

			// The conversation id comes from key "cid", while the payload id is filled from "id"
			// for every push.
			payload.setConversaId(data.get(GCMConstants.GCM_FIELD_MSG_CONVERSA));
			payload.setMensagemWAJson(mensagemJson);

		}

		return payload;
	}

	public static boolean isLogSolicitacaoPush(final PushPayloadObj obj)
	{
		if(obj == null)
		{
			return false;
		}

		return PUSH_TYPE_LOG_SOLICITACAO.equals(obj.getPushType());
	}

	public static boolean isUpdateConfiguracao(final PushPayloadObj obj)
	{
		if(obj == null)
		{
			return false;
		}

		return PUSH_TYPE_TXM_UPDATE_CONFIGURACAO.equals(obj.getPushType());
	}

	public static boolean isUpdateDadosCorrida(final PushPayloadObj obj)
	{
		if(obj == null)
		{
			return false;
		}

		return PUSH_TYPE_TXM_UPDATE_DADOS_CORRIDA.equals(obj.getPushType());
	}

	public static boolean isFcmPing(final PushPayloadObj obj)
	{
		if(obj == null)
		{
			return false;
		}

		return PUSH_TYPE_FCM_PING.equals(obj.getPushType());
	}

	public static boolean isMessageAlert(final PushPayloadObj obj)
	{
		if(obj == null)
			return false;

		return PUSH_TYPE_TXM_MESSAGE_ALERT.equals(obj.getPushType());
	}

	public static boolean isCorridaDisponivelPush(final PushPayloadObj obj)
	{
		if(obj == null)
			return false;

		return PUSH_TYPE_CORRIDA_DISPONIVEL.equals(obj.getPushType());
	}

	public static boolean isMchPayOperacaoCredito(final PushPayloadObj obj)
	{
		if(obj == null)
			return false;

		return PUSH_TYPE_MCH_PAY_OPERACAO_CREDITO.equals(obj.getPushType());
	}

	public static boolean isMchPayCreditosInsuficientes(final PushPayloadObj obj)
	{
		if(obj == null)
			return false;

		return PUSH_TYPE_MCH_PAY_CREDITOS_INSUFICIENTES.equals(obj.getPushType());
	}

	public static boolean isAbrirLoja(final PushPayloadObj obj)
	{
		if(obj == null)
			return false;

		return PUSH_TYPE_ABRIR_LOJA.equals(obj.getPushType());
	}

	/**
	 * Se o retorno for 'true' o push deve ser ignorado
	 */
	public static boolean pushIsExpired(final PushPayloadObj obj)
	{
		// Returns true only for a null payload. Any non-null payload counts as not expired,
		// whatever its expiration field holds.
		if(obj == null)
			return true;

		return false;
	}
}
