/*
 * Holds an accept attempt: identifiers, the driver's position, a version string and a numeric
 * state, plus the reply in AceitarResponse. The reply keeps the outcome as a raw char that
 * StatusAceiteEnum turns into DERROTA, ESPERA or VITORIA. The reply may also carry a wait time and
 * request details.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class AceitarCorridaObj extends DefaultObj{

	private static final long serialVersionUID = 9028130393066720257L;
	private String user_id;
	private String taxista_id;
	private String id;
	/**
	 * Primitive coordinates default to 0.0, so an unset position cannot be told apart from
	 * latitude and longitude zero.
	 */
	private double lat;
	private double lng;
	private AceitarResponse response;
	private int estadoAceite;
	private String versao;
	
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public AceitarResponse getResponse() {
		return response;
	}

	public void setResponse(AceitarResponse response) {
		this.response = response;
	}	
	
	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public int getEstadoAceite() {
		return estadoAceite;
	}

	public void setEstadoAceite(int estadoAceite) {
		this.estadoAceite = estadoAceite;
	}
	
	public void setLat(double lat){
		this.lat=lat;
	}
	
	public void setLng(double lng){
		this.lng=lng;
	}

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}

	public static enum StatusAceiteEnum{
		DERROTA('D'),
		ESPERA('E'),
		VITORIA('V');
		
		private char status;
		
		StatusAceiteEnum(char status){
			this.status=status;
		}
		
		/**
		 * Overloads the generated valueOf(String). 'E' and 'V' map to their constants, and every
		 * other char, including the default zero char, falls to DERROTA.
		 */
		public static StatusAceiteEnum valueOf(char status){
			if(status == ESPERA.status){
				return ESPERA;
			}else if(status == VITORIA.status){
				return VITORIA;
			}
			
			return DERROTA;
		}
	}
	
	public static class AceitarResponse {
		private String message;
		private DetalhesCorridaJson dados_solicitacao;
		/**
		 * Stored as a char. A reply that never sets it leaves zero, which getStatusAceite reports
		 * as DERROTA.
		 */
		private char status_aceite;
		/**
		 * Boxed, so it is null when the reply carries no wait time.
		 */
		private Integer tempo_espera;

		public Integer getTempo_espera() {
			return tempo_espera;
		}

		public void setTempo_espera(Integer tempo_espera) {
			this.tempo_espera = tempo_espera;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public DetalhesCorridaJson getDados_solicitacao() {
			return dados_solicitacao;
		}

		public void setDados_solicitacao(DetalhesCorridaJson dados_solicitacao) {
			this.dados_solicitacao = dados_solicitacao;
		}
		
		public AceitarCorridaObj.StatusAceiteEnum getStatusAceite(){
			return AceitarCorridaObj.StatusAceiteEnum.valueOf(this.status_aceite);
		}
		
		/**
		 * Copies the constant's char, so a null argument throws NullPointerException.
		 */
		public void setStatusAceite(AceitarCorridaObj.StatusAceiteEnum status_aceite){
			this.status_aceite=status_aceite.status;
		}
	}
}
