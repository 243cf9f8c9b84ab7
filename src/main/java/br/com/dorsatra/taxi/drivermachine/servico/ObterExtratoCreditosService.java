/*
 * Fetches the credit statement for one period with a progress message. prepareToSend posts
 * user_id, taxista_id and the period's sigla from the ObterExtratoObj that enviar(DefaultObj)
 * stores. prepareToReceive parses the reply into a new ObterExtratoObj and copies the requested
 * period onto it, so callers see the period they asked for.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public 	class ObterExtratoCreditosService extends CoreCommOkHttp
{
	private static final String URL 		= "taxista/obterExtratoCreditos";	

   	private static final String USER_ID				= "user_id";
	private static final String TAXISTA_ID			= "taxista_id";
	private static final String PERIODO				= "periodo";

	private ObterExtratoObj objeto;
	
	public ObterExtratoCreditosService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		// Taken from the request before objeto is replaced; the reply's own periodo, if any, is
		// overwritten with it. This needs enviar to have set objeto first, or a
		// NullPointerException follows.
		FiltroPeriodoEnum periodo = objeto.getPeriodo();
		Gson gson = new Gson();
		objeto = gson.fromJson(response, ObterExtratoObj.class);
		objeto.setPeriodo(periodo);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		addParam(post, USER_ID, objeto.getUser_id());						
		addParam(post, TAXISTA_ID, objeto.getTaxista_id());	
		// getPeriodo() must be non-null here, and the same value is later restored onto the reply
		// in prepareToReceive.
		addParam(post, PERIODO, objeto.getPeriodo().getSigla());				

		return post;
	}
	


	public boolean enviar(DefaultObj objeto)
	{
		this.objeto = (ObterExtratoObj) objeto;

		return super.enviar();
	}			
}
