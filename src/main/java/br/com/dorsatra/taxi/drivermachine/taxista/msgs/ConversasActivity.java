/*
 * Lists the driver's chat conversations and opens MensagensActivity for the one tapped. onResume
 * reads the push flag from the intent, registers with mc for push callbacks and starts a load with
 * atualizarTela(false). A chat push reaching notificationCallback starts a silent reload with
 * atualizarTela(true). The service's reply is posted to handler, where a new ConversasAdapter
 * replaces the list contents. onPause unregisters from mc and hides any pending progress, so each
 * onResume/onPause pair registers and removes the receiver once.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.msgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.IChatReceiver;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.Conversa;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaConversasObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.servico.mensageria.ListaConversasService;
import br.com.dorsatra.taxi.drivermachine.taxista.ConfiguracaoTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class ConversasActivity extends ServicesControllerActivity implements IChatReceiver {

	/**
	 * Taken from the intent extra on every onResume and passed on to CorridasActivity under the
	 * same key; when true the back button is hidden.
	 */
	private boolean provenientePush = false;
	private TextView txtMensagem;
	private Button backButton;
	private ListView listaConversas;
	private AdapterView.OnItemClickListener itemListClick;
	private ConversasAdapter adapterConversas;
	private ListaConversasService listaConversasService;
	/**
	 * Lets the asynchronous callback know how the current load started. The callback is built only
	 * on the first atualizarTela call, so its captured parameter would always be that first value;
	 * it reads this field through ConversasActivity.this instead.
	 */
	private boolean novaMensagem;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	protected void setContentView() {
		setContentView(R.layout.conversas_taxista);
	}
	
	@Override
	protected void inicializarView() {
		super.inicializarView();
		
		setMainButton(StatusMainButtonEnum.CORRIDA); 
		
		backButton = findViewById(R.id.btnBackHeader);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.voltar);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP reuses an existing settings screen in the task, and finish removes
				// this list from the stack.
				Intent i = new Intent(ConversasActivity.this, ConfiguracaoTaxistaActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    	startActivity(i);
	            finish();
			}
		});
		
		View btnDireito = findViewById(R.id.btnHeaderDireito);
		btnDireito.setVisibility(View.GONE);
		
		TextView txtTitulo = findViewById(R.id.txtHeader);
		txtTitulo.setText(R.string.conversas);
		
		txtMensagem = findViewById(R.id.txtMensagem);
        txtMensagem.setText(R.string.nenhumamensagem);
        txtMensagem.setVisibility(View.GONE);
        
        itemListClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on a position with no item is ignored rather than cast.
				if (parent.getItemAtPosition(position) == null) {
					return;
				}

				Conversa obj = (Conversa) parent.getItemAtPosition(position);
				
				Intent i = new Intent(ConversasActivity.this, MensagensActivity.class);
				i.putExtra(MensagensActivity.EXTRA_CONVERSA, obj);
				startActivity(i);
			}
		};
		
		listaConversas = findViewById(R.id.listaConversas);
		listaConversas.setOnItemClickListener(itemListClick);
		listaConversas.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
	}

	@Override
	protected void doMainButtonPressed() {
		// Copies the popup's available rides into the shared singleton before opening the rides
		// screen. Any exception in that chain is swallowed, so navigation still happens with
		// whatever the singleton already held.
		try {
			CorridasDisponiveisTaxiObj.getInstance().setCorridasJson(CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis());
		} catch(Exception e) {}
		
		Intent i = new Intent(this, CorridasActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("br.com.dorsatra.drivermachine.message_chat_push", provenientePush);
		startActivity(i);
	}
	
	@Override
	public void onResume() { 
		super.onResume();
		
		// loggedOut comes from the base activity; returning here skips the receiver registration
		// and the load.
		if (loggedOut) {
			finish();
			return;
		}
		
		// The conversation list is on screen, so any message notification is cleared.
		ManagerUtil.cancelMessageNotification(this);
		
		Intent intent = getIntent();
		provenientePush = intent.getBooleanExtra("br.com.dorsatra.drivermachine.message_chat_push", false);
		
		// The back button is only ever hidden here, never shown again, so once hidden it stays
		// hidden for this instance.
		if (provenientePush) {
			backButton.setVisibility(View.GONE);
		}
		
		// mc may be null; when present, registering routes chat pushes to notificationCallback
		// until onPause removes the receiver.
		if (mc != null) {
			mc.addClientReceiver(this);
		}
		
		atualizarTela(false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if(mc != null) {
			mc.removeClientReceiver(this);
		}
		
		if (listaConversasService != null) {
			listaConversasService.hideProgress();
		}
	}
	
	private void atualizarTela(final boolean novaMensagem) {
		this.novaMensagem = novaMensagem;
		// Created once and reused for every reload, so all replies go through the same callback.
		if (listaConversasService == null) {
			listaConversasService = new ListaConversasService(this, new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							boolean msgOk = false;
							if (resposta != null) {
								ListaConversasObj resp = (ListaConversasObj) resposta;
								if (resp.isSuccess()) {
									msgOk = true;
									
									// Each successful reply builds a fresh adapter over the
									// returned Conversa array instead of updating the old one.
									adapterConversas = new ConversasAdapter(ConversasActivity.this, resp.getResponse());
									listaConversas.setAdapter(adapterConversas);
									adapterConversas.notifyDataSetChanged();
									
									// The sound plays only for reloads triggered by a push, where
									// novaMensagem is true.
									if (ConversasActivity.this.novaMensagem) {
										ManagerUtil.blimblom();
									}
								}
							}
							
							// An error text is shown only when the reply was not a success and the
							// text is not empty. A null reply with an empty error shows nothing.
							if (!msgOk && !Util.ehVazio(msgErro)) {
								Util.showMessageAviso(ConversasActivity.this, msgErro);
							}
						}
					});
				}
			});
		}
		
		ListaConversasObj obj = new ListaConversasObj();
		obj.setTaxista_id(taxiObj.getTaxistaID());
		// A push-driven reload runs without a progress indicator: atualizarTela(true) calls
		// setShowProgress(false). The normal onResume load shows it.
		listaConversasService.setShowProgress(!novaMensagem);
		listaConversasService.enviar(obj);
	}

	@Override
	public boolean notificationCallback(Object response) {
		// Only a PushPayloadObj that carries a message payload triggers a reload. Every response,
		// matching or not, returns true.
		if (response instanceof PushPayloadObj) {
			if (((PushPayloadObj)response).getMensagemWAJson() != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						atualizarTela(true);
					}
				});
			}
		}
		
		return true;
	}

}
