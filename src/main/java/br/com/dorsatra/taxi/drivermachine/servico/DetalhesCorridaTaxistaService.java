/*
 * Requests ride details from solicitacao20/detalhes and ties the parsed reply to its request.
 * prepareToSend copies the driver, user and ride ids into fields, and prepareToReceive writes them
 * onto the new DetalhesCorridaTaxistaObj. The reply therefore carries the ids that were sent,
 * whatever the server returned for them.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DetalhesCorridaTaxistaService extends CoreCommOkHttp {

	private static final String URL_DETALHES = "solicitacao20/detalhes";
	private static final String SOLICITACAO_ID = "id";
	private static final String USER_ID = "user_id";
	private static final String TAXI_ID = "taxista_id";
	private static final String VERSAO = "versao";

	private DetalhesCorridaTaxistaObj objeto;
	/**
	 * When true, getProgressMessage returns the internetRuim string instead of the default text.
	 */
	private boolean retry = false;
	private String s_id;
	private String t_id;
	private String u_id;

	public DetalhesCorridaTaxistaService(Context ctx, boolean showProgress, ICallback callBack) {
		super(ctx, callBack, URL_DETALHES, true);
		setShowProgress(showProgress);
	}

	@Override
	protected String getProgressMessage() {
		if(retry)
			return ctx.getResources().getString(R.string.internetRuim);
		else
			return super.getProgressMessage();
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		CrashUtil.log("DetalhesCorridaService: " + response);
		objeto = new Gson().fromJson(response, DetalhesCorridaTaxistaObj.class);

		objeto.setTaxista_id(t_id);
		// The ride id is restored only when a non-empty one was sent; otherwise the parsed id
		// stands. The driver and user ids are always overwritten.
		if (!Util.ehVazio(s_id))
			objeto.setId(s_id);
		objeto.setUser_id(u_id);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();

		addParam(requestMap, USER_ID, objeto.getUser_id());
		addParam(requestMap, TAXI_ID, objeto.getTaxista_id());
		// The app version is read at send time, not taken from the object.
		addParam(requestMap, VERSAO, ManagerUtil.getAppVersion(ctx));
		
		if(!Util.ehVazio(objeto.getId()))
			addParam(requestMap, SOLICITACAO_ID, objeto.getId());
		
		t_id = objeto.getTaxista_id();
		u_id = objeto.getUser_id();
		s_id = objeto.getId();

		return requestMap;
	}

	@Override
	public boolean enviar(DefaultObj obj) {
		// An offline device gets false straight away, with objeto unchanged and the modification
		// flag not cleared.
		if (!ManagerUtil.isDeviceOnline(ctx))
			return false;
		
		objeto = (DetalhesCorridaTaxistaObj) obj;

		SolicitacaoSetupObj solicitacao = SolicitacaoSetupObj.carregar(ctx);
		solicitacao.clearHouveModificacao();
		
		return super.enviar();
	}

}
