/*
 * Fetches credit statement entries for a period using posicao_partida and qtd, and shows a
 * progress message. enviar(DefaultObj) stores an ObterExtratoObj. prepareToSend posts user_id,
 * taxista_id, the period's sigla, posicao_partida and qtd. prepareToReceive parses the reply into
 * a new ObterExtratoObj. Unlike the other services here, it extends CoreCommJ.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommJ;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public 	class ObterExtratoCreditosQuantidadeService extends CoreCommJ
{
	private static final String URL 		= "taxista/obterExtratoCreditosQuantidade";	

   	private static final String USER_ID				= "user_id";
	private static final String TAXISTA_ID			= "taxista_id";
	private static final String PERIODO				= "periodo";
	private static final String POSICAO_PARTIDA		= "posicao_partida";
	private static final String QTD					= "qtd";

	private ObterExtratoObj objeto;

	public ObterExtratoCreditosQuantidadeService(Context ctx, ICallback callback)
	{
		super(ctx, callback,  URL, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		// The parsed object replaces objeto as it is; no request field such as periodo is copied
		// onto it.
		objeto = gson.fromJson(response, ObterExtratoObj.class);
		
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend()
	{
		HashMap<String,  Object> post = new HashMap<String,  Object>();

		addParam(post, USER_ID, objeto.getUser_id());						
		addParam(post, TAXISTA_ID, objeto.getTaxista_id());	
		// getPeriodo() must be non-null or building the parameters throws NullPointerException;
		// only the enum's sigla is posted, not the enum itself.
		addParam(post, PERIODO, objeto.getPeriodo().getSigla());				
		addParam(post, POSICAO_PARTIDA, objeto.getPosicao_partida());
		addParam(post, QTD, objeto.getQtd());

		return post;
	}
	


	public boolean enviar(DefaultObj objeto)
	{
		// The cast throws ClassCastException for any DefaultObj that is not an ObterExtratoObj.
		this.objeto = (ObterExtratoObj) objeto;

		return super.enviar();
	}			
}
