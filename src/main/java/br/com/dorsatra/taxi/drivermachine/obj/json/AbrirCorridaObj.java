/*
 * Holds a request to open a ride. The caller sets a driver id, a user id and a pickup location in
 * NovaSolicitacaoObj, and a response object holds a single id. user_id and solicitacao are
 * transient while taxista_id and response are not, so only the latter two are kept by
 * serialization that honors the modifier.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class AbrirCorridaObj extends DefaultObj{
	private static final long serialVersionUID = -6824062642179209837L;
	private AbrirCorridaJson response;
    private transient String user_id;
	private transient NovaSolicitacaoObj solicitacao;
	private String taxista_id;
	

	/**
	 * Seeds an empty pickup object, so callers can set fields through getSolicitacao at once;
	 * without it getSolicitacao would return null until setSolicitacao is called.
	 */
	public AbrirCorridaObj(){
		solicitacao= new NovaSolicitacaoObj();
	}
	
	public AbrirCorridaJson getResponse() {
		return response;
	}

	public void setResponse(AbrirCorridaJson response) {
		this.response = response;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public NovaSolicitacaoObj getSolicitacao() {
		return solicitacao;
	}

	public void setSolicitacao(NovaSolicitacaoObj solicitacao) {
		this.solicitacao = solicitacao;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	/**
	 * This is an inner class, not a static one, so creating an instance outside this class needs
	 * an enclosing AbrirCorridaObj.
	 */
	public class AbrirCorridaJson {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}
	
	/**
	 * Static nested, so it can be built on its own. The coordinates are boxed Double and stay null
	 * until set, unlike a primitive that would default to zero.
	 */
	public static class NovaSolicitacaoObj { 
		private Double lat_partida; 
		private Double lng_partida; 
		private String endereco_partida;
	    private String nome_cidade_partida;
	    private String nome_uf_partida;
	    private String bairro_partida;
	    
		private String cep_partida;     
		 
	    public Double getLat_partida() {
			return lat_partida;
		}
		
		public void setLat_partida(Double lat_partida) {
			this.lat_partida = lat_partida;
		}
		
		public Double getLng_partida() {
			return lng_partida;
		}
		
		public void setLng_partida(Double lng_partida) {
			this.lng_partida = lng_partida;
		}
		
		public void setEndereco_partida(String endereco_partida) {
			this.endereco_partida = endereco_partida;
		}
		
		public String getEndereco_partida() {
			return endereco_partida;
		}		

		public void setBairro_partida(String bairro_partida) {
			this.bairro_partida = bairro_partida;
		}

		public String getBairro_partida() {
			return bairro_partida;
		}		

		public void setNome_cidade_partida(String nome_cidade_partida) {
			this.nome_cidade_partida = nome_cidade_partida;
		}

		public String getNome_cidade_partida() {
			return nome_cidade_partida;
		}

		public void setNome_uf_partida(String nome_uf_partida) {
			this.nome_uf_partida = nome_uf_partida;
		}

		public String getNome_uf_partida() {
			return nome_uf_partida;
		}		

		public void setCep_partida(String cep_partida) {
			this.cep_partida = cep_partida;
		}

		public String getCep_partida() {
			return cep_partida;
		}		
		
	}
}
