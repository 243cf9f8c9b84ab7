package br.com.dorsatra.taxi.drivermachine.taxista;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;

/**
 * The driver's authorizations (settings row layAutorizacao).
 */
public class AutorizacaoActivity extends BaseFragmentActivity {
}
