/*
 * Uploads a log for a solicitacao with no progress display and with forced retry turned on.
 * enviar(DefaultObj) stores a LogCorridaObj, and prepareToSend posts its user, taxista,
 * solicitacao, GPX route and log text under fixed keys. prepareToReceive parses the reply back
 * into a LogCorridaObj held in objeto, replacing the request.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LogCorridaService extends CoreCommOkHttp 
{
	private static final String URL 				= "solicitacao/logCorrida";	

	private static final String USER_ID				= "user_id";
	private static final String TAXISTA_ID			= "taxista_id";
	private static final String SOLICITACAO_ID		= "solicitacao_id";	
	private static final String TRAJETO_GPX			= "trajeto_gpx";
	private static final String LOG_CORRIDA			= "log_corrida";

	private LogCorridaObj objeto;

	public LogCorridaService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL, false);
		setForceRetry(true);
		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		objeto = gson.fromJson(response, LogCorridaObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		addParam(post, USER_ID, objeto.getUser_id());						
		addParam(post, TAXISTA_ID, objeto.getTaxista_id());						
		addParam(post, SOLICITACAO_ID, objeto.getSolicitacao_id());						
		addParam(post, TRAJETO_GPX, objeto.getTrajeto_gpx());						
		// The posted key comes from LOG_CORRIDA, not from the accessor name, so the server
		// receives log_corrida even though the getter is getLogCorrida.
		addParam(post, LOG_CORRIDA, objeto.getLogCorrida());						
		

		return post;
	}


	public boolean enviar(DefaultObj objeto)
	{
		// The cast throws ClassCastException for any other DefaultObj subtype; objeto must be set
		// here because prepareToSend reads every value from it.
		this.objeto = (LogCorridaObj) objeto;
		
		return super.enviar();
	}	

	/**
	 * Used both as the request object that callers fill through the setters and as the type that
	 * prepareToReceive parses the reply into.
	 */
	public static class LogCorridaObj extends DefaultObj
	{
		private static final long serialVersionUID = 6569270775961491395L;

		/**
		 * All five fields are transient, so Java serialization skips them, and Gson, which
		 * excludes transient fields by default, leaves them null in a parsed reply; they carry
		 * request data only.
		 */
		private transient String user_id;
		private transient String taxista_id;
		private transient String solicitacao_id;
		private transient String trajeto_gpx;

		private transient String log_corrida;
		

		public LogCorridaObj()
		{
			super();
		}

		public String getSolicitacao_id() {
			return solicitacao_id;
		}

		public void setSolicitacao_id(String solicitacao_id) {
			this.solicitacao_id = solicitacao_id;
		}

		public String getTaxista_id() {
			return taxista_id;
		}

		public void setTaxista_id(String taxista_id) {
			this.taxista_id = taxista_id;
		}



		public String getTrajeto_gpx() {
			return trajeto_gpx;
		}

		public void setTrajeto_gpx(String trajeto_gpx) {
			this.trajeto_gpx = trajeto_gpx;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setLogCorrida(String logCorrida) {
			this.log_corrida = logCorrida;
		}

		public String getLogCorrida() {
			return log_corrida;
		}
	}
}
