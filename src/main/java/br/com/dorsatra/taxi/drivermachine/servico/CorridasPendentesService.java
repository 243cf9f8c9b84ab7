/*
 * Polls the solicitacao20/listaPendentes endpoint for pending rides and beeps when a reply
 * contains a ride id not seen before. Seen ids are kept in a static set shared by every instance,
 * so an id that comes back in later replies doesn't beep again.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CorridasPendentesService extends CoreCommOkHttp {

	private static final String URL = "solicitacao20/listaPendentes";

	private static final String USER_ID = "user_id";
	private static final String TAXI_ID = "taxista_id";
	/**
	 * Created on the first reply. Nothing here removes ids from it.
	 */
	private static HashSet<String> listaSolicitacaoID;
	
	private CorridasPendentesObj objeto;
	
	public CorridasPendentesService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		objeto = new Gson().fromJson(response, CorridasPendentesObj.class);
		
		if(listaSolicitacaoID == null)
			listaSolicitacaoID = new HashSet<String>();
		
		// A ride id not seen before sounds the pending-ride alert.
		if(colocarSolicitacaoPendenteNaLista(objeto.getResponse()))
			tocarSom();
		
		return objeto;
	}

	private void tocarSom(){
		ManagerUtil.prepareFXSound(ctx);
		
		// The beep is posted to the main looper, so it plays on the main thread 1000 ms after
		// prepareFXSound.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ManagerUtil.playBipSolicitacaoPendente(ctx);
			}
		}, 1000);
		
		
	}
	
	private boolean colocarSolicitacaoPendenteNaLista(CorridasPendentesObj.CorridaPendenteJson[] corridaPendenteArray){
		// A null or empty array means no alert.
		if(corridaPendenteArray == null || corridaPendenteArray.length == 0)
			return false;
		
		boolean haoverAlerta = false;
		
		// Set.add returns false for an id already present, so each id alerts once. Example:
		// replies {A,B}, {A,B}, then {B,C} beep on the first and third only. The loop runs to the
		// end, so every id is recorded.
		for (CorridasPendentesObj.CorridaPendenteJson corridaPendenteJson : corridaPendenteArray) {
			
				//Se ela nao existir eu retorno true e aviso
                if(listaSolicitacaoID.add(corridaPendenteJson.getId())){ 
                	haoverAlerta = true;
                }

		}

		return haoverAlerta;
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
		this.objeto = (CorridasPendentesObj) obj;

		return super.enviar();
	}

}
