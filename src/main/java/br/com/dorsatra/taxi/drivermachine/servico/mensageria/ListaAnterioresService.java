/*
 * Fetches earlier messages of a conversation from "mensagem/listaAnteriores", with a progress
 * indicator shown. It sends the driver id, the conversation id and the "primeira" value taken from
 * the request object. enviar stores that object before calling super.enviar(). prepareToReceive
 * overwrites the same field with the Gson-parsed reply, so the field holds the request only until
 * a response is parsed.
 */
package br.com.dorsatra.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaAnterioresObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListaAnterioresService extends CoreCommOkHttp {
	private static final String TAXI_ID         = "taxista_id";
	private static final String CONVERSA_ID   = "conversa_id";
	private static final String PRIMEIRA      = "primeira";

	private static final String URL             = "mensagem/listaAnteriores";
	
	private ListaAnterioresObj objeto;

	public ListaAnterioresService(Context context, ICallback callback) {
		super(context, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String responseData) {
		objeto = new Gson().fromJson(responseData, ListaAnterioresObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<>();
		addParam(params, TAXI_ID, objeto.getTaxista_id());
		addParam(params, CONVERSA_ID, objeto.getConversa_id());
		// "primeira" is sent exactly as getPrimeira returns it and is not converted here.
		addParam(params, PRIMEIRA, objeto.getPrimeira());
		return params;
	}
	
	@Override
	public boolean enviar(DefaultObj objeto) {
		// Only a ListaAnterioresObj passes this cast; any other type throws ClassCastException.
		// The field must be set here because prepareToSend dereferences it.
		this.objeto = (ListaAnterioresObj) objeto;
		return super.enviar();
	}
}
