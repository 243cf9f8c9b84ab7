/*
 * Fetches the cities of one state from the cidade endpoint. enviar stores the CidadeObj,
 * prepareToSend sends only its uf_id, and prepareToReceive parses the reply into a new CidadeObj
 * that replaces the stored one.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CidadeObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CidadeService extends CoreCommOkHttp{

	private static final String URL_CIDADE = "cidade";
	private static final String UF_ID = "uf_id";

	private CidadeObj objeto;
	
	public CidadeService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL_CIDADE, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		objeto = new Gson().fromJson(response, CidadeObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();

		addParam(requestMap, UF_ID, objeto.getUf_id());
		
		return requestMap;
	}

	@Override
	public boolean enviar(DefaultObj obj) {
		// prepareToSend reads uf_id from this object, so it has to be stored before the base
		// enviar is called.
		this.objeto = (CidadeObj) obj;

		return super.enviar();
	}
	
	
	
	
}
