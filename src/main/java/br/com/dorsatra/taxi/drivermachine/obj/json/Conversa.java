package br.com.dorsatra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * One chat conversation of the driver: its id, subject and the count of unread messages.
 */
public class Conversa implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String assunto;
	public String nao_lidas;
}
