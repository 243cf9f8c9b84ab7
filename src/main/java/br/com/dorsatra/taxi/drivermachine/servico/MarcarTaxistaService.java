/*
 * Posts user_id, cliente_id, taxista_id and tipo_relacionamento from a MarcarTaxistaObj to the
 * marcarTaxista endpoint, with no progress display. enviar(DefaultObj) must store the request
 * first, since prepareToSend reads every value from objeto. prepareToReceive then replaces objeto
 * with the parsed JSON reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.MarcarTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public 	class MarcarTaxistaService extends CoreCommOkHttp 
{
	private static final String URL 				= "passageiro/marcarTaxista";	

	private static final String USER_ID				= "user_id";
	private static final String CLIENTE_ID			= "cliente_id";
	private static final String TAXISTA_ID			= "taxista_id";
	private static final String TIPO				= "tipo_relacionamento";

	
	private MarcarTaxistaObj objeto;

	
	public MarcarTaxistaService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL, false);
		setShowProgress(false);
	}



	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		// After this, objeto holds the reply, so the values that were sent are no longer reachable
		// through the service.
		objeto = gson.fromJson(response, MarcarTaxistaObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		addParam(post, USER_ID, objeto.getUser_id());						
		addParam(post, CLIENTE_ID, objeto.getCliente_id());						
		addParam(post, TAXISTA_ID, objeto.getTaxista_id());						
		addParam(post, TIPO, objeto.getTipo_relacionamento());						

		return post;
	}
	



	public boolean enviar(DefaultObj objeto)
	{
		// The cast throws ClassCastException for any DefaultObj that is not a MarcarTaxistaObj.
		this.objeto = (MarcarTaxistaObj) objeto;
		
		return super.enviar();
	}					
}
