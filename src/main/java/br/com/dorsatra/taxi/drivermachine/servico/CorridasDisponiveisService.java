/*
 * Polls the solicitacao20/listaDisponiveis endpoint for rides open to this driver and turns each
 * reply into shared state and alerts. prepareToReceive reads the driver's saved status, removes
 * rejected rides, and copies available, pending and scheduled rides into the
 * CorridasDisponiveisTaxiObj singleton. While the driver is free, it reports newly seen rides back
 * to the server, and then it decides whether to play or stop alert sounds. Static fields keep a
 * cloned rides object and the time of the last sound across instances.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.AvistarCorridaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CorridasDisponiveisService extends CoreCommOkHttp {

	private static final String URL = "solicitacao20/listaDisponiveis";

	private static final String USER_ID = "user_id";
	private static final String TAXI_ID = "taxista_id";
	private static CorridasDisponiveisObj staticCorridaDisponivel;

	/**
	 * Time in milliseconds of the last available-ride sound. It is shared by every instance so
	 * that rapid polls don't replay the sound.
	 */
	private static long lastTimestamp = 0;
	
	private CorridasDisponiveisObj objeto;
	
	public static CorridasDisponiveisObj getCorridaDisponivelPopupTaxista() {
		return staticCorridaDisponivel;
	}

	public static void setCorridasDisponiveis(CorridasDisponiveisObj corridaDisponivel) {
		if (corridaDisponivel == null) {
			staticCorridaDisponivel = null;
		} else {
			try {
				// Stores a clone so that later changes by the caller don't reach the shared copy.
				// If cloning is refused, the copy becomes null.
				staticCorridaDisponivel = corridaDisponivel.clone();
			} catch (CloneNotSupportedException e) {
				staticCorridaDisponivel = null;
				e.printStackTrace();
			}
		}
	}

	public CorridasDisponiveisService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL, true);
		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		TaxiSetupObj t = TaxiSetupObj.carregar(ctx);
		boolean livre = StatusTaxiEnum.LIVRE.getData().equals(t.getStatus().getData());
		objeto = new Gson().fromJson(response, CorridasDisponiveisObj.class);
		
		// Elimina da lista as corridas rejeitadas
		objeto.getResponse().eliminarCorridasRejeitadas();
		
		CorridasDisponiveisTaxiObj corridas = CorridasDisponiveisTaxiObj.getInstance();
		corridas.setCorridasPendentes(objeto.getResponse().getPendentes());
		corridas.setCorridasProgramadas(objeto.getResponse().getProgramadas());
		
		corridas.setCorridasJson(objeto.getResponse().getDisponiveis());// Disponiveis Original
		
		if(objeto.getResponse().getAviso_credito() != null)
			t.setAviso_credito(objeto.getResponse().getAviso_credito());
		
		ArrayList<String> novasCorridas = corridas.addCorridaDisponivel(objeto.getResponse().getDisponiveis());
		// New rides are reported to the server only while the driver is free.
		if (novasCorridas.size() > 0 && livre)
			avistarCorrida(ctx, novasCorridas);

		corridas.addCorridaPendente(objeto.getResponse().getHash_pendentes());
		corridas.addCorridaProgramada(objeto.getResponse().getHash_programadas());

		boolean tocouSom = false;
		
		//Alerta de pendentes
		boolean alertaPendente = false;
		int[] pendentes_ids = objeto.getResponse().getPendentes_ids();
		
		PreferencesObj pref = PreferencesObj.getInstance(ctx);
		
		// Every pending id goes through alertaPendente, because the loop doesn't stop at the first
		// hit. With no pending ids, the pending notification is hidden instead.
		if(pendentes_ids != null && pendentes_ids.length > 0){

            for (int i = 0; i < pendentes_ids.length; i++) {

                if(corridas.alertaPendente(pendentes_ids[i]))
                    alertaPendente = true;

            }

		}else{
			
			MessageController.getInstance(ctx).hidePendentesNotification();
			
		}
		
		SolicitacaoSetupObj sFromPref = SolicitacaoSetupObj.carregar(ctx);
		// Stops the sound loop when a saved request exists and either the driver is not free, or
		// an order is accepted and no pending alert fired. Example: driver free, order accepted
		// and alertaPendente false gives true for every term, so sound stops. With alertaPendente
		// true the last term is false, so the else branch runs.
		if (sFromPref != null && (sFromPref.isOrderAccepted() || !livre) && (!alertaPendente || !livre))
			ManagerUtil.eliminarLoopSom();
		else {
			if (objeto.getResponse().getDisponiveis().length >= 1) {
				// Limits the available-ride sound to once per 3000 ms. With lastTimestamp at
				// 10000, a reply at 12500 gives 2500 and stays silent, while one at 13001 gives
				// 3001 and plays.
				if (System.currentTimeMillis() - lastTimestamp > 3000) {
					ManagerUtil.tocarSomDisponivel(ctx);
					tocouSom = true;
					lastTimestamp = System.currentTimeMillis();
				}
			}

			// The pending alert also needs the isAlertaPendentes preference. With it off, a
			// pending alert alone plays nothing here.
			if(alertaPendente && pref.isAlertaPendentes()){
				
				MessageController.getInstance(ctx).showPendentesNotification();

				ManagerUtil.playBipSolicitacaoPendente(ctx);
				tocouSom = true;
				
				corridas.trocaPendentes(pendentes_ids);
			}

			// When neither sound played, the pending ids are still swapped in and any running
			// sound loop is stopped.
			if (!tocouSom) {
				corridas.trocaPendentes(pendentes_ids);
				ManagerUtil.eliminarLoopSom();
			}
		}

		return objeto;
	}

	/**
	 * Reports each new ride id through its own AvistarCorridaService, using the driver id from the
	 * saved taxi setup. The empty callback means the replies are ignored.
	 */
	private void avistarCorrida(Context ctx,
			ArrayList<String> screenDisponiveis) {
		TaxiSetupObj t = TaxiSetupObj.carregar(ctx);
		
		for (String str : screenDisponiveis) {
			AvistarCorridaService avistarCorridaService = new AvistarCorridaService(ctx, new ICallback() {
				@Override
				public void callback(String tag, Serializable response) {
				}
			});
            AvistarCorridaObj avistarCorridaObj = new AvistarCorridaObj();
		    avistarCorridaObj.setId(str);
            avistarCorridaObj.setTaxista_id(t.getTaxistaID());

            avistarCorridaService.enviar(avistarCorridaObj);
		}
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();

		addParam(requestMap, USER_ID, objeto.getUser_id());
		addParam(requestMap, TAXI_ID, objeto.getTaxista_id());
		
		return requestMap;
	}

	@Override
	public boolean enviar(DefaultObj obj) {
		this.objeto = (CorridasDisponiveisObj) obj;
		SolicitacaoSetupObj solicitacao = SolicitacaoSetupObj.carregar(ctx);
		// Clears the modification flag that CancelarCorridaTaxiService sets, before the base class
		// sends.
		solicitacao.clearHouveModificacao();
		
		return super.enviar();
	}


}
