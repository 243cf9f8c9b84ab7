/*
 * Adds nothing to DefaultObj beyond its own serialVersionUID.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class ModeloObj extends DefaultObj {

	private static final long serialVersionUID = -2527700773801244150L;

}
