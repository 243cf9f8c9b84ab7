package br.com.dorsatra.taxi.drivermachine.taxista;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.AceitarCorridaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasPendentesService;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasProgramadasService;
import br.com.dorsatra.taxi.drivermachine.taxista.corridasadapter.CorridasAdapter;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rides screen: the rides on offer as the poll keeps them, the pending ones and, when the
 * central shows them, the scheduled ones. A ride on offer or pending is accepted or rejected from
 * its row.
 */
public class CorridasActivity extends ServicesControllerActivity {

	/**
	 * How often the list of rides on offer looks for a newer poll reply, in ms.
	 */
	private static final long INTERVALO_ATUALIZACAO = 1000;

	private TipoCorridaEnum tipoCorrida = TipoCorridaEnum.DISPONIVEIS;
	private Button btnDisponiveis;
	private Button btnPendentes;
	private Button btnProgramadas;
	private ListView listaCorridas;
	private TextView txtMensagem;
	private CorridasPendentesService corridasPendentesService;
	private CorridasProgramadasService corridasProgramadasService;

	/**
	 * The poll's array shown last, and the last replies of the other two lists (null until one
	 * arrives).
	 */
	private CorridasDisponiveisObj.CorridaJson[] corridasDisponiveis;
	private CorridasPendentesObj.CorridaPendenteJson[] corridasPendentes;
	private CorridasProgramadasObj.CorridaProgramadaJson[] corridasProgramadas;

	/**
	 * The ride being accepted.
	 */
	private String corridaID;

	private interface IdCorrida<T> {
		String de(T corrida);
	}

