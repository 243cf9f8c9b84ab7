package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * The ride waiting for authorization, as the passenger's company sees it; response is null when
 * none waits.
 */
public class DetalhesCorridaClienteObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private DetalhesCorridaJson response;

	public DetalhesCorridaJson getResponse() {
		return response;
	}
}
