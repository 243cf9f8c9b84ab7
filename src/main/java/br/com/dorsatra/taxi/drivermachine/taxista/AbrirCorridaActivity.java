package br.com.dorsatra.taxi.drivermachine.taxista;

import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;
import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.mapa.ICallbackAddress;
import br.com.dorsatra.taxi.drivermachine.obj.json.AbrirCorridaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.AceitarCorridaObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.EnderecoObj;
import br.com.dorsatra.taxi.drivermachine.servico.AbrirCorridaService;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Opens a ride by hand (settings row layAberturaDeCorrida), for a passenger met on the street:
 * the ride starts at the taxi's position and its address. The server answers the new ride's id
 * and the ride waits for this driver, who accepts it and follows it as any accepted ride.
 */
public class AbrirCorridaActivity extends ServicesControllerActivity {

	private TextView txtEnderecoPartida;
	private Button btnAbrirCorrida;
	private AbrirCorridaService abrirCorridaService;
	private GPSDataObj posicao;
	/**
	 * The address found for the position; null when none was found.
	 */
	private EnderecoObj endereco;
	private String corridaID;

	@Override
	protected void setContentView() {
		setContentView(R.layout.abrir_corrida);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();

		findViewById(R.id.btnBackHeader).setOnClickListener(v -> finish());
		findViewById(R.id.btnHeaderDireito).setVisibility(View.GONE);
		((TextView) findViewById(R.id.txtHeader)).setText(Util.getDynamicString(this, R.string.aberturaDeCorrida));

		txtEnderecoPartida = findViewById(R.id.txtEnderecoPartida);
		txtEnderecoPartida.setText(R.string.buscandoEndereco);

		// Enabled once the address lookup answers, found or not.
		btnAbrirCorrida = findViewById(R.id.btnAbrirCorrida);
		btnAbrirCorrida.setEnabled(false);
		btnAbrirCorrida.setOnClickListener(v -> abrirCorrida());

		abrirCorridaService = new AbrirCorridaService(this, (erro, resposta) -> handler.post(() -> {
			if (resposta != null && ((AbrirCorridaObj) resposta).isSuccess()) {
				corridaID = ((AbrirCorridaObj) resposta).getResponse().getId();
				aceitarCorrida(0);
			} else {
				btnAbrirCorrida.setEnabled(true);
			}
		}));

		posicao = LocationGooglePlayRetriever.getInstance(this).getCurrentGPSData();
		buscarEndereco(posicao, enderecoEncontrado -> handler.post(() -> {
			endereco = enderecoEncontrado;
			txtEnderecoPartida.setText(endereco == null ? getString(R.string.enderecoNaoEncontrado)
					: Util.getSafeString(endereco.getEndereco()) + " - " + Util.getSafeString(endereco.getBairro()) + ", " + Util.getSafeString(endereco.getCidade()));
			btnAbrirCorrida.setEnabled(true);
		}));
	}

	/**
	 * Asks the phone's geocoder for the position's address, off the main thread.
	 */
	private void buscarEndereco(final GPSDataObj posicao, final ICallbackAddress callback) {
		final Geocoder geocoder = new Geocoder(this, new Locale("pt", "BR"));
		new Thread(() -> {
			EnderecoObj encontrado = null;
			try {
				List<Address> enderecos = geocoder.getFromLocation(posicao.getLatitude(), posicao.getLongitude(), 1);
				if (enderecos != null && !enderecos.isEmpty()) {
					Address a = enderecos.get(0);
					encontrado = new EnderecoObj();
					encontrado.setEndereco(a.getSubThoroughfare() == null ? a.getThoroughfare() : a.getThoroughfare() + ", " + a.getSubThoroughfare());
					encontrado.setBairro(a.getSubLocality());
					// Brazilian addresses often carry the city as the sub-admin area only.
					encontrado.setCidade(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
					encontrado.setUf(a.getAdminArea());
					encontrado.setCep(a.getPostalCode());
				}
			} catch (IOException e) {
				CrashUtil.logException(e);
			}
			callback.callback(encontrado);
		}).start();
	}

	private void abrirCorrida() {
		AbrirCorridaObj obj = new AbrirCorridaObj();
		obj.setUser_id(configObj.getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		AbrirCorridaObj.NovaSolicitacaoObj solicitacao = obj.getSolicitacao();
		solicitacao.setLat_partida(posicao.getLatitude());
		solicitacao.setLng_partida(posicao.getLongitude());
		if (endereco != null) {
			solicitacao.setEndereco_partida(endereco.getEndereco());
			solicitacao.setBairro_partida(endereco.getBairro());
			solicitacao.setNome_cidade_partida(endereco.getCidade());
			solicitacao.setNome_uf_partida(endereco.getUf());
			solicitacao.setCep_partida(endereco.getCep());
		}
		btnAbrirCorrida.setEnabled(false);
		abrirCorridaService.enviar(obj);
	}

	/**
	 * 0 for the accept of the new ride, 1 for the resend when an ESPERA countdown ends.
	 */
	@Override
	protected void aceitarCorrida(int estadoAceite) {
		AceitarCorridaObj obj = new AceitarCorridaObj();
		obj.setUser_id(configObj.getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setVersao(ManagerUtil.getAppVersion(this));
		obj.setId(corridaID);
		obj.setEstadoAceite(estadoAceite);
		aceitarCorrida(obj);
	}
}
