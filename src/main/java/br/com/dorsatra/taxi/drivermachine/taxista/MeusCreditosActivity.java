package br.com.dorsatra.taxi.drivermachine.taxista;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;

/**
 * The driver's credits screen.
 */
public class MeusCreditosActivity extends BaseFragmentActivity {
}
