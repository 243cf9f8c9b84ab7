/*
 * Serializable response base that carries a success flag, general error strings and per-field
 * validation errors, with a lookup that finds one field's message by name.
 */
package br.com.dorsatra.taxi.drivermachine.obj;

import br.com.dorsatra.taxi.drivermachine.obj.json.ValidationErrors;

import java.io.Serializable;

public class DefaultObj implements Serializable {
	
	private static final long serialVersionUID = 3951621082754628110L;
	
	private boolean success;
	private String[] errors;
	private ValidationErrors[] validationErrors;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String[] getErros() {
		return errors;
	}

	public void setErros(String[] erros) {
		this.errors = erros;
	}

	public ValidationErrors[] getValidationErrors() {
		return validationErrors;
	}

	public void setValidationErrors(ValidationErrors[] validationErrors) {
		this.validationErrors = validationErrors;
	}
	
	/**
	 * Scans validationErrors in order and returns the message of the first entry whose field
	 * matches key, ignoring case. A null key, a null or empty array, or no match gives null.
	 */
	public String getError(String key)
	{
		if(this.validationErrors != null && this.validationErrors.length != 0  && key != null) {
			for (int i = 0; i < this.validationErrors.length; i++) {
				if(key.equalsIgnoreCase(this.validationErrors[i].getField()))
				{
					return this.validationErrors[i].getMessage();
				}
			}
		}
		return null;
	}

}
