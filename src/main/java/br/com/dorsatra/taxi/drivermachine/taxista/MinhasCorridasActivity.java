/*
 * Fetches the driver's finished rides once, in onCreate, and lists them. Each row shows the
 * request date and time, the passenger and the pickup address. Tapping a row puts that row's ride
 * object into the EXTRA_INTENT extra and opens MinhasCorridasDetalhesActivity with it. The service
 * is kept so onPause can hide its progress indicator.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.servico.HistoricoCorridasFinalizadasService;
import br.com.dorsatra.taxi.drivermachine.util.Util;

/**
 * The driver's ride history (settings row layHistorico): the finished rides, each opening its
 * detail screen.
 */
public class MinhasCorridasActivity extends BaseFragmentActivity {

	private ListView listaCorridas;
	private TextView txtMensagem;
	/**
	 * Created and sent in onCreate; onPause uses it afterwards, so it is set before any pause can
	 * happen.
	 */
	private HistoricoCorridasFinalizadasService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minhas_corridas);

		((TextView) findViewById(R.id.txtHeader)).setText(Util.getDynamicString(this, R.string.historicoCorridas));
		findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
		Button btnBack = findViewById(R.id.btnBackHeader);
		btnBack.setText(R.string.voltar);
		btnBack.setOnClickListener(v -> finish());

		txtMensagem = findViewById(R.id.txtMensagem);
		txtMensagem.setText(Util.getDynamicString(this, R.string.nenhumaCorridaFinalizada));
		listaCorridas = findViewById(R.id.listaCorridas);
		listaCorridas.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(this, MinhasCorridasDetalhesActivity.class);
			intent.putExtra(Intent.EXTRA_INTENT, (HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson) parent.getItemAtPosition(position));
			startActivity(intent);
		});

		// A missing or unsuccessful reply sets no adapter, so the list stays empty and txtMensagem
		// keeps the visibility the layout gave it.
		service = new HistoricoCorridasFinalizadasService(this, (erro, resposta) -> {
			if (resposta != null && ((HistoricoCorridasFinalizadasObj) resposta).isSuccess()) {
				mostrarCorridas(((HistoricoCorridasFinalizadasObj) resposta).getResponse());
			}
		});
		HistoricoCorridasFinalizadasObj obj = new HistoricoCorridasFinalizadasObj();
		obj.setUser_id(FcmConfigObj.carregar(this).getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		service.enviar(obj);
	}

	@Override
	public void onPause() {
		super.onPause();
		service.hideProgress();
	}

	private void mostrarCorridas(HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson[] corridas) {
		// The empty message shows only when the server sends a zero-length array; any rows hide
		// it.
		txtMensagem.setVisibility(corridas.length == 0 ? View.VISIBLE : View.GONE);
		listaCorridas.setAdapter(new ArrayAdapter<HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson>(this, R.layout.minhas_corridas_row, corridas) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as it is, and each of its three fields is set again for
				// the new position.
				View linha = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.minhas_corridas_row, parent, false);
				HistoricoCorridasFinalizadasObj.CorridaFinalizadaJson corrida = getItem(position);
				((TextView) linha.findViewById(R.id.txtData)).setText(Util.getDataHoraFormatada(corrida.getData_hora_solicitacao()));
				((TextView) linha.findViewById(R.id.txtPassageiro)).setText(Util.getSafeString(corrida.getNome_passageiro()));
				((TextView) linha.findViewById(R.id.txtEndereco)).setText(corrida.getEndereco_partida() + ", " + corrida.getBairro_partida());
				// The row's text comes straight from the ride at this position, and the pickup
				// reads as street, a comma, then district, for example Rua A, 10, Centro.
				return linha;
			}
		});
	}
}
