package br.com.dorsatra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * The details of one ride, as the server sends them with an accepted ride.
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
	 * The ride's status; status holds a StatusSolicitacaoEnum code.
	 */
	public class StatusSolicitacao implements Serializable {

		private static final long serialVersionUID = 1L;

		private String status;

		public String getStatus() {
			return status;
		}
	}

	private RegistroCorridaObj registro_corrida;
	private SolicitacaoParada[] solicitacao_paradas;

	public RegistroCorridaObj getRegistro_corrida() {
		return registro_corrida;
	}

	public SolicitacaoParada[] getSolicitacao_paradas() {
		return solicitacao_paradas;
	}

	/**
	 * A stop of the ride still to be made.
	 */
	public static class SolicitacaoParada implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;

		public String getId() {
			return id;
		}
	}
}
