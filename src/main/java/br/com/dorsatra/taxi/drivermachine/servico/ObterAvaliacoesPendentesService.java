/*
 * Asks for pending avaliacoes of one taxista. enviar(DefaultObj) stores an ObterPendentesObj,
 * prepareToSend posts only its taxista_id, and prepareToReceive parses the reply into a new
 * ObterPendentesObj. The request runs with both the progress display and error messages turned
 * off.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterPendentesObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterAvaliacoesPendentesService extends CoreCommOkHttp 
{
	private static final String URL 				= "avaliacao/obterPendentes";	

	private static final String TAXISTA_ID	= "taxista_id";

	private ObterPendentesObj objeto;
	
	public ObterAvaliacoesPendentesService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL, false);
		setShowProgress(false);
		setShowErrorMessage(false);
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		objeto = gson.fromJson(response, ObterPendentesObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		// taxista_id is the only value sent; any other field on the request object is ignored.
		addParam(post, TAXISTA_ID, objeto.getTaxista_id());						

		return post;
	}
	

	public boolean enviar(DefaultObj objeto)
	{
		// The cast throws ClassCastException for any DefaultObj that is not an ObterPendentesObj.
		this.objeto = (ObterPendentesObj) objeto;

		return super.enviar();
	}			
}
