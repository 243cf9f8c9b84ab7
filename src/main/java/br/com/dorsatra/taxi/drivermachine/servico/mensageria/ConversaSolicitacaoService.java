/*
 * Asks the "mensagem/conversaSolicitacao" endpoint for the conversation tied to a service request,
 * with a progress indicator shown. enviar stores the request object, and prepareToSend reads the
 * driver and request ids from it. prepareToReceive then parses the reply with Gson into that same
 * field, so after a response the field holds the server's object and no longer the one sent.
 */
package br.com.dorsatra.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ConversaSolicitacaoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConversaSolicitacaoService extends CoreCommOkHttp {
	private static final String TAXI_ID         = "taxista_id";
	private static final String SOLICITACAO_ID  = "solicitacao_id";

	private static final String URL             = "mensagem/conversaSolicitacao";
	
	private ConversaSolicitacaoObj objeto;

	public ConversaSolicitacaoService(Context context, ICallback callback) {
		super(context, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String responseData) {
		// The parsed reply replaces the request object in the field, and the same instance is also
		// returned.
		objeto = new Gson().fromJson(responseData, ConversaSolicitacaoObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> params = new HashMap<>();
		addParam(params, TAXI_ID, objeto.getTaxista_id());
		addParam(params, SOLICITACAO_ID, objeto.getSolicitacao_id());
		return params;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		// Passing any DefaultObj other than a ConversaSolicitacaoObj throws ClassCastException.
		// The field must be set before super.enviar(), because prepareToSend dereferences it.
		this.objeto = (ConversaSolicitacaoObj) objeto;
		return super.enviar();
	}
}
