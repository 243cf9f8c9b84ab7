/*
 * Shows the ordered vehicle list of one queue: an area, a PA or a fila, chosen by the tipoFila
 * intent extra. onResume reads the FilaJson and type, sets the header and stores the queue in one
 * of three fields. atualizarTela then sends the matching request through its service. All three
 * services share one callback, which builds a DetalhesFilaAdapter from whichever response type
 * returns and switches between the list and the empty message. onPause hides the progress of each
 * service that has been created.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.pa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.IChatReceiver;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaAreaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaFilaAreaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaPAObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilasObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.servico.FilaAreaService;
import br.com.dorsatra.taxi.drivermachine.servico.FilaFilaTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.FilaPAService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class DetalheFilaActivity extends ServicesControllerActivity implements IChatReceiver {

	private TextView txtMensagem;
	private TextView txtCabecalho;
	private Button backButton;
	private ListView lista;
	private FilaAreaService areaService;
	private FilaPAService paService;
	private FilaFilaTaxistaService filaService;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	protected void setContentView() {
		setContentView(R.layout.detalhes_fila);
	}
	
	@Override
	protected void inicializarView() {
		super.inicializarView();
		
		backButton = findViewById(R.id.btnBackHeader);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.voltar);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		View btnDireito = findViewById(R.id.btnHeaderDireito);
		btnDireito.setVisibility(View.GONE);
		
		TextView txtTitulo = findViewById(R.id.txtHeader);
		txtTitulo.setText(R.string.fila);
		
		txtCabecalho = findViewById(R.id.txtFila);
		
		txtMensagem = findViewById(R.id.txtMensagem);
        txtMensagem.setText(R.string.nenhumveiculo);
        txtMensagem.setVisibility(View.GONE);
        
        lista = findViewById(R.id.listaDetalhes);
	}

	@Override
	protected void doMainButtonPressed() {
		try {
			CorridasDisponiveisTaxiObj.getInstance().setCorridasJson(CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis());
		} catch(Exception e) {}
		
		Intent i = new Intent(this, CorridasActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	@Override
	public void onResume() { 
		super.onResume();
		Intent intent = getIntent();
		// A missing queue or a logged-out session closes the screen before anything is drawn or
		// requested.
		ListaFilasObj.FilaJson fila = (ListaFilasObj.FilaJson) intent.getSerializableExtra(ListaPAActivity.INTENT_FILA_OBJ);
		String tipoFila = intent.getStringExtra(ListaPAActivity.INTENT_TIPO_FILA);
		
		if (loggedOut || fila == null) {
			finish();
			return;
		}
		
		ManagerUtil.cancelMessageNotification(this);
		
		// An unrecognised type sets neither the header nor any field, so no request is sent unless
		// a field was set on an earlier resume.
		if (ListaPAActivity.TIPO_FILA_AREA.equals(tipoFila)) {
			txtCabecalho.setText(String.format(getResources().getString(R.string.area), fila.getNome()));
			// These fields are never cleared, so the queue chosen on the first resume is requested
			// again on every later resume.
			areaObj = fila;
		} else if (ListaPAActivity.TIPO_FILA_PA.equals(tipoFila)) {
			txtCabecalho.setText(String.format(getResources().getString(R.string.pa), fila.getNome()));
			paObj = fila;
		} else if (ListaPAActivity.TIPO_FILA_FILA.equals(tipoFila)) {
			txtCabecalho.setText(String.format(getResources().getString(R.string.fila_nome), fila.getNome()));
			filaObj = fila;
		}
		
		atualizarTela();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Removes this screen from mc's push receivers.
		if(mc != null) {
			mc.removeClientReceiver(this);
		}
		
		if (areaService != null) {
			areaService.hideProgress();
		}
		
		if (paService != null) {
			paService.hideProgress();
		}
		
		if (filaService != null) {
			filaService.hideProgress();
		}
	}
	
	/**
	 * atualizarTela checks area, then PA, then fila, so if more than one were set the area request
	 * alone would be sent.
	 */
	private ListaFilasObj.FilaJson areaObj;
	private ListaFilasObj.FilaJson paObj;
	private ListaFilasObj.FilaJson filaObj;
	
	private ICallback serviceCallback;
	private DetalhesFilaAdapter adapter;
	
	private void atualizarTela() {
		// One callback serves all three services and is built on first use. The reply's runtime
		// type picks the branch that builds the adapter.
		if (serviceCallback == null) {
			serviceCallback = new ICallback() {
				@Override
				public void callback(final String msgErro, final Serializable resposta) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							boolean msgOk = false;
							if (resposta != null) {
								if (resposta instanceof ListaFilaPAObj) {
									ListaFilaPAObj resp = (ListaFilaPAObj) resposta;
									if (resp.isSuccess()) {
										msgOk = true;
										
										adapter = new DetalhesFilaAdapter(DetalheFilaActivity.this, resp.getResponse());
										lista.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										
										// A null response array counts as zero entries, so the
										// empty message shows. The adapter built over null also
										// reports a count of 0.
										refreshScreen(resp.getResponse() != null ? resp.getResponse().length : 0);
									}
								} else if (resposta instanceof ListaFilaAreaObj) {
									ListaFilaAreaObj resp = (ListaFilaAreaObj) resposta;
									if (resp.isSuccess()) {
										msgOk = true;
										
										adapter = new DetalhesFilaAdapter(DetalheFilaActivity.this, resp.getResponse());
										lista.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										
										refreshScreen(resp.getResponse() != null ? resp.getResponse().length : 0);
									}
								} else if (resposta instanceof ListaFilaFilaAreaObj) {
									ListaFilaFilaAreaObj resp = (ListaFilaFilaAreaObj) resposta;
									if (resp.isSuccess()) {
										msgOk = true;
										
										adapter = new DetalhesFilaAdapter(DetalheFilaActivity.this, resp.getResponse());
										lista.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										
										refreshScreen(resp.getResponse() != null ? resp.getResponse().length : 0);
									}
								}
							}
							
							// A failed call, with or without a response, shows the error text.
							if (!msgOk && !Util.ehVazio(msgErro)) {
								Util.showMessageAviso(DetalheFilaActivity.this, msgErro);
							}
						}
					});
				}
			};
		}
		
		// Each service is created lazily on first need and kept for later reloads and for hiding
		// progress in onPause.
		if (areaObj != null) {
			if (areaService == null) {
				areaService = new FilaAreaService(this, serviceCallback);
			}
			
			ListaFilaAreaObj obj = new ListaFilaAreaObj();
			obj.setArea_id(areaObj.getId());
			areaService.enviar(obj);
		} else if (paObj != null) {
			if (paService == null) {
				paService = new FilaPAService(this, serviceCallback);
			}
			
			ListaFilaPAObj obj = new ListaFilaPAObj();
			obj.setPonto_apoio_id(paObj.getId());
			paService.enviar(obj);
		} else if (filaObj != null) {
			if (filaService == null) {
				filaService = new FilaFilaTaxistaService(this, serviceCallback);
			}
			
			ListaFilaFilaAreaObj obj = new ListaFilaFilaAreaObj();
			obj.setFila_fila_taxista_id(filaObj.getId());
			filaService.enviar(obj);
		}
	}
	
	/**
	 * Shows the "no vehicle" text and hides the list when size is 0; for a size of 3, the list
	 * shows and the text hides.
	 */
	private void refreshScreen(int size) {
		txtMensagem.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
		lista.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Push notifications are not acted on here and always return false.
	 */
	@Override
	public boolean notificationCallback(Object response) {
		
		return false;
	}

}
