/*
 * Fetches scheduled rides from the solicitacao20/listaProgramadas endpoint. enviar stores the
 * CorridasProgramadasObj, prepareToSend sends its user_id and taxista_id, and prepareToReceive
 * parses the reply into a new CorridasProgramadasObj.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CorridasProgramadasService extends CoreCommOkHttp{

	private static final String URL = "solicitacao20/listaProgramadas";

	private static final String USER_ID = "user_id";
	private static final String TAXI_ID = "taxista_id";
	
	private CorridasProgramadasObj objeto;
	
	public CorridasProgramadasService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		// Overwrites the request object with the reply. Unlike DetalhesTaxistaService, it doesn't
		// copy the sent identifiers onto the result.
		objeto = new Gson().fromJson(response, CorridasProgramadasObj.class);

		return objeto;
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
		// The cast throws ClassCastException for any other DefaultObj type.
		this.objeto = (CorridasProgramadasObj) obj;
		
		return super.enviar();
	}
	
}
