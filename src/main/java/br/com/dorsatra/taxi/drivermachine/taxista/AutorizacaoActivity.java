/*
 * Shows the ride that waits for authorization by the passenger's company. onCreate sets up the
 * header, builds AutorizacaoPendenteService with a callback and sends one request with the FCM
 * token and the driver's id. A successful reply hands its ride to mostrarCorrida, which fills the
 * ride's fields and shows layCorrida, or says that none waits when the ride is null. onPause hides
 * the service's progress.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.AutorizacaoPendenteObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.servico.AutorizacaoPendenteService;
import br.com.dorsatra.taxi.drivermachine.util.Util;

/**
 * The driver's authorizations (settings row layAutorizacao): the ride waiting for the
 * authorization of the passenger's company, or that none waits.
 */
public class AutorizacaoActivity extends BaseFragmentActivity {

	private AutorizacaoPendenteService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autorizacao);

		((TextView) findViewById(R.id.txtHeader)).setText(R.string.autorizacao);
		findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
		Button btnBack = findViewById(R.id.btnBackHeader);
		btnBack.setText(R.string.voltar);
		btnBack.setOnClickListener(v -> finish());

		// Only a successful reply changes the screen; an error or a null reply leaves the views as
		// the layout inflated them.
		service = new AutorizacaoPendenteService(this, (erro, resposta) -> {
			if (resposta != null && ((DetalhesCorridaClienteObj) resposta).isSuccess()) {
				mostrarCorrida(((DetalhesCorridaClienteObj) resposta).getResponse());
			}
		});
		AutorizacaoPendenteObj obj = new AutorizacaoPendenteObj();
		// The request names the device by its stored FCM token and the driver by the id kept in
		// taxiObj.
		obj.setUser_id(FcmConfigObj.carregar(this).getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		service.enviar(obj);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the request's progress on each pause, whether or not the reply has come.
		service.hideProgress();
	}

	private void mostrarCorrida(DetalhesCorridaJson corrida) {
		TextView txtMensagem = findViewById(R.id.txtMensagem);
		// A successful reply with no ride means nothing waits, and layCorrida keeps the visibility
		// the layout gives it.
		if (corrida == null) {
			txtMensagem.setText(Util.getDynamicString(this, R.string.nenhumaAutorizacaoPendente));
			return;
		}
		txtMensagem.setText(Util.getDynamicString(this, R.string.autorizacaoPendente));
		((TextView) findViewById(R.id.txtPassageiro)).setText(Util.getSafeString(corrida.getNome_passageiro()));
		((TextView) findViewById(R.id.txtEndereco)).setText(Util.getSafeString(corrida.getEndereco_partida()) + " - " + Util.getSafeString(corrida.getBairro_partida()));
		((TextView) findViewById(R.id.txtDestino)).setText(getString(R.string.destinoCorrida,
				Util.getSafeString(corrida.getEndereco_destino()) + " - " + Util.getSafeString(corrida.getBairro_destino())));
		((TextView) findViewById(R.id.txtPagamento)).setText(Util.formatTipoPagamento(corrida.getTipo_pagamento(),
				corrida.getEmpresa() == null ? null : corrida.getEmpresa().getNome(), corrida.getPerc_desconto(), this));
		// The ride's block appears only after all its fields are filled.
		findViewById(R.id.layCorrida).setVisibility(View.VISIBLE);
	}
}
