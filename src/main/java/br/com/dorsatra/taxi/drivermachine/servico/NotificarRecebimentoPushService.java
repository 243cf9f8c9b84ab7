/*
 * Sends a push-receipt notice together with device details, with forced retry and no progress
 * display. enviar(DefaultObj) takes a RetornarPingObj and overwrites its user_id, taxista_id,
 * IMEI, app version, device model, OS version and network operator. These come from stored
 * settings, ManagerUtil and TelephonyManager, and then the request starts. prepareToSend posts
 * those fields plus push_id, and prepareToReceive parses the reply into a RetornarPingObj.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;
import android.telephony.TelephonyManager;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public 	class NotificarRecebimentoPushService extends CoreCommOkHttp
{
	private static final String URL 		= "marcaAplicativo/notificarRecebimentoPush";	

   	private static final String USER_ID		= "user_id";
	private static final String TAXISTA_ID	= "taxista_id";
	private static final String PUSH_ID		= "push_id";
	private static final String VERSAO		= "versao";
	private static final String VERSAO_SO	= "versao_so";
	private static final String IMEI		= "imei";
	private static final String MODELO		= "modelo";
	private static final String OPERADORA	= "operadora";


	/**
	 * Holds the request built in enviar until prepareToReceive replaces it with the parsed reply.
	 */
	private RetornarPingObj objeto;

	public NotificarRecebimentoPushService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL, false);
		setForceRetry(true);
		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		objeto = gson.fromJson(response, RetornarPingObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		addParam(post, USER_ID, objeto.getUser_id());						
		addParam(post, TAXISTA_ID, objeto.getTaxista_id());												
		// enviar never fills push_id, so the value posted is whatever the caller set with
		// setPushId before calling enviar; if nothing was set, it is null.
		addParam(post, PUSH_ID, objeto.getPushId());			
		addParam(post, VERSAO, objeto.getVersao());						
		addParam(post, VERSAO_SO, objeto.getVersao_so());									
		addParam(post, IMEI, objeto.getImei());
		addParam(post, MODELO, objeto.getModelo());												
		addParam(post, OPERADORA, objeto.getOperadora());

		return post;
	}
	


	public boolean enviar(DefaultObj objeto)
	{
		this.objeto = (RetornarPingObj) objeto;
		// Any user_id, taxista_id or device value the caller put on the object is replaced here.
		// user_id takes the token stored in FcmConfigObj, and taxista_id takes the one in
		// TaxiSetupObj.
		this.objeto.setUser_id(FcmConfigObj.carregar(ctx).getToken());
		this.objeto.setTaxista_id(TaxiSetupObj.carregar(ctx).getTaxistaID());

		this.objeto.setImei(ManagerUtil.getIMEI(ctx));
		this.objeto.setVersao(ManagerUtil.getAppVersion(ctx));
		this.objeto.setModelo(ManagerUtil.getDeviceName());
		this.objeto.setVersao_so(ManagerUtil.getSOVersion());

		String operadora;
		// getSystemService can return null when the telephony service is unavailable; in that case
		// the fixed error text is posted as the operator.
		TelephonyManager telMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if(telMgr != null){
			operadora = telMgr.getNetworkOperatorName();
		} else {
			operadora = "Erro ao obter operadora";
		}
		this.objeto.setOperadora(operadora);

		// Every field except push_id is filled before this call, so they are in place whenever
		// prepareToSend reads objeto.
		return super.enviar();
	}					
	
	/**
	 * Serves both as the request payload built in enviar and as the type the reply is parsed into.
	 * Its fields are not transient, so Gson fills any of them that the reply contains.
	 */
	public static class RetornarPingObj extends DefaultObj
	{
		private static final long serialVersionUID = 6569270775961491395L;


		private String user_id;
		private String taxista_id;
		private String versao;
		private String versao_so;
		private String imei;
		private String modelo;
		private String push_id;
		private String operadora;


		public RetornarPingObj()
		{			
			super();
		}

		public String getTaxista_id() {
			return taxista_id;
		}

		public void setTaxista_id(String taxista_id) {
			this.taxista_id = taxista_id;
		}
		
		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getVersao() {
			return versao;
		}

		public void setVersao(String versao) {
			this.versao = versao;
		}

		public String getVersao_so() {
			return versao_so;
		}

		public void setVersao_so(String versao_so) {
			this.versao_so = versao_so;
		}

		public String getImei() {
			return imei;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

		public String getModelo() {
			return modelo;
		}

		public void setModelo(String modelo) {
			this.modelo = modelo;
		}

		public void setPushId(String pushId) {
			this.push_id = pushId;
		}

		public String getPushId() {
			return push_id;
		}

		public String getOperadora() {
			return operadora;
		}

		public void setOperadora(String operadora) {
			this.operadora = operadora;
		}
	}
}
