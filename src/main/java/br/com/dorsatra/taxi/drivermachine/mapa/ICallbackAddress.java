/*
 * Declares a single-method callback that hands back an EnderecoObj address.
 */
package br.com.dorsatra.taxi.drivermachine.mapa;

import br.com.dorsatra.taxi.drivermachine.obj.telas.EnderecoObj;

public interface ICallbackAddress {

	void callback(EnderecoObj endereco);
	
}
