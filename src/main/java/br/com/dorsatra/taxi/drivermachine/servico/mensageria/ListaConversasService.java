/*
 * Lists the driver's conversations through "mensagem/listaConversas", with a progress indicator
 * shown. The request carries only the driver id, under "taxista_id". enviar keeps the
 * ListaConversasObj for prepareToSend to read. prepareToReceive then replaces it with the
 * Gson-parsed reply, which is also returned.
 */
package br.com.dorsatra.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaConversasObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListaConversasService extends CoreCommOkHttp {
	private static final String TAXI_ID         = "taxista_id";

	private static final String URL             = "mensagem/listaConversas";
	
	private ListaConversasObj objeto;

	public ListaConversasService(Context context, ICallback callback) {
		super(context, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String responseData) {
		objeto = new Gson().fromJson(responseData, ListaConversasObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<>();
		// This is the only parameter, so the request object needs nothing beyond getTaxista_id.
		addParam(params, TAXI_ID, objeto.getTaxista_id());
		return params;
	}
	
	@Override
	public boolean enviar(DefaultObj objeto) {
		// A DefaultObj of any other type throws ClassCastException here. Without this assignment,
		// prepareToSend would dereference an unset field.
		this.objeto = (ListaConversasObj) objeto;
		return super.enviar();
	}
}
