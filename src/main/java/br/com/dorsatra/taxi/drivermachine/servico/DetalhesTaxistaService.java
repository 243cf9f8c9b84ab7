/*
 * Requests driver details for a ride from solicitacao/detalhesTaxista. prepareToSend sends the
 * user, client and ride ids and keeps copies of them, and prepareToReceive sets those copies onto
 * the parsed DetalhesTaxistaObj.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DetalhesTaxistaService extends CoreCommOkHttp {

	private static final String URL_DETALHES = "solicitacao/detalhesTaxista";
	private static final String SOLICITACAO_ID = "id";
	private static final String USER_ID = "user_id";
	private static final String CLIENTE_ID = "cliente_id";

	private DetalhesTaxistaObj objeto;
	/**
	 * Filled by prepareToSend and read by prepareToReceive, so they hold the ids of the last
	 * request built on this instance.
	 */
	private String s_id;
	private String c_id;
	private String u_id;

	public DetalhesTaxistaService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL_DETALHES, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		objeto = new Gson().fromJson(response, DetalhesTaxistaObj.class);

		// All three ids are overwritten unconditionally, so an id sent as null is null in the
		// result even if the reply had a value.
		objeto.setCliente_id(c_id);
		objeto.setId(s_id);
		objeto.setUser_id(u_id);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();

		addParam(requestMap, USER_ID, objeto.getUser_id());
		addParam(requestMap, CLIENTE_ID, objeto.getCliente_id() );
		addParam(requestMap, SOLICITACAO_ID, objeto.getId());
		
		c_id = objeto.getCliente_id();
		u_id = objeto.getUser_id();
		s_id = objeto.getId();

		return requestMap;
	}

	@Override
	public boolean enviar(DefaultObj obj) {
		this.objeto = (DetalhesTaxistaObj) obj;

		return super.enviar();
	}

}
