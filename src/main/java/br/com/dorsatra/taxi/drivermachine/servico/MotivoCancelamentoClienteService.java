/*
 * Fetches the motivoCancelamento/cliente list with a progress message. The request has no
 * parameters because prepareToSend returns null. prepareToReceive parses the JSON reply into a
 * MotivoCancelamentoObj stored in objeto.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.MotivoCancelamentoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class MotivoCancelamentoClienteService extends CoreCommOkHttp
{
	private static final String URL_MOT_CANC_CLIENTE	= "motivoCancelamento/cliente";
	private DefaultObj objeto;
	
	public MotivoCancelamentoClienteService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL_MOT_CANC_CLIENTE, true);
		setShowProgress(true);
	}
	
	@Override
	protected Map<String, Object> prepareToSend() {
		return null;
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		objeto = gson.fromJson(response, MotivoCancelamentoObj.class);

		return objeto;
	}
	
	public boolean enviar(DefaultObj objeto)
	{
		// Stored without a cast and never read to build the request; prepareToReceive later
		// replaces it with the parsed reply.
		this.objeto = objeto;
		
		return super.enviar();
	}	
}
