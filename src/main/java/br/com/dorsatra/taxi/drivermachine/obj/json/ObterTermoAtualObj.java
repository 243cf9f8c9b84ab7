/*
 * Wraps an ObterTermoAtualJson response holding the termos_uso and politica_privacidade texts with
 * their ids, plus an array of TopicosTermoDeUso topics, each a title, summary and icon string.
 * ObterTermoAtualJson also keeps one process-wide instance in a static field that callers fill
 * with setInstance and read with getInstance. That instance is null until set, and every caller
 * shares it.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class ObterTermoAtualObj extends DefaultObj{

	public static class ObterTermoAtualJson {
		
		/**
		 * Static, so it is shared across the whole process and is not part of any instance's
		 * serialized data; nothing here fills it automatically.
		 */
		private static ObterTermoAtualJson instance = null;
		
		
		public static ObterTermoAtualJson getInstance() {
			return instance;
		}

		public static void setInstance(ObterTermoAtualJson instance) {
			ObterTermoAtualJson.instance = instance;
		}

		public static class TopicosTermoDeUso {

			private String titulo;
			
			private String icone_android;
			
			private String resumo;

			public String getTitulo() {
				return titulo;
			}

			public void setTitulo(String titulo) {
				this.titulo = titulo;
			}

			public String getResumo() {
				return resumo;
			}

			public void setResumo(String resumo) {
				this.resumo = resumo;
			}
			
			/**
			 * The accessor name differs from the field: getIconeUrl and setIconeUrl read and write
			 * icone_android.
			 */
			public String getIconeUrl() {
				return icone_android;
			}

			public void setIconeUrl(String icone_android) {
				this.icone_android = icone_android;
			}
		}

		private String termos_uso;
		private TopicosTermoDeUso[] topicos;
		
		private String politica_privacidade;
		private String termos_uso_id;
		private String politica_privacidade_id;
		
		
		public String getTermos_uso() {
			return termos_uso;
		}

		public void setTermos_uso(String termos_uso) {
			this.termos_uso = termos_uso;
		}

		public TopicosTermoDeUso[] getTopicos() {
			return topicos;
		}

		public void setTopicos(TopicosTermoDeUso[] topicos) {
			this.topicos = topicos;
		}

		public String getPolitica_privacidade() {
			return politica_privacidade;
		}

		public void setPolitica_privacidade(String politica_privacidade) {
			this.politica_privacidade = politica_privacidade;
		}

		public String getTermos_uso_id() {
			return termos_uso_id;
		}

		public void setTermos_uso_id(String termos_uso_id) {
			this.termos_uso_id = termos_uso_id;
		}
		

		public String getPolitica_privacidade_id() {
			return politica_privacidade_id;
		}

		public void setPolitica_privacidade_id(String politica_privacidade_id) {
			this.politica_privacidade_id = politica_privacidade_id;
		}
	}

	/**
	 * The explicit null matches the default, and the field is not transient, so it stays in the
	 * serialized form.
	 */
	private String taxista_id = null;
	
	private ObterTermoAtualJson response;

	public ObterTermoAtualJson getResponse() {
		return response;
	}

	public void setResponse(ObterTermoAtualJson response) {
		this.response = response;
	}

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}
	
}
