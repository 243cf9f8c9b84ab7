/*
 * Holds a response array of FilaFilaArea entries, each a position, a name and two optional flags,
 * next to a transient fila_fila_taxista_id. Callers set the id and the array through setters and
 * read the entries back through getResponse.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

public class ListaFilaFilaAreaObj extends DefaultObj {

	/**
	 * Transient, so default Java serialization drops it and keeps only response and the inherited
	 * state.
	 */
	private transient String fila_fila_taxista_id;
	private FilaFilaArea[] response;

	public class FilaFilaArea implements Serializable {

		private static final long serialVersionUID = 2956726687745395167L;

		public String pos;
		public String nome;

		private Boolean travado;
		private Boolean preferencia;

		/**
		 * The boxed flag stays null when never set, and the getter maps null to false, so a
		 * missing value reads the same as an explicit false.
		 */
		public boolean getTravado() {
			return (travado == null) ? false : travado.booleanValue();
		}

		public void setTravado(Boolean travado) {
			this.travado = travado;
		}

		public boolean getPreferencia() {
			return (preferencia == null) ? false : preferencia.booleanValue();
		}

		public void setPreferencia(Boolean preferencia) {
			this.preferencia = preferencia;
		}


	}

	private static final long serialVersionUID = -5935759169646256397L;

	public FilaFilaArea[] getResponse() {
		return response;
	}

	public void setResponse(FilaFilaArea[] response) {
		this.response = response;
	}

	public String getFila_fila_taxista_id() {
		return fila_fila_taxista_id;
	}


	public void setFila_fila_taxista_id(String fila_fila_taxista_id) {
		this.fila_fila_taxista_id = fila_fila_taxista_id;
	}
}
