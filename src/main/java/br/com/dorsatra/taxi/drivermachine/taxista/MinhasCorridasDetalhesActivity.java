/*
 * Shows the details of one finished ride by combining the list item passed in the intent extra
 * with a detail record fetched from the server. onCreate binds the views and starts the request.
 * The service callback posts to the handler, so the views are filled on the thread that created
 * the activity. On success it stores the response in detalhe and calls preencherCampos, which
 * hides empty fields together with their labels and only then shows the content container. If the
 * extra is missing, the screen closes without making any request.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.DetalhesCorridaTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class MinhasCorridasDetalhesActivity extends BaseFragmentActivity {
	
	private TextView txtCorridaDetalheNome;
	private TextView txtCorridaDetalheEndereco;
	private TextView txtCorridaDetalheData;
	private TextView txtCorridaDetalheOS;
	private TextView txtCorridaDetalheDestino;
	private TextView txtCorridaDetalheEmpresa;
	private TextView txtCorridaDetalheTipoPagamento;
	private TextView txtCorridaDetalheValor;
	private TextView txtCorridaDetalheValorGanho;
	private TextView txtCorridaDetalheStatus;
	private TextView txtCorridaDetalheObservacaoLabel;
	private TextView txtCorridaDetalheObservacao;
	private TextView txtCorridaDetalheReferenciaLabel;
	private TextView txtCorridaDetalheReferencia;
	
	/**
	 * The list item received in the intent; it supplies the passenger name, start address, request
	 * time and the id sent in the detail request.
	 */
	private HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson corrida;
	/**
	 * Assigned only when the response reports success, and preencherCampos is called only after
	 * that, so it is non-null while the fields are filled.
	 */
	private DetalhesCorridaJson detalhe;
	/**
	 * Created in onCreate, so posted work runs on the UI thread that owns the views.
	 */
	private Handler handler;
	private DetalhesCorridaTaxistaService service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minhas_corridas_detalhe);
		
		handler = new Handler();
		
		// Without the extra there is no ride id to request, so the activity finishes and skips
		// view setup and loading.
		if(getIntent().getSerializableExtra(Intent.EXTRA_INTENT) == null) {
			finish();
		}
		else {
			corrida = (HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson) getIntent().getSerializableExtra(Intent.EXTRA_INTENT);
			
			inicializarView();
			carregarDetalhes();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(service != null)
			service.hideProgress();
	}
	
	private void carregarDetalhes(){
		FcmConfigObj setup = FcmConfigObj.carregar(MinhasCorridasDetalhesActivity.this);
		TaxiSetupObj setupTaxista = TaxiSetupObj.carregar(MinhasCorridasDetalhesActivity.this);
		// The request carries the stored token, the driver id and the ride id from corrida.
		new DetalhesCorridaTaxistaService(MinhasCorridasDetalhesActivity.this, true, new ICallback() {
			@Override
			public void callback(final String msgErro, final Serializable resposta) {
				// The callback may arrive on another thread, and views must be touched on the UI
				// thread, hence the post.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Stays true unless a successful response is parsed. An error text is then
						// shown only if one is present, so a failed reply with an empty message
						// shows nothing.
						boolean msgRetorno = true;
						if (resposta != null) {
							DetalhesCorridaTaxistaObj resp = (DetalhesCorridaTaxistaObj) resposta;
							if (resp.isSuccess()) {
								msgRetorno = false;
								detalhe = resp.getResponse();
								preencherCampos();
							}
						}
						if (msgRetorno && !Util.ehVazio(msgErro)) {
							Util.showMessageAviso(MinhasCorridasDetalhesActivity.this, msgErro);
						}
					}
				});
			}
		}).enviar(new DetalhesCorridaTaxistaObj(setup.getToken(), setupTaxista.getTaxistaID(), corrida.getId()));
	}

	private void inicializarView() {
		Button btnVoltar = findViewById(R.id.btnBackHeader); 
		btnVoltar.setText(R.string.voltar);
		btnVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
		// The details container stays hidden until preencherCampos has filled it, so half-filled
		// fields are never visible.
		findViewById(R.id.layCorridas).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.txtHeader)).setText(Util.getDynamicString(this, R.string.detalhesCorrida));
		
		txtCorridaDetalheNome = findViewById(R.id.txtCorridaDetalheNome);
		txtCorridaDetalheEndereco = findViewById(R.id.txtCorridaDetalheEndereco);
		txtCorridaDetalheData = findViewById(R.id.txtCorridaDetalheData); 
		txtCorridaDetalheOS = findViewById(R.id.txtCorridaDetalheOS);
		txtCorridaDetalheDestino = findViewById(R.id.txtCorridaDetalheDestino);
		txtCorridaDetalheEmpresa = findViewById(R.id.txtCorridaDetalheEmpresa);
		txtCorridaDetalheTipoPagamento = findViewById(R.id.txtCorridaDetalheTipoPagamento);
		txtCorridaDetalheValor = findViewById(R.id.txtCorridaDetalheValor);
		txtCorridaDetalheValorGanho = findViewById(R.id.txtCorridaDetalheValorGanho);
		txtCorridaDetalheStatus = findViewById(R.id.txtCorridaDetalheSituacao);
		txtCorridaDetalheObservacao = findViewById(R.id.txtCorridaDetalheObservacao);
		txtCorridaDetalheObservacaoLabel = findViewById(R.id.txtCorridaDetalheObservacaoLabel);
		txtCorridaDetalheReferencia = findViewById(R.id.txtCorridaDetalheReferencia);
		txtCorridaDetalheReferenciaLabel = findViewById(R.id.txtCorridaDetalheReferenciaLabel);
	}
	
	private void preencherCampos(){
		txtCorridaDetalheNome.setText(corrida.getNome_passageiro());
		// Start address and neighbourhood are always joined with a comma, unlike the destination
		// below.
		txtCorridaDetalheEndereco.setText(corrida.getEndereco_partida() +", " + corrida.getBairro_partida());
		txtCorridaDetalheData.setText(Util.getDataHoraFormatada(corrida.getData_hora_solicitacao()));
		txtCorridaDetalheOS.setText(detalhe.getId());
		
		if (Util.ehVazio(detalhe.getObservacao())) {
			txtCorridaDetalheObservacao.setVisibility(View.GONE);
			txtCorridaDetalheObservacaoLabel.setVisibility(View.GONE);
		} else {
			txtCorridaDetalheObservacao.setText(detalhe.getObservacao());
		}
		
		if (Util.ehVazio(detalhe.getReferencia_partida())) {
			txtCorridaDetalheReferencia.setVisibility(View.GONE);
			txtCorridaDetalheReferenciaLabel.setVisibility(View.GONE);
		} else {
			txtCorridaDetalheReferencia.setText(detalhe.getReferencia_partida());
		}
		
		// The comma is added only when both parts are present. For example, "Rua A" and "Centro"
		// give "Rua A, Centro", while "Rua A" with no neighbourhood stays "Rua A".
		if (Util.ehVazio(detalhe.getEndereco_destino()) && Util.ehVazio(detalhe.getBairro_destino())) {
			txtCorridaDetalheDestino.setText("");
		} else {
			String endereco = Util.getSafeString(detalhe.getEndereco_destino());
			String bairro = Util.getSafeString(detalhe.getBairro_destino());
			if (!Util.ehVazio(bairro) && !Util.ehVazio(endereco)) {
				endereco += ", ";
			}
			txtCorridaDetalheDestino.setText(endereco + bairro);
		}
		
		// With no company object, both the value and its label are hidden.
		if (detalhe.getEmpresa() != null) {
			txtCorridaDetalheEmpresa.setText(Util.getSafeString(detalhe.getEmpresa().getNome()));
		} else {
			txtCorridaDetalheEmpresa.setVisibility(View.GONE);
			findViewById(R.id.txtLabelCorridaDetalheEmpresa).setVisibility(View.GONE);
		}
		
		txtCorridaDetalheTipoPagamento.setText(Util.getSafeString(detalhe.getTipo_pagamento()));

		// A missing status shows "-".
		txtCorridaDetalheStatus.setText(detalhe.getStatusSolicitacao() != null ? detalhe.getStatusSolicitacao().getNomeCorreto() : "-");
		
		String sigla = ConfiguracaoTaxistaSetupObj.carregar(this).getSiglaMoeda();
		// The fare arrives as text and is parsed and formatted with the configured currency
		// symbol. If that throws, the raw text is shown with dots turned into commas, e.g. "12.50"
		// becomes "12,50". When there is no fare, the field and its label are hidden.
		if (detalhe.getValor_corrida() != null) {
			try {
				txtCorridaDetalheValor.setText(Util.formatarMoeda(Double.valueOf(detalhe.getValor_corrida()), sigla));
			} catch (Exception e) {
				txtCorridaDetalheValor.setText(detalhe.getValor_corrida().replace(".", ","));
			}
		} else {
			txtCorridaDetalheValor.setText("");
			findViewById(R.id.txtValorLabel).setVisibility(View.GONE);
			txtCorridaDetalheValor.setVisibility(View.GONE);
		}	
		
		// Handled the same way as the fare, except that a parse or format failure is also logged
		// through CrashUtil.
		if (detalhe.getValor_ganho_motorista() != null) {
			try {
				txtCorridaDetalheValorGanho.setText(Util.formatarMoeda(Double.valueOf(detalhe.getValor_ganho_motorista()), sigla));
			} catch (Exception e) {
				txtCorridaDetalheValorGanho.setText(detalhe.getValor_ganho_motorista().replace(".", ","));
				CrashUtil.logException(e);
			}
		} else {
			txtCorridaDetalheValorGanho.setText("");
			findViewById(R.id.txtValorGanhoLabel).setVisibility(View.GONE);
			txtCorridaDetalheValorGanho.setVisibility(View.GONE);
		}
		
		// Shown last, after every field has its text or visibility settled.
		findViewById(R.id.layCorridas).setVisibility(View.VISIBLE);
	}
}
