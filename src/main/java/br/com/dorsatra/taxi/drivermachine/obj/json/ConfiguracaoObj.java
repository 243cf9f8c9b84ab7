/*
 * Holds the driver's settings: setTaxistaId fills the request, and the parsed reply fills
 * response. Each setting has one getter. Most are on the outer class and reach straight into
 * response. The flag type, payment types, city name, about link, blocked areas, terms flags, the
 * wifi/GPS demand and the push-token flag are read through ConfiguracaoJson's own getters.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

import com.google.gson.JsonArray;

/**
 * Driver settings from GET configuracao. The request carries only taxista_id; the settings come
 * in response, and the getters of this class read them from there.
 */
public class ConfiguracaoObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so Gson builds it without an outer instance. Settings the reply leaves out keep Java
	 * defaults: false, 0 or null.
	 */
	public static class ConfiguracaoJson {
		private int tempo_espera;
		private int tempo_inatividade;
		private boolean permite_cadastro_taxista;
		private boolean permite_alterar_cadastro_taxista;
		private boolean taxista_envia_mensagem_geral;
		private boolean exibe_corridas_programadas;
		private String tipo_bandeira;
		private boolean exibe_mapa;
		private boolean exibe_taxistas_online;
		private boolean confirmar_mudanca_status_taxi;
		private String sigla_pais;
		private String sigla_moeda;
		private TipoPagamentoObj[] tipo_pagamento;
		private String nome_cidade;
		private String url_sobre;
		private boolean verificar_root;
		private boolean habilita_macaneta;
		/**
		 * Null when absent. getListaDesconto returns this same array, so a caller's change to it
		 * is seen by every later reader.
		 */
		private int[] lista_desconto;
		private boolean permite_alterar_filtros;
		private boolean permite_escolher_desconto_maximo;
		private boolean exibe_botao_panico;
		/**
		 * Null when absent. getMascara_placa hands out this same array, not a copy.
		 */
		private String[] mascara_placa;
		/**
		 * Kept as sent; LocationGooglePlayRetriever reads each area's "poligono" from the copy
		 * ConfiguracaoTaxistaSetupObj stores.
		 */
		private JsonArray areas_bloqueio;
		private boolean gravar_log_erro_app;
		/**
		 * Boxed Float, so a missing value reads as null, not as 0.
		 */
		private Float saldo_minimo_corrida_presencial;
		private boolean faz_somente_entregas;
		private boolean termos_uso_habilitado;
		private boolean aceite_pendente;
		private boolean exigir_buscar_wifi_gps;
		private boolean usar_reskin_estatisticas_extrato;
		private boolean renovar_token_push;

		public String getTipoBandeira() {
			return tipo_bandeira;
		}

		public TipoPagamentoObj[] getTipo_pagamento() {
			return tipo_pagamento;
		}

		public String getNome_cidade() {
			return nome_cidade;
		}

		public String getUrlSobre() {
			return url_sobre;
		}

		/**
		 * Returned as the parsed JsonArray itself. No typed class is built for the areas.
		 */
		public JsonArray getAreas_bloqueio() {
			return areas_bloqueio;
		}

		public boolean getTermos_uso_habilitado() {
			return termos_uso_habilitado;
		}

		public boolean getAceite_pendente() {
			return aceite_pendente;
		}

		public boolean getExigir_buscar_wifi_gps() {
			return exigir_buscar_wifi_gps;
		}

		public boolean getRenovarTokenPush() {
			return renovar_token_push;
		}
	}

	/**
	 * Request field, set by setTaxistaId and read by getTaxista_id.
	 */
	private transient String taxista_id;

	/**
	 * Null until a reply is parsed. Every outer getter from getTempoEspera down dereferences it
	 * without a check.
	 */
	private ConfiguracaoJson response;

	public void setTaxistaId(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public ConfiguracaoJson getResponse() {
		return response;
	}

	/**
	 * Reads response directly, like all the outer getters below. When response is null (before a
	 * reply, or after a reply without one), each of them throws NullPointerException, so check
	 * getResponse first.
	 */
	public int getTempoEspera() {
		return response.tempo_espera;
	}

	public int getTempoInatividade() {
		return response.tempo_inatividade;
	}

	public boolean getPermiteCadastroTaxista() {
		return response.permite_cadastro_taxista;
	}

	public boolean getPermiteAlterarCadastroTaxista() {
		return response.permite_alterar_cadastro_taxista;
	}

	public boolean getTaxista_envia_mensagem_geral() {
		return response.taxista_envia_mensagem_geral;
	}

	public boolean getExibeCorridasProgramadas() {
		return response.exibe_corridas_programadas;
	}

	public boolean getExibeMapa() {
		return response.exibe_mapa;
	}

	public boolean getExibe_taxistas_online() {
		return response.exibe_taxistas_online;
	}

	public boolean getConfirmarMudancaStatusTaxi() {
		return response.confirmar_mudanca_status_taxi;
	}

	public String getSiglaPais() {
		return response.sigla_pais;
	}

	public String getSiglaMoeda() {
		return response.sigla_moeda;
	}

	public boolean getVerificarRoot() {
		return response.verificar_root;
	}

	public boolean getHabilitaMacaneta() {
		return response.habilita_macaneta;
	}

	/**
	 * Hands out the array held in response. Null when the reply had no list.
	 */
	public int[] getListaDesconto() {
		return response.lista_desconto;
	}

	public boolean getPermite_alterar_filtros() {
		return response.permite_alterar_filtros;
	}

	public boolean getPermite_escolher_desconto_maximo() {
		return response.permite_escolher_desconto_maximo;
	}

	public boolean getExibe_botao_panico() {
		return response.exibe_botao_panico;
	}

	public String[] getMascara_placa() {
		return response.mascara_placa;
	}

	public boolean getGravarLogErroApp() {
		return response.gravar_log_erro_app;
	}

	/**
	 * Null when the reply leaves it out. Unboxing that null into a float throws
	 * NullPointerException.
	 */
	public Float getSaldo_minimo_corrida_presencial() {
		return response.saldo_minimo_corrida_presencial;
	}

	public boolean isFazSomenteEntregas() {
		return response.faz_somente_entregas;
	}

	public boolean isUsarReskinEstatisticasExtrato() {
		return response.usar_reskin_estatisticas_extrato;
	}
}
