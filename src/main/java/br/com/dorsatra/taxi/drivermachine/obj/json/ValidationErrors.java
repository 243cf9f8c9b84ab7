package br.com.dorsatra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * One field error of a reply: the field name and its message.
 */
public class ValidationErrors implements Serializable {

	private static final long serialVersionUID = 1L;

	private String field;
	private String message;

	public String getField() {
		return field;
	}

	public String getMessage() {
		return message;
	}
}
