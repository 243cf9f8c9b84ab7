/*
 * Parses a JSON reply into a ModeloObj and keeps it in objeto, showing a progress message
 * meanwhile. The request carries no parameters of its own, because prepareToSend returns null. The
 * enviar(DefaultObj) overload ignores its argument.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ModeloObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class ModeloService extends CoreCommOkHttp
{
	private static final String URL_MODELO	= "modelo";
	
	private DefaultObj objeto;
	
	
	public ModeloService(Context ctx, ICallback callback)
	{
		super(ctx, callback, URL_MODELO, true);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String response)
	{
		Gson gson = new Gson();
		objeto = gson.fromJson(response, ModeloObj.class);

		return objeto;
	}
	
	@Override
	protected Map<String, Object> prepareToSend() {
		return null;
	}
	
	@Override
	public boolean enviar(DefaultObj objeto){
		return false;
	}
}
