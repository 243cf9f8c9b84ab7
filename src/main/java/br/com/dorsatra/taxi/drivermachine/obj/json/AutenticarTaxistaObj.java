/*
 * Holds a driver login. Credentials, device id, version and user id go in through setters, and
 * response holds an AutenticarTaxistaJson with vehicle, profile, filter and message-counter data.
 * Every input field is transient, so response is the only field of this class that serialization
 * honoring the modifier keeps. Both reply types are inner classes, and they use types from
 * FiltroTaxistaObj and BuscarCadastroTaxistaObj.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FiltroTaxistaObj;

public class AutenticarTaxistaObj extends DefaultObj {

	/**
	 * Transient, like the four fields below. login, senha and the other inputs are dropped when an
	 * instance is serialized, so they must be set again on any copy that is read back.
	 */
	private transient String user_id;
    private transient String versao;
	private transient String login;
	private transient String senha;
	private transient String imei;
	/**
	 * The only non-transient field of the outer class.
	 */
	private AutenticarTaxistaJson response;
	
	private static final long serialVersionUID = -2682483284227499834L;

	public AutenticarTaxistaJson getResponse() {
		return response;
	}

	public void setResponse(AutenticarTaxistaJson response) {
		this.response = response;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Non-static inner class, so constructing one in code needs an enclosing AutenticarTaxistaObj
	 * instance.
	 */
	public class AutenticarTaxistaJson{
		private String placa;
		private String ano_modelo;
		private String modelo;
		private String id;
        private String[] categorias;
        private String nome;
		/**
		 * The photo reuses the attachment type nested in BuscarCadastroTaxistaObj, so changes
		 * there alter the shape of this reply.
		 */
		private BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo foto_rosto;		 
		private DadosMensagem dados_mensagem;
		private String bandeira_id; 		
		/**
		 * Two separate filter lists of FiltroTaxistaObj; either may be null when absent.
		 */
		private FiltroTaxistaObj[] filtros_pagamento;
		private FiltroTaxistaObj[] filtros_solicitacao;
		/**
		 * Boxed Integer: it is null when absent, and unboxing it into an int would then throw
		 * NullPointerException.
		 */
		private Integer desconto_maximo;
		/**
		 * Kept as a raw code string; nothing here converts it to a constant.
		 */
		private String status_taxista;
		private String nome_bandeira;
		
		public String getId() {
            return id;
        }
    
        public void setId(String id) {
            this.id = id;
        }

        public String getStatus_taxista() {
			return status_taxista;
		}

		public void setStatus_taxista(String status_taxista) {
			this.status_taxista = status_taxista;
		}

		public String getBandeira_id() {
			return bandeira_id;
		}

		public void setBandeira_id(String bandeira_id) {
			this.bandeira_id = bandeira_id;
		}    

		public FiltroTaxistaObj[] getFiltros_pagamento() {
			return filtros_pagamento;
		}

		public void setFiltros_pagamento(FiltroTaxistaObj[] filtros_pagamento) {
			this.filtros_pagamento = filtros_pagamento;
		}

		public FiltroTaxistaObj[] getFiltros_solicitacao() {
			return filtros_solicitacao;
		}

		public void setFiltros_solicitacao(FiltroTaxistaObj[] filtros_solicitacao) {
			this.filtros_solicitacao = filtros_solicitacao;
		}

		public Integer getDesconto_maximo() {
			return desconto_maximo;
		}

		public void setDesconto_maximo(Integer desconto_maximo) {
			this.desconto_maximo = desconto_maximo;
		}

		public String getPlaca() {
			return placa;
		}

		public void setPlaca(String placa) {
			this.placa = placa;
		}
		
		public String getAno_modelo() {
			return ano_modelo;
		}

		public void setAno_modelo(String ano_modelo) {
			this.ano_modelo = ano_modelo;
		}

		public String getModelo() {
			return modelo;
		}

		public void setModelo(String modelo) {
			this.modelo = modelo;
		}     

		/**
		 * The accessor name differs from the field dados_mensagem, so tools that map by property
		 * name see dadosMensagem while field-based mappers see dados_mensagem.
		 */
		public DadosMensagem getDadosMensagem() {
			return this.dados_mensagem;
		}
	
		public void setDadosMensagem(DadosMensagem dados_mensagem) {
			this.dados_mensagem=dados_mensagem;
		}
        
        /**
         * Returns the stored array itself, not a copy, and the same holds for both filter arrays,
         * so a caller's edits change this object.
         */
        public String[] getCategorias() {
            return categorias;
        }
    
        public void setCategorias(String[] categorias) {
            this.categorias = categorias;
        }
        
        public String getNome() {
            return nome;
        }
    
        public void setNome(String nome) {
            this.nome = nome;
        }
        
        public BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo getFoto_rosto() {
            return foto_rosto;
        }
    
        public void setFoto_rosto(BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo foto_rosto) {
            this.foto_rosto = foto_rosto;
        }

		public String getNome_bandeira() {
			return nome_bandeira;
		}

		public void setNome_bandeira(String nome_bandeira) {
			this.nome_bandeira = nome_bandeira;
		}        
	}
	
	/**
	 * Also a non-static inner class. Sequence numbers and ids are held as strings, so comparing
	 * them numerically needs parsing by the caller.
	 */
	public class DadosMensagem {
		private String ultimo_sequencial;
		private String ultimo_sequencial_lido;
		private String mensagem_nao_lida_id;
		private String conversa_nao_lida_id; 
		
		public String getConversa_nao_lida_id() {
			return conversa_nao_lida_id;
		}
		
		public void setConversa_nao_lida_id(String conversa_nao_lida_id) {
			this.conversa_nao_lida_id = conversa_nao_lida_id;
		}
		
		public String getUltimo_sequencial_lido() {
			return ultimo_sequencial_lido;
		}
		
		public void setUltimo_sequencial_lido(String ultimo_sequencial_lido) {
			this.ultimo_sequencial_lido = ultimo_sequencial_lido;
		}
		
		public String getUltimo_sequencial() {
			return ultimo_sequencial;
		}
		
		public void setUltimo_sequencial(String ultimo_sequencial) {
			this.ultimo_sequencial = ultimo_sequencial;
		}
		
		public String getMensagem_nao_lida_id() {
			return mensagem_nao_lida_id;
		}
		
		public void setMensagem_nao_lida_id(String mensagem_nao_lida_id) {
			this.mensagem_nao_lida_id = mensagem_nao_lida_id;
		}
	}
}
