/*
 * Retrieves the messages of one conversation from "mensagem/listaMensagens", with a progress
 * indicator shown. It sends the driver id, the conversation id and the "ultima" value of the
 * request object. The ListaMensagensObj type is the one the message-sending service also uses.
 * enviar stores the object, prepareToSend reads it, and prepareToReceive overwrites the field with
 * the parsed reply.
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

public class ListaMensagensService extends CoreCommOkHttp {
	private static final String TAXI_ID         = "taxista_id";
	private static final String CONVERSA_ID     = "conversa_id";
	private static final String ULTIMA          = "ultima";

	private static final String URL             = "mensagem/listaMensagens";
	
	private ListaMensagensObj objeto;

	public ListaMensagensService(Context context, ICallback callback) {
		super(context, callback, URL, true);
		setShowProgress(true);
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
		// "ultima" is passed as getUltima returns it, with no conversion in this class.
		addParam(params, ULTIMA, objeto.getUltima());
		return params;
	}
	
	@Override
	public boolean enviar(DefaultObj objeto) {
		// The cast throws ClassCastException for other DefaultObj types. The field must be set
		// before super.enviar(), because prepareToSend reads it.
		this.objeto = (ListaMensagensObj) objeto;
		return super.enviar();
	}
}
