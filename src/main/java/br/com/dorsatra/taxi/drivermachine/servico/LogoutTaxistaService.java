/*
 * Logs a taxista out by posting user_id, login and id from a LogoutTaxistaObj that
 * enviar(DefaultObj) stores, with a progress message shown. prepareToReceive parses the reply into
 * a new LogoutTaxistaObj and copies the request's login onto it, so callers still find the login
 * after the response arrives.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;
import android.util.Log;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.LogoutTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public 	class LogoutTaxistaService extends CoreCommOkHttp 
{
	private static final String URL 				= "taxista/logout";	

   	private static final String USER_ID			= "user_id";
	private static final String ID 					= "id";
	private static final String LOGIN 				= "login";
	
	private LogoutTaxistaObj objeto;
	/**
	 * Holds the request's login only during the swap inside prepareToReceive.
	 */
	private String login_aux;

	
	public LogoutTaxistaService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected String getProgressMessage() {
		return ctx.getResources().getString(R.string.fazendoLogout);
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();

		// Read before objeto is overwritten. This needs enviar(DefaultObj) to have set objeto;
		// otherwise getLogin throws NullPointerException.
		login_aux = objeto.getLogin();
		objeto = gson.fromJson(response, LogoutTaxistaObj.class);
		objeto.setLogin(login_aux);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		addParam(post, USER_ID, objeto.getUser_id());						
		addParam(post, LOGIN, objeto.getLogin());						
		addParam(post, ID, objeto.getId());						

		Log.e("json",post+"  ");
		return post;
	}
	
	public boolean enviar(DefaultObj objeto)
	{
		this.objeto = (LogoutTaxistaObj) objeto;

		return super.enviar();
	}					
}
