/*
 * Shows one chat conversation and keeps it in step with the server. inicializarView wires the
 * views and reads the conversation passed in; onResume then either loads its messages or first
 * asks the server for the conversation of a ride id. Message answers and chat pushes come back
 * through handler and end in juntar, which merges new messages by sq into the list shared with the
 * adapter, sorts it and sets the empty text and the older-messages button. Each service is built
 * on first use and reused.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.msgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.IChatReceiver;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.Conversa;
import br.com.dorsatra.taxi.drivermachine.obj.json.ConversaSolicitacaoObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaAnterioresObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaMensagensObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.MensagemJson;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.servico.mensageria.ConversaSolicitacaoService;
import br.com.dorsatra.taxi.drivermachine.servico.mensageria.EnviaMensagemService;
import br.com.dorsatra.taxi.drivermachine.servico.mensageria.ListaAnterioresService;
import br.com.dorsatra.taxi.drivermachine.servico.mensageria.ListaMensagensService;
import br.com.dorsatra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of one conversation, newest first as MensagemJson orders them: the conversation
 * comes from ConversasActivity, or from a ride's id through the server. Older messages load on
 * request, and the driver's typed message is sent to the conversation.
 */
public class MensagensActivity extends ServicesControllerActivity implements IChatReceiver {

	/**
	 * Intent extra keys: EXTRA_CONVERSA carries a serialized Conversa; without it,
	 * EXTRA_SOLICITACAO_ID gives the ride id whose conversation onResume fetches.
	 */
	public static final String EXTRA_CONVERSA = "br.com.dorsatra.drivermachine";
	public static final String EXTRA_SOLICITACAO_ID = "br.com.dorsatra.drivermachine.solicitacao_id";

	/**
	 * Null until the intent or ConversaSolicitacaoService supplies it; every load and send reads
	 * its id.
	 */
	private Conversa conversa;
	/**
	 * Kept sorted as MensagemJson orders it, so index 0 is the newest message and the last index
	 * the oldest.
	 */
	private final List<MensagemJson> mensagens = new ArrayList<>();
	/** Set when the server had nothing older than the oldest message shown. */
	private boolean semAnteriores = false;

	private TextView txtTitulo;
	private TextView txtMensagem;
	private EditText edtMensagem;
	private Button btnAnteriores;
	private ListView lista;
	private MensagensAdapter adapter;

