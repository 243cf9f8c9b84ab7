/*
 * Fetches the driver's finished rides from solicitacao20/listaFinalizadas, sending the user id and
 * driver id from a HistoricoCorridasFinalizadasObj and parsing the reply into that type. enviar
 * stores the request before starting the base call, and prepareToSend reads from it.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.HistoricoCorridasFinalizadasObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the driver's finished rides.
 */
public class HistoricoCorridasFinalizadasService extends CoreCommOkHttp {

	private static final String URL = "solicitacao20/listaFinalizadas";

	private static final String USER_ID = "user_id";
	private static final String TAXI_ID = "taxista_id";

	private HistoricoCorridasFinalizadasObj objeto;

	public HistoricoCorridasFinalizadasService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		objeto = new Gson().fromJson(response, HistoricoCorridasFinalizadasObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();

		addParam(requestMap, USER_ID, objeto.getUser_id());
		// Here the driver id comes from the request object, not from TaxiSetupObj as in the queue
		// services, so the caller must fill taxista_id.
		addParam(requestMap, TAXI_ID, objeto.getTaxista_id());

		return requestMap;
	}

	@Override
	public boolean enviar(DefaultObj obj) {
		this.objeto = (HistoricoCorridasFinalizadasObj) obj;

		return super.enviar();
	}
}
