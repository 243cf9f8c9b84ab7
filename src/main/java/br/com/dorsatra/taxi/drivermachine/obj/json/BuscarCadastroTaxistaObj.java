/*
 * Holds one registration lookup: the caller sets user_id and id, and the parsed reply fills
 * response. Its inner classes mirror the nested JSON objects. Nothing here writes to the
 * registration, so it can only be read through the getters.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.SexoEnum;

/**
 * Lookup of a driver's registration by id. user_id and id are request-only; the reply holds the
 * registration as it is stored, with its photos as addresses.
 */
public class BuscarCadastroTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so Java serialization and Gson with its default settings leave these request
	 * fields out.
	 */
	private transient String user_id;
	private transient String id;

	/**
	 * Null until a reply is parsed, or when the reply carries no registration.
	 */
	private BuscarCadastroTaxistaJson response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BuscarCadastroTaxistaJson getResponse() {
		return response;
	}

	/**
	 * Documents such as cpf, telefone, cep, numero_cnh and placa are kept as String. Leading zeros
	 * and any punctuation stay exactly as the server sent them.
	 */
	public class BuscarCadastroTaxistaJson {

		private String nome;
		private String email;
		private String cpf;
		private String telefone;
		/** yyyy-MM-dd */
		private String data_nascimento;
		/**
		 * When Gson reads a value that matches no SexoEnum constant, this field is left as null.
		 */
		private SexoEnum sexo;
		private String cep;
		private String endereco;
		private String numero_endereco;
		private String complemento;
		private String bairro;
		private String cidade;
		private String cidade_id;
		private String uf;
		/**
		 * An int, so it reads 0 when the reply leaves it out.
		 */
		private int veiculo_tipo_id;
		private String cor_veiculo;
		private String modelo;
		private String ano_modelo;
		private String numero_cnh;
		private String placa;
		/**
		 * Null when the reply has no face photo. Check it before calling getUrl.
		 */
		private FotoAnexo foto_rosto;
		/** One per document type photographed. */
		private FotoAnexo[] documentos;

		public String getNome() {
			return nome;
		}

		public String getEmail() {
			return email;
		}

		public String getCpf() {
			return cpf;
		}

		public String getTelefone() {
			return telefone;
		}

		public String getData_nascimento() {
			return data_nascimento;
		}

		public SexoEnum getSexo() {
			return sexo;
		}

		public String getCep() {
			return cep;
		}

		public String getEndereco() {
			return endereco;
		}

		public String getNumero_endereco() {
			return numero_endereco;
		}

		public String getComplemento() {
			return complemento;
		}

		public String getBairro() {
			return bairro;
		}

		public String getCidade() {
			return cidade;
		}

		public String getCidade_id() {
			return cidade_id;
		}

		public String getUf() {
			return uf;
		}

		public int getVeiculo_tipo_id() {
			return veiculo_tipo_id;
		}

		public String getCor_veiculo() {
			return cor_veiculo;
		}

		public String getModelo() {
			return modelo;
		}

		public String getAno_modelo() {
			return ano_modelo;
		}

		public String getNumero_cnh() {
			return numero_cnh;
		}

		public String getPlaca() {
			return placa;
		}

		public FotoAnexo getFoto_rosto() {
			return foto_rosto;
		}

		public FotoAnexo[] getDocumentos() {
			return documentos;
		}

		/**
		 * A stored photo, read from its url; a document's photo has its document type.
		 */
		public class FotoAnexo {

			/**
			 * Null on the face photo. Only the entries in documentos carry a type.
			 */
			private String tipo;
			private String url;

			public String getTipo() {
				return tipo;
			}

			public String getUrl() {
				return url;
			}
		}
	}
}
