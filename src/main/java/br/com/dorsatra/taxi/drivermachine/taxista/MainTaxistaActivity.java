package br.com.dorsatra.taxi.drivermachine.taxista;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.ISolicitacaoReceiver;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.RegistroCorridaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.CancelarCorridaTaxiObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.MotivoCancelamentoObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.RegistrarEventoCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.RegistroDistanciaObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.CancelarCorridaTaxiService;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.servico.DetalhesCorridaTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.MotivoCancelamentoTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.RegistrarEventoCorridaTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.RegistroDistanciaService;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.TrajetoManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * The driver's main screen: the header banners, the ride being followed with its next step and its
 * cancel, and the footer with the status toggle, the menu and the button to the rides screen.
 */
public class MainTaxistaActivity extends ServicesControllerActivity implements ISolicitacaoReceiver {

	/**
	 * Set before the screen is restarted with CLEAR_TOP by recontextualizarApp.
	 */
	public static boolean recontextualizacao = false;

	private View layCorrida;
	private TextView txtPassageiro;
	private TextView txtEnderecoPartida;
	private TextView txtPagamento;
	private TextView txtProximaParada;
	private Button btnProximaEtapa;

	private DetalhesCorridaTaxistaService detalhesService;
	private RegistrarEventoCorridaTaxistaService registrarEventoService;
	private MotivoCancelamentoTaxistaService motivosService;
	private CancelarCorridaTaxiService cancelarService;

	@Override
	protected void setContentView() {
		setContentView(R.layout.main_taxista);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();

		setMainButton(StatusMainButtonEnum.CORRIDA);

		layCorrida = findViewById(R.id.layCorrida);
		txtPassageiro = findViewById(R.id.txtPassageiro);
		txtEnderecoPartida = findViewById(R.id.txtEnderecoPartida);
		txtPagamento = findViewById(R.id.txtPagamento);
		txtProximaParada = findViewById(R.id.txtProximaParada);
		btnProximaEtapa = findViewById(R.id.btnProximaEtapa);
		btnProximaEtapa.setOnClickListener(v -> registrarProximaEtapa());
		findViewById(R.id.btnCancelarCorrida).setOnClickListener(v -> buscarMotivosCancelamento());
	}

