package br.com.dorsatra.taxi.drivermachine.taxista;

import br.com.dorsatra.taxi.drivermachine.ServicesControllerActivity;

/**
 * The rides screen, opened by the footer's main button.
 */
public class CorridasActivity extends ServicesControllerActivity {
}
