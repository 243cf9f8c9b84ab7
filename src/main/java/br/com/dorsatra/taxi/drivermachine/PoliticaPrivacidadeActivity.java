package br.com.dorsatra.taxi.drivermachine;

/**
 * The privacy policy screen, opened like TermosDeUsoActivity with TermosUsoPrivacidadeActivity's
 * extras.
 */
public class PoliticaPrivacidadeActivity extends TermosUsoPrivacidadeActivity {
}
