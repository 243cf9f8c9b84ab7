/*
 * Posts user_id and cliente_id to the favourite-taxistas list endpoint and shows a progress
 * message while it runs. enviar(DefaultObj) stores the request as a ListaTaxistasFavoritosObj, and
 * prepareToSend reads both ids from it. prepareToReceive then parses the JSON reply into the same
 * type, so objeto holds first the request and then the response.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaTaxistasFavoritosObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListarTaxistasFavoritosService extends CoreCommOkHttp 
{
	private static final String URL 				= "solicitacao/listaTaxistasFavoritos";	

	private static final String USER_ID				= "user_id";
	private static final String CLIENTE_ID			= "cliente_id";


	private ListaTaxistasFavoritosObj objeto;

	public ListarTaxistasFavoritosService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL, true);
		setShowProgress(true);
	}
	
	@Override
	protected String getProgressMessage() {
		return ctx.getResources().getString(R.string.carregandoTaxistasFavoritos);
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		// Replaces the request object with the parsed reply, so any later read of objeto sees the
		// response values, not the ids that were sent.
		objeto = gson.fromJson(response, ListaTaxistasFavoritosObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		addParam(post, USER_ID, objeto.getUser_id());						
		addParam(post, CLIENTE_ID, objeto.getCliente_id());						
		
		return post;
	}
	


	/**
	 * The cast throws ClassCastException for any DefaultObj that is not a
	 * ListaTaxistasFavoritosObj, before super.enviar() is reached.
	 */
	public boolean enviar(DefaultObj objeto)
	{
		this.objeto = (ListaTaxistasFavoritosObj) objeto;
		
		return super.enviar();
	}	
}
