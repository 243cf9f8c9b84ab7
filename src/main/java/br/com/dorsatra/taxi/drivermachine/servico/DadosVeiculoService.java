/*
 * Looks up vehicle data at the veiculo/pesquisa endpoint by user, and optionally by plate and by
 * driver. enviar stores the DadosVeiculoObj, prepareToSend builds the parameters from it, and
 * prepareToReceive parses the reply into a new DadosVeiculoObj.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DadosVeiculoObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DadosVeiculoService extends CoreCommOkHttp {

	private static final String URL = "veiculo/pesquisa";
	private static final String USER_ID = "user_id";
	private static final String PLACA = "placa";
	private static final String TAXISTA_ID = "taxista_id";

	private DadosVeiculoObj objeto;

	public DadosVeiculoService(Context ctx, ICallback callBack) {
		super(ctx, callBack, URL, true);
		setShowProgress(false);
	}

	@Override
	protected String getProgressMessage() {
		// Replaces the base class's default progress text with the dadosVeiculo string.
		return ctx.getResources().getString(R.string.dadosVeiculo);
	}

	@Override
	protected Serializable prepareToReceive(String response) {
		objeto = new Gson().fromJson(response, DadosVeiculoObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();

		// user_id is always added. placa and taxista_id are added only when Util.ehVazio says they
		// are not empty, so a search carries one, two or three parameters.
		addParam(requestMap, USER_ID, objeto.getUser_id());
		
		if(!Util.ehVazio(objeto.getPlaca()))
			addParam(requestMap, PLACA, objeto.getPlaca());

		if(!Util.ehVazio(objeto.getTaxista_id()))
			addParam(requestMap, TAXISTA_ID, objeto.getTaxista_id());
		
		return requestMap;
	}

	@Override
	public boolean enviar(DefaultObj obj) {
		this.objeto = (DadosVeiculoObj) obj;

		return super.enviar();
	}

}
