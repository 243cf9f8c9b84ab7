/*
 * Builds the about screen once in onCreate: a header whose only action is going back, the
 * formatted app version, and a WebView that either loads the configured page or is hidden.
 */
package br.com.dorsatra.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.BaseFragmentActivity;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.EnvironmentUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

/**
 * About the app (settings row layConfSobre): the app's version and the central's page at the
 * configuration's urlSobre.
 */
public class SobreTaxistaActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobre_taxista);

        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.sobre);
        // The header's forward button has no use on this screen, so it is removed from the layout.
        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        // Back only closes this screen; nothing is returned to the caller.
        btnBack.setOnClickListener(v -> finish());

        ((TextView) findViewById(R.id.txtVersao)).setText(EnvironmentUtil.getAppVersionFormated(this));

        // Without a page configured only the version shows.
        WebView webSobre = findViewById(R.id.webSobre);
        // configTaxistaObj is inherited from BaseFragmentActivity.
        String url = configTaxistaObj.getUrlSobre();
        if (Util.ehVazio(url)) {
            webSobre.setVisibility(View.GONE);
        } else {
            webSobre.loadUrl(url);
        }
    }
}
