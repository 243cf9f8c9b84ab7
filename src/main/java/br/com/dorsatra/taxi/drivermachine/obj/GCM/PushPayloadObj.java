/*
 * Serializable holder for the fields of one push. Every value is kept as the raw string from the
 * data map, except valor, which is parsed to a Float, and the chat message, which is kept as a
 * MensagemJson. PushObjFactory fills it and classifies it through getPushType; isPASaida combines
 * that classification with the event type.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM;

import br.com.dorsatra.taxi.drivermachine.obj.json.MensagemJson;

import java.io.Serializable;

public class PushPayloadObj implements Serializable
{
	/**
	 * A fixed serial id keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -5418400895483177023L;
	private String message;
	private String dateTime;
	private String conversaId;
	private String status;
	private String tipoEvento;
	private String distanceKm;
	private String registroCorrida;
	/**
	 * Boxed so an unset value stays null here; getValor turns that null into 0.
	 */
	private Float valor;
	private String id;
	private String solicitacaoId;
	private String tipoFinalizacao;
	private String ticketStatus;
	private String pontoApoio;
	private String posicaoFila;
	private String taxistaId;
	private String latitude;
	private String longitude;
	/**
	 * Filled from the push expiration key but not consulted by pushIsExpired.
	 */
	private String pushExpirationDate;
	/**
	 * Compared by PushObjFactory against its code strings; null matches no type.
	 */
	private String pushType;

	/**
	 * Set only for chat pushes (type 17); it is null for every other payload built by
	 * createPushObj.
	 */
	private MensagemJson mensagemJson;


	public String getMessage()
	{
		return message;
	}
	public void setMessage(final String message)
	{
		this.message = message;
	}
	public String getDistanceKm()
	{
		return distanceKm;
	}
	public void setDistanceKm(final String distanceKm)
	{
		this.distanceKm = distanceKm;
	}
	public String getPushExpirationDate()
	{
		return pushExpirationDate;
	}
	public void setPushExpirationDate(final String pushExpirationDate)
	{
		this.pushExpirationDate = pushExpirationDate;
	}
	public String getId()
	{
		return id;
	}
	public void setId(final String id)
	{
		this.id = id;
	}
	public String getSolicitacaoId()
	{
		return solicitacaoId;
	}
	public void setSolicitacaoId(final String solicitacaoId)
	{
		this.solicitacaoId = solicitacaoId;
	}

	public String getDateTime()
	{
		return dateTime;
	}
	public void setDateTime(final String dateTime)
	{
		this.dateTime = dateTime;
	}
	public String getTipoEvento()
	{
		return tipoEvento;
	}
	public void setTipoEvento(final String tipoEvento)
	{
		this.tipoEvento = tipoEvento;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(final String status)
	{
		this.status = status;
	}
	public String getRegistroCorrida()
	{
		return registroCorrida;
	}
	public void setRegistroCorrida(final String registroCorrida)
	{
		this.registroCorrida = registroCorrida;
	}
	public String getLatitude()
	{
		return latitude;
	}
	public void setLatitude(final String latitude)
	{
		this.latitude = latitude;
	}
	public String getLongitude()
	{
		return longitude;
	}
	public void setLongitude(final String longitude)
	{
		this.longitude = longitude;
	}

	public String getTicketStatus()
	{
		return ticketStatus;
	}
	public void setTicketStatus(final String ticketStatus)
	{
		this.ticketStatus = ticketStatus;
	}

	public String getTipoFinalizacao()
	{
		return tipoFinalizacao;
	}
	public void setTipoFinalizacao(final String tipoFinalizacao)
	{
		this.tipoFinalizacao = tipoFinalizacao;
	}

	public String getPushType()
	{
		return pushType;
	}
	public void setPushType(final String pushType)
	{
		this.pushType = pushType;
	}

	public String getTaxistaId()
	{
		return taxistaId;
	}
	public void setTaxistaId(final String taxistaId)
	{
		this.taxistaId = taxistaId;
	}
	public String getPontoApoio()
	{
		return pontoApoio;
	}
	public void setPontoApoio(final String pontoApoio)
	{
		this.pontoApoio = pontoApoio;
	}
	public String getPosicaoFila()
	{
		return posicaoFila;
	}
	public void setPosicaoFila(final String posicaoFila)
	{
		this.posicaoFila = posicaoFila;
	}

	/**
	 * True only when the push type is "16" and the event type is exactly "S". An "E", a lower-case
	 * "s" or a null event type gives false.
	 */
	public boolean isPASaida()
	{
		return PushObjFactory.isPontoApoioPush(this) && "S".equals(this.getTipoEvento());
	}

	/**
	 * Returns the stored reference itself, so changes made to the MensagemJson are visible through
	 * this payload.
	 */
	public MensagemJson getMensagemWAJson() {
		return mensagemJson;
	}

	public void setMensagemWAJson(final MensagemJson mensagemJson) {
		this.mensagemJson = mensagemJson;
	}

	public String getConversaId() {
		return conversaId;
	}

	public void setConversaId(final String conversaId) {
		this.conversaId = conversaId;
	}

	public void setValor(final Float valor) {
		this.valor = valor;
	}

	public Float getValor() {
		// For example, an unset or unparsable value returns 0F, so callers cannot tell it apart
		// from a real zero.
		return valor == null ? 0F : valor;
	}
}
