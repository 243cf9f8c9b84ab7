package br.com.dorsatra.taxi.drivermachine.taxista;

import android.content.Intent;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;

/**
 * The driver's main screen: the header banners, and the footer with the status toggle, the menu
 * and the button to the rides screen.
 */
public class MainTaxistaActivity extends ServicesControllerActivity {

	/**
	 * Set before the screen is restarted with CLEAR_TOP by recontextualizarApp.
	 */
	public static boolean recontextualizacao = false;

	@Override
	protected void setContentView() {
		setContentView(R.layout.main_taxista);
	}

	@Override
	protected void inicializarView() {
		super.inicializarView();

		setMainButton(StatusMainButtonEnum.CORRIDA);
	}

	@Override
	protected void doMainButtonPressed() {
		// The rides already fetched are handed to the rides screen; without them it opens empty.
		try {
			CorridasDisponiveisTaxiObj.getInstance().setCorridasJson(CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis());
		} catch (Exception e) {
		}

		Intent intent = new Intent(this, CorridasActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
