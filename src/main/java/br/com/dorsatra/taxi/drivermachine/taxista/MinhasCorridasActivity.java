package br.com.dorsatra.taxi.drivermachine.taxista;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;

/**
 * The driver's ride history (settings row layHistorico).
 */
public class MinhasCorridasActivity extends BaseFragmentActivity {
}
