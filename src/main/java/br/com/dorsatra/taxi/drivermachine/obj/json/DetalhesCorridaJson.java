package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

/**
 * The details of one ride, as the server sends them with an accepted ride and on
 * solicitacao20/detalhes.
 */
public class DetalhesCorridaJson implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * tipo_operacao of a delivery; rides of any other value carry passengers.
	 */
	public static final String TIPO_OPERACAO_ENTREGA = "E";

	private String id;
	private String endereco_destino;
	private String bairro_destino;
	private StatusSolicitacao status_solicitacao;

	public String getId() {
		return id;
	}

	public String getEndereco_destino() {
		return endereco_destino;
	}

	public String getBairro_destino() {
		return bairro_destino;
	}

	public StatusSolicitacao getStatusSolicitacao() {
		return status_solicitacao;
	}

	/**
	 * The ride's status; status holds a StatusSolicitacaoEnum code. mensagem is the server's word
	 * to the driver on it (why a ride was cancelled, say).
	 */
	public class StatusSolicitacao implements Serializable {

		private static final long serialVersionUID = 1L;

		private String status;
		private String nome;
		private String nome_en;
		private String nome_es;
		private String mensagem;

		public String getStatus() {
			return status;
		}

		/**
		 * Applied only when StatusSolicitacaoEnum.checkTransition accepts the move from the
		 * current status; a refused move keeps the old one, is logged, and returns false.
		 */
		public boolean setStatus(String status) {
			if (StatusSolicitacaoEnum.checkTransition(this.status, status)) {
				CrashUtil.log("status_solicitacao => " + status);
				this.status = status;
				return true;
			}
			CrashUtil.log("status_solicitacao => " + status + "(REJEITADO)");
			return false;
		}

		public String getNomeCorreto() {
			return Util.getMessageFromIdioma(nome, nome_en, nome_es);
		}

		public String getMensagem() {
			return mensagem;
		}
	}

	private RegistroCorridaObj registro_corrida;
	private SolicitacaoParada[] solicitacao_paradas;

	public RegistroCorridaObj getRegistro_corrida() {
		return registro_corrida;
	}

	public void setRegistro_corrida(RegistroCorridaObj registro_corrida) {
		this.registro_corrida = registro_corrida;
	}

	public SolicitacaoParada[] getSolicitacao_paradas() {
		return solicitacao_paradas;
	}

	public void setSolicitacao_paradas(SolicitacaoParada[] solicitacao_paradas) {
		this.solicitacao_paradas = solicitacao_paradas;
	}

	/**
	 * A stop of the ride still to be made.
	 */
	public static class SolicitacaoParada implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String endereco;

		public String getId() {
			return id;
		}

		public String getEndereco() {
			return endereco;
		}
	}

	private String nome_passageiro;
	private String endereco_partida;
	private String bairro_partida;
	private String referencia_partida;
	private String observacao;
	private String tipo_pagamento;
	private Integer perc_desconto;
	private Empresa empresa;
	private String valor_corrida;
	private String valor_ganho_motorista;

	public String getNome_passageiro() {
		return nome_passageiro;
	}

	public String getEndereco_partida() {
		return endereco_partida;
	}

	public String getBairro_partida() {
		return bairro_partida;
	}

	public String getReferencia_partida() {
		return referencia_partida;
	}

	public String getObservacao() {
		return observacao;
	}

	public String getTipo_pagamento() {
		return tipo_pagamento;
	}

	public Integer getPerc_desconto() {
		return perc_desconto;
	}

	/**
	 * The company that pays the ride; null for a passenger's own ride.
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * The fare and the driver's share of it, as decimal text ("30.50"); null until known.
	 */
	public String getValor_corrida() {
		return valor_corrida;
	}

	public String getValor_ganho_motorista() {
		return valor_ganho_motorista;
	}

	public static class Empresa implements Serializable {

		private static final long serialVersionUID = 1L;

		private String nome;

		public String getNome() {
			return nome;
		}
	}
}