	private final Runnable atualizacao = new Runnable() {
		@Override
		public void run() {
			// Each poll reply replaces the array, so a new array means new rides.
			if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS && corridasDisponiveis != CorridasDisponiveisTaxiObj.getInstance().getCorridasJson()) {
				mostrarCorridas();
			} else {
				atualizarAbas();
			}
			handler.postDelayed(this, INTERVALO_ATUALIZACAO);
		}
	};

	@Override
	protected void setContentView() {
		setContentView(R.layout.corridas_taxista);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();

		setMainButton(StatusMainButtonEnum.MAPA);

		btnDisponiveis = findViewById(R.id.btnDisponiveis);
		btnDisponiveis.setOnClickListener(v -> selecionar(TipoCorridaEnum.DISPONIVEIS));
		btnPendentes = findViewById(R.id.btnPendentes);
		btnPendentes.setOnClickListener(v -> selecionar(TipoCorridaEnum.PENDENTES));
		btnProgramadas = findViewById(R.id.btnProgramadas);
		btnProgramadas.setOnClickListener(v -> selecionar(TipoCorridaEnum.PROGRAMADAS));

		txtMensagem = findViewById(R.id.txtMensagem);

		listaCorridas = findViewById(R.id.listaCorridas);
		listaCorridas.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
		listaCorridas.setOnItemClickListener((parent, view, position, id) -> {
			// Scheduled rides are only listed.
			if (tipoCorrida != TipoCorridaEnum.PROGRAMADAS) {
				escolherCorrida(String.valueOf(id), ((TextView) view.findViewById(R.id.txtEndereco)).getText().toString());
			}
		});
	}

	/**
	 * The main button goes back to the main screen.
	 */
	@Override
	protected void doMainButtonPressed() {
		Intent intent = new Intent(this, MainTaxistaActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (loggedOut) {
			return;
		}

		boolean exibirProgramadas = configTaxistaObj.isExibir_programadas();
		btnProgramadas.setVisibility(exibirProgramadas ? View.VISIBLE : View.GONE);
		if (!exibirProgramadas && tipoCorrida == TipoCorridaEnum.PROGRAMADAS) {
			tipoCorrida = TipoCorridaEnum.DISPONIVEIS;
		}
		selecionar(tipoCorrida);

		handler.postDelayed(atualizacao, INTERVALO_ATUALIZACAO);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(atualizacao);
		if (corridasPendentesService != null) {
			corridasPendentesService.hideProgress();
		}
		if (corridasProgramadasService != null) {
			corridasProgramadasService.hideProgress();
		}
	}

	/**
	 * The rides on offer come from the poll; the pending and scheduled ones are fetched on each
	 * selection.
	 */
	private void selecionar(TipoCorridaEnum tipo) {
		tipoCorrida = tipo;
		if (tipo == TipoCorridaEnum.PENDENTES) {
			corridasPendentes = null;
			buscarPendentes();
		} else if (tipo == TipoCorridaEnum.PROGRAMADAS) {
			corridasProgramadas = null;
			buscarProgramadas();
		}
		mostrarCorridas();
	}

	private void buscarPendentes() {
		if (corridasPendentesService == null) {
			corridasPendentesService = new CorridasPendentesService(this, (erro, resposta) -> handler.post(() -> {
				if (resposta != null && ((CorridasPendentesObj) resposta).isSuccess()) {
					corridasPendentes = ((CorridasPendentesObj) resposta).getResponse();
					mostrarCorridas();
				}
			}));
		}
		CorridasPendentesObj obj = new CorridasPendentesObj();
		obj.setUser_id(configObj.getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		corridasPendentesService.enviar(obj);
	}

	private void buscarProgramadas() {
		if (corridasProgramadasService == null) {
			corridasProgramadasService = new CorridasProgramadasService(this, (erro, resposta) -> handler.post(() -> {
				if (resposta != null && ((CorridasProgramadasObj) resposta).isSuccess()) {
					corridasProgramadas = ((CorridasProgramadasObj) resposta).getResponse();
					mostrarCorridas();
				}
			}));
		}
		CorridasProgramadasObj obj = new CorridasProgramadasObj();
		obj.setUser_id(configObj.getToken());
		obj.setTaxista_id(taxiObj.getTaxistaID());
		corridasProgramadasService.enviar(obj);
	}

	/**
	 * Shows the selected list, without the rides rejected or lost in this process. A list still
	 * being fetched shows nothing; an empty one says so.
	 */
	private void mostrarCorridas() {
		Serializable corridas;
		int vazia;
		if (tipoCorrida == TipoCorridaEnum.DISPONIVEIS) {
			corridasDisponiveis = CorridasDisponiveisTaxiObj.getInstance().getCorridasJson();
			corridas = disponiveisVisiveis();
			vazia = R.string.nenhumaCorridaDisponivel;
		} else if (tipoCorrida == TipoCorridaEnum.PENDENTES) {
			corridas = corridasPendentes == null ? null : semRejeitadas(corridasPendentes, CorridasPendentesObj.CorridaPendenteJson::getId);
			vazia = R.string.nenhumaCorridaPendente;
		} else {
			corridas = corridasProgramadas == null ? null : semRejeitadas(corridasProgramadas, CorridasProgramadasObj.CorridaProgramadaJson::getId);
			vazia = R.string.nenhumaCorridaProgramada;
		}

		listaCorridas.setAdapter(corridas == null ? null : CorridasAdapter.createAdapter(this, corridas));
		txtMensagem.setText(vazia);
		txtMensagem.setVisibility(corridas != null && ((Object[]) corridas).length == 0 ? View.VISIBLE : View.GONE);
		atualizarAbas();
	}

	private CorridasDisponiveisObj.CorridaJson[] disponiveisVisiveis() {
		CorridasDisponiveisObj.CorridaJson[] disponiveis = CorridasDisponiveisTaxiObj.getInstance().getCorridasJson();
		return disponiveis == null ? new CorridasDisponiveisObj.CorridaJson[0] : semRejeitadas(disponiveis, CorridasDisponiveisObj.CorridaJson::getId);
	}

	/**
	 * The tabs carry their counts: the rides on offer as listed, the pending and scheduled ones as
	 * the poll counted them.
	 */
	private void atualizarAbas() {
		CorridasDisponiveisTaxiObj corridas = CorridasDisponiveisTaxiObj.getInstance();
		btnDisponiveis.setText(getString(R.string.abaDisponiveis, disponiveisVisiveis().length));
		btnPendentes.setText(getString(R.string.abaPendentes, corridas.getCorridasPendentes()));
		btnProgramadas.setText(getString(R.string.abaProgramadas, corridas.getCorridasProgramadas()));
		btnDisponiveis.setSelected(tipoCorrida == TipoCorridaEnum.DISPONIVEIS);
		btnPendentes.setSelected(tipoCorrida == TipoCorridaEnum.PENDENTES);
		btnProgramadas.setSelected(tipoCorrida == TipoCorridaEnum.PROGRAMADAS);
	}

	/**
	 * The same array type, so CorridasAdapter.createAdapter still picks the adapter from it.
	 */
	private <T> T[] semRejeitadas(T[] corridas, IdCorrida<T> id) {
		RejeitarListSetupObj rejeitadas = RejeitarListSetupObj.getInstance();
		List<T> restantes = new ArrayList<>();
		for (T corrida : corridas) {
			if (!rejeitadas.isSolicitacaoIDRejected(id.de(corrida)) && !rejeitadas.isEventoSolicitacaoIDRejected(id.de(corrida))) {
				restantes.add(corrida);
			}
		}
		return restantes.toArray(Arrays.copyOf(corridas, 0));
	}

	private void escolherCorrida(final String id, String endereco) {
		Util.showMessage(this, getString(R.string.corrida), 0, endereco, true,
				getString(R.string.rejeitar), (erro, resposta) -> rejeitarCorrida(id),
				getString(R.string.aceitar), (erro, resposta) -> {
					corridaID = id;
					aceitarCorrida(0);
				});
	}

	/**
	 * The ride leaves the lists at once; RejeitarListSetupObj tells the server.
	 */
	private void rejeitarCorrida(String id) {
		RejeitarListSetupObj.getInstance().addSolicitacaoID(this, id);
		mostrarCorridas();
	}

	/**
	 * 0 for the driver's accept, 1 for the resend when an ESPERA countdown ends.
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

	@Override
	protected String getCorridaEventoSolicitacaoID() {
		return corridaID;
	}

	/**
	 * The lost ride is in the rejected list now, so it leaves the list.
	 */
	@Override
	protected void onPostDerrotaAceite() {
		mostrarCorridas();
	}
}
