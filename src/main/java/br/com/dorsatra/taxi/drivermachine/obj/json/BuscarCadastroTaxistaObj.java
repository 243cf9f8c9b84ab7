package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

/**
 * Lookup of a driver's registration by id. user_id and id are request-only.
 */
public class BuscarCadastroTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String id;

	public String getUser_id() {
		return user_id;
	}

	public String getId() {
		return id;
	}

	public class BuscarCadastroTaxistaJson {

		/**
		 * A stored photo, read from its url.
		 */
		public class FotoAnexo {

			private String url;

			public String getUrl() {
				return url;
			}
		}
	}
}
