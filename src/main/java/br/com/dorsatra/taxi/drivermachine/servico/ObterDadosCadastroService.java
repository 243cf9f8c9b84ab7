/*
 * Requests registration data from configuracao/obterDadosCadastro with a progress message and no
 * error messages. All parameters are optional: lat and lng are posted only as a pair, and
 * taxista_id only when it is not empty, so the body can be an empty map. The parsed
 * ObterDadosCadastroObj reply replaces objeto.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterDadosCadastroService extends CoreCommOkHttp 
{
	private static final String URL = "configuracao/obterDadosCadastro";	

	private static final String TAXISTA_ID	= "taxista_id";

	private static final String LATITUDE 	= "lat";
	private static final String LONGITUDE 	= "lng";	
	
	private ObterDadosCadastroObj objeto;

	public ObterDadosCadastroService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL, true);
		setShowProgress(true);
		setShowErrorMessage(false);
	}


	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		objeto = gson.fromJson(response, ObterDadosCadastroObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		// Both coordinates must be non-null. If only one is set, neither is sent, so the server
		// never receives half a position.
		if(objeto.getLongitude() != null && objeto.getLatitude() != null){
			addParam(post, LATITUDE, objeto.getLatitude());
			addParam(post, LONGITUDE, objeto.getLongitude());
		}
		// Util.ehVazio decides what counts as empty; when it reports the id empty, no taxista_id
		// key is added at all.
		if(!Util.ehVazio(objeto.getTaxistaId()))addParam(post, TAXISTA_ID, objeto.getTaxistaId());
		return post;
	}


	public boolean enviar(DefaultObj objeto)
	{
		this.objeto = (ObterDadosCadastroObj) objeto;

		// No no-argument enviar is declared in this class, so this calls the inherited one, just
		// as super.enviar() would.
		return enviar();
	}			
}
