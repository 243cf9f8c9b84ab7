package br.com.dorsatra.taxi.drivermachine.taxista.msgs;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;

/**
 * The messages of one conversation, opened from ConversasActivity.
 */
public class MensagensActivity extends BaseFragmentActivity {
}
