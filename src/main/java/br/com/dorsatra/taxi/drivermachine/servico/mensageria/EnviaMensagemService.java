/*
 * Sends one chat message to "mensagem/enviaMensagem": the driver id, the conversation id and the
 * text. Unlike the other messaging services, it passes false to the base constructor and turns the
 * progress indicator off. enviar stores the message object for prepareToSend to read.
 * prepareToReceive replaces that field with the reply parsed by Gson, so the ListaMensagensObj
 * type serves for both the request and the reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaMensagensObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EnviaMensagemService extends CoreCommOkHttp {
	private static final String TAXI_ID         = "taxista_id";
	private static final String CONVERSA_ID     = "conversa_id";
	private static final String TEXTO           = "texto";

	private static final String URL             = "mensagem/enviaMensagem";
	
	private ListaMensagensObj objeto;

	public EnviaMensagemService(Context context, ICallback callback) {
		super(context, callback, URL, false);
		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String responseData) {
		objeto = new Gson().fromJson(responseData, ListaMensagensObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<>();
		addParam(params, TAXI_ID, objeto.getTaxista_id());
		addParam(params, CONVERSA_ID, objeto.getConversa_id());
		// The text goes under "texto" as getTexto returns it, with no trimming or length check
		// here.
		addParam(params, TEXTO, objeto.getTexto());
		return params;
	}
	
	@Override
	public boolean enviar(DefaultObj objeto) {
		// Any other DefaultObj subclass fails this cast with ClassCastException. prepareToSend
		// reads this field, so it must be assigned before super.enviar().
		this.objeto = (ListaMensagensObj) objeto;
		return super.enviar();
	}
}
