package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;

/**
 * A registration to send: a new driver's (no id) or the changes to the driver id's. The reply is
 * the plain envelope; the photos follow through SalvarFotoService.
 */
public class SalvarCadastroTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 1L;

	private transient String user_id;
	private transient String id;
	private transient CadTaxiObj cadastro;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public CadTaxiObj getCadastro() {
		return cadastro;
	}

	public void setCadastro(CadTaxiObj cadastro) {
		this.cadastro = cadastro;
	}
}
