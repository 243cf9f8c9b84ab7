/*
 * Sends a ride cancellation to the solicitacao/cancelamento endpoint and parses the reply. The
 * caller passes a CancelarCorridaTaxiObj to enviar, which flags the saved ride request as changed,
 * stamps the object with the current GPS position and app version, and then calls the base enviar.
 * prepareToSend turns that object into eight request parameters, and prepareToReceive replaces it
 * with the parsed reply.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CancelarCorridaTaxiObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CancelarCorridaTaxiService extends CoreCommOkHttp{

	private static final String URL = "solicitacao/cancelamento";
	private static final String SOLICITACAO_ID = "id";
	private static final String TAXI_ID = "taxista_id";
	private static final String USER_ID = "user_id";
	private static final String MOTIVO_CANCELAMENTO_ID = "motivo_cancelamento_id";
	private static final String LATITUDE = "lat";
	private static final String LONGITUDE = "lng";
	private static final String CONFIRMOU_MENSAGEM_CANCELAMENTO = "confirmou_mensagem_cancelamento";
	private static final String VERSAO = "versao";

	private CancelarCorridaTaxiObj objeto;
	
	
	public CancelarCorridaTaxiService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		// Overwrites the request object with the parsed reply, so after a response the objeto
		// field no longer holds what was sent.
		objeto = new Gson().fromJson(response, CancelarCorridaTaxiObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();

		// Reads the objeto that enviar stored, so enviar must have run on this instance first.
		addParam(requestMap, USER_ID, objeto.getUser_id());
		addParam(requestMap, TAXI_ID, objeto.getTaxista_id() );
		addParam(requestMap, SOLICITACAO_ID, objeto.getId());
		addParam(requestMap, MOTIVO_CANCELAMENTO_ID, objeto.getMotivo_cancelamento_id());
		addParam(requestMap, LATITUDE, objeto.getLatitude());
		addParam(requestMap, LONGITUDE, objeto.getLongitude());
		addParam(requestMap, CONFIRMOU_MENSAGEM_CANCELAMENTO, objeto.getConfirmouMensagemCancelamento());
		addParam(requestMap, VERSAO, objeto.getVersao());

		return requestMap;
	}

	@Override
	public boolean enviar(DefaultObj obj) {
		// The cast throws ClassCastException if any other DefaultObj subtype is passed.
		this.objeto = (CancelarCorridaTaxiObj) obj;
		SolicitacaoSetupObj solicitacao = SolicitacaoSetupObj.carregar(ctx);
		// Marks the saved ride request as changed. CorridasDisponiveisService and
		// DetalhesCorridaTaxistaService clear this flag when they send.
		solicitacao.setHouveModificacao();

		LocationGooglePlayRetriever retriever = LocationGooglePlayRetriever.getInstance(ctx);
		
		// The position is read at send time and overwrites any latitude or longitude the caller
		// set.
		objeto.setLatitude(retriever.getCurrentGPSData().getLatitude());
		objeto.setLongitude(retriever.getCurrentGPSData().getLongitude());

		
		objeto.setVersao(ManagerUtil.getAppVersion(ctx));

		return super.enviar();
	}
	
	
}
