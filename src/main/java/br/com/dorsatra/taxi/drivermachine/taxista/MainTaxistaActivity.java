package br.com.dorsatra.taxi.drivermachine.taxista;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;

public class MainTaxistaActivity extends BaseFragmentActivity {

	/**
	 * Set before the screen is restarted with CLEAR_TOP by recontextualizarApp.
	 */
	public static boolean recontextualizacao = false;

}
