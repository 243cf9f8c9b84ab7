package br.com.dorsatra.taxi.drivermachine.taxista;

import android.os.Bundle;

import br.com.dorsatra.taxi.drivermachine.BaseActivity;
import br.com.dorsatra.taxi.drivermachine.R;

public class LoginTaxistaActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_taxista);
	}
}
