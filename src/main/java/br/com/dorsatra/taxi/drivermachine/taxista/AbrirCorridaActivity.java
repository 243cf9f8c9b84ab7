package br.com.dorsatra.taxi.drivermachine.taxista;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;

/**
 * Opens a ride by hand (settings row layAberturaDeCorrida).
 */
public class AbrirCorridaActivity extends BaseFragmentActivity {
}