	@Override
	public void onResume() {
		super.onResume();

		if (loggedOut) {
			return;
		}

		mc.addClientReceiver(this);
		// A ride kept from before (an accept, or the last run of the app) is followed again.
		if (solObj.getSolicitacao() != null) {
			acompanharSolicitacao();
		} else {
			layCorrida.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (registrarEventoService != null) {
			registrarEventoService.hideProgress();
		}
		if (motivosService != null) {
			motivosService.hideProgress();
		}
		if (cancelarService != null) {
			cancelarService.hideProgress();
		}
	}

	@Override
	protected void doMainButtonPressed() {
		// The rides already fetched are handed to the rides screen; without them it opens empty.
		try {
			CorridasDisponiveisTaxiObj.getInstance().setCorridasJson(CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis());
		} catch (Exception e) {
		}

		Intent intent = new Intent(this, CorridasActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * This is the screen that follows the ride: it shows it at once from SolicitacaoSetupObj and
	 * fills it with the details the server has.
	 */
	@Override
	protected void acompanharSolicitacao() {
		mostrarCorrida();
		if (solObj.getSolicitacao() == null) {
			return;
		}
		if (detalhesService == null) {
			detalhesService = new DetalhesCorridaTaxistaService(this, false, (erro, resposta) -> {
				DetalhesCorridaTaxistaObj detalhes = (DetalhesCorridaTaxistaObj) resposta;
				if (detalhes != null && detalhes.isSuccess() && detalhes.getId().equals(solObj.getSolicitacaoID())
						&& solObj.atualizarDetalhes(this, detalhes.getResponse())) {
					mostrarCorrida();
				}
			});
			detalhesService.setShowErrorMessage(false);
		}
		detalhesService.enviar(new DetalhesCorridaTaxistaObj(configObj.getToken(), taxiObj.getTaxistaID(), solObj.getSolicitacaoID()));
	}

	/**
	 * Newer details the ride-status poll applied: a ride cancelled or finished on the server ends
	 * here.
	 */
	@Override
	public boolean notificationCallback(Object obj) {
		if (obj instanceof DetalhesCorridaJson) {
			handler.post(this::mostrarCorrida);
		}
		return true;
	}

	/**
	 * Shows the ride as SolicitacaoSetupObj holds it. One no longer accepted nor under way
	 * (cancelled, finished) is ended, with the server's message on it.
	 */
	private void mostrarCorrida() {
		DetalhesCorridaJson corrida = solObj.getSolicitacao();
		if (corrida == null) {
			layCorrida.setVisibility(View.GONE);
			return;
		}
		if (!solObj.isOrderAccepted()) {
			encerrarCorrida(corrida.getStatusSolicitacao().getMensagem());
			return;
		}
		layCorrida.setVisibility(View.VISIBLE);
		txtPassageiro.setText(Util.getSafeString(corrida.getNome_passageiro()));
		txtEnderecoPartida.setText(endereco(corrida.getEndereco_partida(), corrida.getBairro_partida()));
		txtPagamento.setText(Util.formatTipoPagamento(corrida.getTipo_pagamento(),
				corrida.getEmpresa() == null ? null : corrida.getEmpresa().getNome(), corrida.getPerc_desconto(), this));

		// The next stop still to make, else the destination.
		String proximaParada = "";
		if (solObj.countEnderecosParadasRestantes() > 0) {
			proximaParada = getString(R.string.proximaParada, corrida.getSolicitacao_paradas()[0].getEndereco());
		} else if (!Util.ehVazio(corrida.getEndereco_destino())) {
			proximaParada = getString(R.string.destinoCorrida, endereco(corrida.getEndereco_destino(), corrida.getBairro_destino()));
		}
		txtProximaParada.setText(proximaParada);
		txtProximaParada.setVisibility(Util.ehVazio(proximaParada) ? View.GONE : View.VISIBLE);

		String registro = RegistroCorridaEnum.getProximoRegistroTaxista(solObj);
		btnProximaEtapa.setVisibility(registro == null ? View.GONE : View.VISIBLE);
		if (RegistroCorridaEnum.CHEGADA_AO_LOCAL.getData().equals(registro)) {
			btnProximaEtapa.setText(R.string.registroChegada);
		} else if (RegistroCorridaEnum.TAXI_MARCA_PASSAGEIRO_ENTROU.getData().equals(registro)) {
			btnProximaEtapa.setText(R.string.registroEmbarque);
		} else if (RegistroCorridaEnum.CONFIRMAR_PARADA.getData().equals(registro)) {
			btnProximaEtapa.setText(R.string.registroParada);
		} else if (RegistroCorridaEnum.SAIDA_PASSAGEIRO.getData().equals(registro)) {
			btnProximaEtapa.setText(R.string.registroSaida);
		}
	}

	/**
	 * "Rua A, 10 - Centro"; the district only when there is one.
	 */
	private static String endereco(String endereco, String bairro) {
		return Util.ehVazio(bairro) ? Util.getSafeString(endereco) : Util.getSafeString(endereco) + " - " + bairro;
	}

	/**
	 * Posts the ride's next mark (RegistroCorridaEnum's order); a stop's mark names the first stop
	 * still to make. What the server answers moves the ride; the passenger's exit finishes it.
	 */
	private void registrarProximaEtapa() {
		if (registrarEventoService == null) {
			registrarEventoService = new RegistrarEventoCorridaTaxistaService(this, (erro, resposta) -> {
				RegistrarEventoCorridaTaxistaObj evento = (RegistrarEventoCorridaTaxistaObj) resposta;
				if (evento == null || !evento.isSuccess()) {
					return;
				}
				// The distance goes while the ride and its track are still here.
				if (RegistroCorridaEnum.SAIDA_PASSAGEIRO.getData().equals(evento.getRegistro())) {
					registrarDistancia();
				}
				solObj.registrarEvento(this, evento.getRegistro(), evento.getResponse().getStatus_solicitacao().getStatus(),
						evento.getResponse().getSolicitacao_paradas());
				mostrarCorrida();
			});
		}
		String registro = RegistroCorridaEnum.getProximoRegistroTaxista(solObj);
		RegistrarEventoCorridaTaxistaObj obj = new RegistrarEventoCorridaTaxistaObj();
		obj.setUser_id(configObj.getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setId(solObj.getSolicitacaoID());
		obj.setRegistro(registro);
		if (RegistroCorridaEnum.CONFIRMAR_PARADA.getData().equals(registro)) {
			obj.setSolicitacaoParadaId(solObj.getSolicitacao().getSolicitacao_paradas()[0].getId());
		}
		registrarEventoService.enviar(obj);
	}

	/**
	 * Sends the length of the ride's track under way, in km.
	 */
	private void registrarDistancia() {
		List<LatLng> trajeto = TrajetoManager.getInstance(this).obterTrajetoKalman();
		float[] trecho = new float[1];
		double metros = 0;
		for (int i = 1; trajeto != null && i < trajeto.size(); i++) {
			Location.distanceBetween(trajeto.get(i - 1).latitude, trajeto.get(i - 1).longitude,
					trajeto.get(i).latitude, trajeto.get(i).longitude, trecho);
			metros += trecho[0];
		}
		RegistroDistanciaObj obj = new RegistroDistanciaObj();
		obj.setUser_id(configObj.getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setId(solObj.getSolicitacaoID());
		obj.setDistancia(String.format(Locale.US, "%.2f", metros / 1000));
		new RegistroDistanciaService(this, (erro, resposta) -> {
		}).enviar(obj);
	}

	private void buscarMotivosCancelamento() {
		if (motivosService == null) {
			motivosService = new MotivoCancelamentoTaxistaService(this, (erro, resposta) -> {
				if (resposta != null && ((MotivoCancelamentoObj) resposta).isSuccess()) {
					escolherMotivoCancelamento(((MotivoCancelamentoObj) resposta).getResponse());
				}
			});
		}
		motivosService.enviar(null);
	}

	private void escolherMotivoCancelamento(final MotivoCancelamentoObj.MotivoCancelamentoJson[] motivos) {
		String[] textos = new String[motivos.length];
		for (int i = 0; i < motivos.length; i++) {
			textos[i] = motivos[i].getMotivoCorreto();
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.motivoCancelamento)
				.setItems(textos, (dialog, which) -> cancelarCorrida(motivos[which].getId()))
				.show();
	}

	private void cancelarCorrida(String motivoId) {
		if (cancelarService == null) {
			cancelarService = new CancelarCorridaTaxiService(this, (erro, resposta) -> {
				if (resposta != null && ((CancelarCorridaTaxiObj) resposta).isSuccess()) {
					encerrarCorrida(null);
				}
			});
		}
		CancelarCorridaTaxiObj obj = new CancelarCorridaTaxiObj();
		obj.setUser_id(configObj.getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setId(solObj.getSolicitacaoID());
		obj.setMotivo_cancelamento_id(motivoId);
		cancelarService.enviar(obj);
	}

	/**
	 * The ride is over: it is forgotten with its track, and the taxi is LIVRE again. The server's
	 * message on it, when there is one, is shown.
	 */
	private void encerrarCorrida(String mensagem) {
		TrajetoManager.getInstance(this).limparTrajeto(solObj.getSolicitacaoID());
		solObj.apagar(this);
		solObj.getEndereco().apagar(this);

		taxiObj.setStatus(StatusTaxiEnum.LIVRE);
		taxiObj.salvar(this);
		tbStatusTaxi.setChecked(false);
		Util.showIconStatusBar(this, StatusTaxiEnum.getText(StatusTaxiEnum.LIVRE.getData(), this));

		layCorrida.setVisibility(View.GONE);
		if (!Util.ehVazio(mensagem)) {
			Util.showMessageAviso(this, mensagem);
		}
	}
}
