package br.com.dorsatra.taxi.drivermachine;

import android.os.Bundle;
import android.view.View;

import br.com.dorsatra.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

/**
 * The privacy policy screen, opened like TermosDeUsoActivity with TermosUsoPrivacidadeActivity's
 * extras. The text comes in POLITICA_PRIVACIDADE_TEXTO (link from the terms) or in the stored
 * terms reply (a policy to accept on its own).
 */
public class PoliticaPrivacidadeActivity extends TermosUsoPrivacidadeActivity {

    private static final String POLITICA_PRIVACIDADE_TEXTO = "POLITICA_PRIVACIDADE_TEXTO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layModalTitle.setText(R.string.termos_politica_privacidade_titulo);
        layItemList.setVisibility(View.GONE);

        String politicaPrivacidade = getIntent().getStringExtra(POLITICA_PRIVACIDADE_TEXTO);
        if (politicaPrivacidade == null && obterTermoAtualJson != null) {
            politicaPrivacidade = obterTermoAtualJson.getPolitica_privacidade();
            ObterTermoAtualObj.ObterTermoAtualJson.setInstance(null);
        }
        txtTermosDeUso.setText(politicaPrivacidade != null ? Util.getSpannedStringFromHtml(politicaPrivacidade) : "");
    }
}
