/*
 * Loads configuration from the configuracao endpoint with the progress indicator turned off. The
 * ConfiguracaoObj passed to enviar supplies an optional taxista_id, and the reply is parsed back
 * into a ConfiguracaoObj.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ConfiguracaoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfiguracaoTaxistaService extends CoreCommOkHttp {
	private static final String TAXISTA_ID = "taxista_id";
	private static final String URL = "configuracao";
	
	private ConfiguracaoObj objeto;

	public ConfiguracaoTaxistaService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL, true);
		setShowProgress(false);
	}

	/**
	 * Replaces the base class's default progress text with the carregandoConfiguracoes string.
	 */
	@Override
	protected String getProgressMessage() {
		return ctx.getResources().getString(R.string.carregandoConfiguracoes);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		objeto = new Gson().fromJson(response, ConfiguracaoObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		
		// When Util.ehVazio reports taxista_id as empty, the request goes out with no parameters
		// at all, not with an empty key.
		if(!Util.ehVazio(objeto.getTaxista_id()))
			requestMap.put(TAXISTA_ID, objeto.getTaxista_id());

		return requestMap;
	}

	@Override
	public boolean enviar(DefaultObj obj) {
		objeto = (ConfiguracaoObj) obj;

		return super.enviar();
	}
	
}
