package br.com.dorsatra.taxi.drivermachine.taxista;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;

/**
 * About the app (settings row layConfSobre).
 */
public class SobreTaxistaActivity extends BaseFragmentActivity {
}
