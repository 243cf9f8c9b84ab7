/*
 * Wraps a DadosObterPendentes response made of an nps_mostrar flag and an optional AppReview,
 * which holds a mostrar flag and an etapa string; taxista_id is transient and sits next to it.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class ObterPendentesObj extends DefaultObj {

	public static class DadosObterPendentes {
		
		private AppReview appReview;

		/**
		 * Primitive boolean, so a value never set reads false rather than null.
		 */
		private boolean nps_mostrar;
		
		public AppReview getAppReview() {
			return appReview;
		}
		
		public void setAppReview(AppReview appReview) {
			this.appReview=appReview;
		}
		
		public boolean isNps_mostrar() {
			return nps_mostrar;
		}
		
		public void setNps_mostrar(boolean nps_mostrar) {
			this.nps_mostrar = nps_mostrar;
		}
		
		
	/**
	 * Static and nested inside DadosObterPendentes, so it can be built without an outer instance;
	 * getAppReview returns null when none was set.
	 */
	public static class AppReview {
			
			private boolean mostrar;
			private String etapa;

			public boolean isMostrar() {
				return mostrar;
			}
			
			public void setMostrar(boolean mostrar) {
				this.mostrar=mostrar;
			}
			
			public String getEtapa() {
				return etapa;
			}
			
			public void setEtapa(String etapa) {
				this.etapa = etapa;
			}
		}
		
	}
	
	
	private DadosObterPendentes response;

	private transient String taxista_id;

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public DadosObterPendentes getResponse() {
		return response;
	}

	public void setResponse(DadosObterPendentes response) {
		this.response = response;
	}

}
