/*
 * Holds a response made of three FilaJson arrays (areas, filas, pontos), each entry an id, a name
 * and a taxistas string, and copies the whole tree through clone. ListaFilasObj.clone copies the
 * inherited error and success state and then calls FilasObj.clone. That gives the copy its own
 * arrays, while the FilaJson entries inside them stay shared.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

public class ListaFilasObj extends DefaultObj implements Cloneable {

	public class FilaJson implements Serializable, Cloneable {

		private static final long serialVersionUID = 531808716752710639L;

		private String id;
		private String nome;
		private String taxistas;

		@Override
		public FilaJson clone() throws CloneNotSupportedException {
			// super.clone already copies the three String fields, and the setters below assign the
			// same values again; since Strings are immutable, the copy does not change when the
			// source does.
			FilaJson fila = (FilaJson) super.clone();
			fila.setId(id);
			fila.setTaxistas(taxistas);
			fila.setNome(nome);

			return fila;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTaxistas() {
			return taxistas;
		}

		public void setTaxistas(String taxistas) {
			this.taxistas = taxistas;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

	}

	public class FilasObj implements Serializable, Cloneable {

		private static final long serialVersionUID = -4325373685508893050L;

		private FilaJson[] areas;
		private FilaJson[] filas;
		private FilaJson[] pontos;

		public FilaJson[] getPontos() {
			return pontos;
		}

		public void setPontos(FilaJson[] pontos) {
			this.pontos = pontos;
		}

		public FilaJson[] getAreas() {
			return areas;
		}

		public void setAreas(FilaJson[] areas) {
			this.areas = areas;
		}

		public FilaJson[] getFilas() {
			return filas;
		}

		public void setFilas(FilaJson[] filas) {
			this.filas = filas;
		}

		@Override
		public FilasObj clone() throws CloneNotSupportedException {
			FilasObj filasObj = (FilasObj) super.clone();
			// Array clone is shallow: the copy gets a new array, so replacing an element in one
			// array does not affect the other, but both still point at the same FilaJson objects.
			// A null array stays null.
			filasObj.setAreas((this.areas != null) ? this.areas.clone() : null);
			filasObj.setPontos((this.pontos != null) ? this.pontos.clone()
					: null);
			filasObj.setFilas((this.filas != null) ? this.filas.clone() : null);
			return filasObj;
		}
	}

	private static final long serialVersionUID = 5057974710488917162L;

	private FilasObj response;

	@Override
	public ListaFilasObj clone() throws CloneNotSupportedException {
		ListaFilasObj listaFilasObj = (ListaFilasObj) super.clone();
		listaFilasObj.setErros((getErros() != null) ? getErros().clone()
				: null);
		listaFilasObj.setSuccess(isSuccess());
		listaFilasObj
				.setValidationErrors((getValidationErrors() != null) ? getValidationErrors()
						.clone() : null);
		// A null response stays null; otherwise FilasObj.clone gives the copy its own three
		// arrays.
		listaFilasObj.setResponse((getResponse() != null) ? getResponse().clone() : null);

		return listaFilasObj;
	}

	public FilasObj getResponse() {
		return response;
	}

	public void setResponse(FilasObj response) {
		this.response = response;
	}
}