	private ConversaSolicitacaoService conversaService;
	private ListaMensagensService listaService;
	private ListaAnterioresService anterioresService;
	private EnviaMensagemService enviaService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.mensagens_taxista);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();

		setMainButton(StatusMainButtonEnum.CORRIDA);

		Button backButton = findViewById(R.id.btnBackHeader);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.voltar);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btnHeaderDireito).setVisibility(View.GONE);

		txtTitulo = findViewById(R.id.txtHeader);
		txtTitulo.setText(R.string.mensagens);

		txtMensagem = findViewById(R.id.txtMensagem);
		txtMensagem.setText(R.string.nenhumamensagem);
		txtMensagem.setVisibility(View.GONE);

		edtMensagem = findViewById(R.id.edtMensagem);

		findViewById(R.id.btnEnviar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enviarMensagem();
			}
		});

		btnAnteriores = findViewById(R.id.btnAnteriores);
		btnAnteriores.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				carregarAnteriores();
			}
		});

		// The adapter holds this same list, so juntar edits it in place and only needs
		// notifyDataSetChanged afterwards.
		adapter = new MensagensAdapter(this, mensagens);
		lista = findViewById(R.id.listaMensagens);
		lista.setAdapter(adapter);

		// Null when the screen was opened with a ride id instead; onResume then takes the other
		// path.
		conversa = (Conversa) getIntent().getSerializableExtra(EXTRA_CONVERSA);
	}

	@Override
	protected void doMainButtonPressed() {
		try {
			// Copies the last available-rides answer into the shared rides object; if any step of
			// that chain throws, the copy is skipped and the screen still opens.
			CorridasDisponiveisTaxiObj.getInstance().setCorridasJson(CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis());
		} catch(Exception e) {}

		Intent i = new Intent(this, CorridasActivity.class);
		// With CLEAR_TOP, a CorridasActivity already in the task comes forward and the screens
		// above it, this one included, are closed.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A logged-out session closes the screen before any request is sent.
		if (loggedOut) {
			finish();
			return;
		}

		ManagerUtil.cancelMessageNotification(this);

		if (mc != null) {
			// Registered only while resumed, so pushes reach notificationCallback only while this
			// screen is in front; onPause removes it.
			mc.addClientReceiver(this);
		}

		if (conversa != null) {
			txtTitulo.setText(conversa.assunto);
			// Runs on each resume, so coming back to the screen picks up messages sent meanwhile.
			carregarMensagens();
		} else {
			// Asked again on each resume until an answer sets conversa.
			carregarConversaSolicitacao(getIntent().getStringExtra(EXTRA_SOLICITACAO_ID));
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mc != null) {
			mc.removeClientReceiver(this);
		}

		// Hides the progress indicators of the loads so none stays on screen while the activity is
		// paused.
		if (conversaService != null) {
			conversaService.hideProgress();
		}

		if (listaService != null) {
			listaService.hideProgress();
		}

		if (anterioresService != null) {
			anterioresService.hideProgress();
		}
	}

	/**
	 * A ride's conversation: once the server names it, its messages load.
	 */
	private void carregarConversaSolicitacao(String solicitacaoId) {
		if (conversaService == null) {
			conversaService = new ConversaSolicitacaoService(this, new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					// The answer is applied through handler, as in every callback here, so the
					// views change on the handler's thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// On failure a message is shown only when the server sent one;
							// otherwise the screen stays without a conversation.
							if (resposta != null && ((ConversaSolicitacaoObj) resposta).isSuccess()) {
								conversa = ((ConversaSolicitacaoObj) resposta).getResponse();
								txtTitulo.setText(conversa.assunto);
								carregarMensagens();
							} else if (!Util.ehVazio(msgErro)) {
								Util.showMessageAviso(MensagensActivity.this, msgErro);
							}
						}
					});
				}
			});
		}

		// getStringExtra gives null when the intent had no ride id, and that null is sent as is.
		ConversaSolicitacaoObj obj = new ConversaSolicitacaoObj();
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setSolicitacao_id(solicitacaoId);
		conversaService.enviar(obj);
	}

	/**
	 * The first load brings the latest messages; later ones only those after the newest shown.
	 */
	private void carregarMensagens() {
		if (listaService == null) {
			listaService = new ListaMensagensService(this, new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (resposta != null && ((ListaMensagensObj) resposta).isSuccess()) {
								juntar(((ListaMensagensObj) resposta).getResponse());
							} else if (!Util.ehVazio(msgErro)) {
								Util.showMessageAviso(MensagensActivity.this, msgErro);
							}
						}
					});
				}
			});
		}

		ListaMensagensObj obj = new ListaMensagensObj();
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setConversa_id(conversa.id);
		// The newest message shown sits at index 0 after sorting; an empty list sends null, which
		// asks for the latest messages.
		obj.setUltima(mensagens.isEmpty() ? null : mensagens.get(0).sq);
		listaService.enviar(obj);
	}

	/**
	 * The page before the oldest message shown; an empty page hides the button for good.
	 */
	private void carregarAnteriores() {
		if (anterioresService == null) {
			anterioresService = new ListaAnterioresService(this, new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (resposta != null && ((ListaAnterioresObj) resposta).isSuccess()) {
								MensagemJson[] anteriores = ((ListaAnterioresObj) resposta).getResponse();
								semAnteriores = anteriores == null || anteriores.length == 0;
								juntar(anteriores);
							} else if (!Util.ehVazio(msgErro)) {
								Util.showMessageAviso(MensagensActivity.this, msgErro);
							}
						}
					});
				}
			});
		}

		ListaAnterioresObj obj = new ListaAnterioresObj();
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setConversa_id(conversa.id);
		// Expects at least one message shown, since the oldest is read from the last index; juntar
		// hides the button while the list is empty.
		obj.setPrimeira(mensagens.get(mensagens.size() - 1).sq);
		anterioresService.enviar(obj);
	}

	private void enviarMensagem() {
		// trim makes whitespace-only text count as empty, so it is not sent.
		String texto = edtMensagem.getText().toString().trim();

		if (texto.isEmpty()) {
			Util.showMessageAviso(this, R.string.mensagemVazia);
			return;
		}

		if (enviaService == null) {
			enviaService = new EnviaMensagemService(this, new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The send's answer is a message list like a load's; the field is
							// cleared only on success, so a failed text stays for another try.
							if (resposta != null && ((ListaMensagensObj) resposta).isSuccess()) {
								edtMensagem.setText("");
								juntar(((ListaMensagensObj) resposta).getResponse());
							} else if (!Util.ehVazio(msgErro)) {
								Util.showMessageAviso(MensagensActivity.this, msgErro);
							}
						}
					});
				}
			});
		}

		ListaMensagensObj obj = new ListaMensagensObj();
		obj.setTaxista_id(taxiObj.getTaxistaID());
		obj.setConversa_id(conversa.id);
		obj.setTexto(texto);
		// The text is not added locally; it appears when the answer's messages are merged.
		enviaService.enviar(obj);
	}

	/**
	 * Adds the messages not shown yet (a push and a load may bring the same one) and sorts the
	 * list.
	 */
	private void juntar(MensagemJson[] novas) {
		// A null array adds nothing but still refreshes the view and the buttons.
		if (novas != null) {
			for (MensagemJson nova : novas) {
				boolean mostrada = false;
				for (MensagemJson m : mensagens) {
					// Duplicates are matched by sq alone: with A and B shown and B, C arriving,
					// only C is added, and a B with changed fields is dropped.
					mostrada = mostrada || m.sq.equals(nova.sq);
				}
				if (!mostrada) {
					mensagens.add(nova);
				}
			}
		}

		// Sorting restores index 0 as newest, which carregarMensagens and carregarAnteriores read
		// as their bounds.
		Collections.sort(mensagens);
		adapter.notifyDataSetChanged();

		txtMensagem.setVisibility(mensagens.isEmpty() ? View.VISIBLE : View.GONE);
		// The older-messages button shows only with messages on screen and while no page has come
		// back empty.
		btnAnteriores.setVisibility(mensagens.isEmpty() || semAnteriores ? View.GONE : View.VISIBLE);
	}

	/**
	 * A chat push of this conversation loads the messages after the newest shown.
	 */
	@Override
	public boolean notificationCallback(Object response) {
		// Only a push for the open conversation that carries a message starts a load; pushes
		// before conversa is known are ignored.
		if (response instanceof PushPayloadObj && conversa != null
				&& ((PushPayloadObj) response).getMensagemWAJson() != null
				&& conversa.id.equals(((PushPayloadObj) response).getConversaId())) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					carregarMensagens();
				}
			});
		}

		return true;
	}
}
