package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.app.Activity;
import android.content.Intent;

import br.com.dorsatra.taxi.drivermachine.SimpleBaseFragmentActivity;

/**
 * Base of the registration wizard's steps. A new registration starts at the list of centrals; an
 * edit starts at the step menu.
 */
public abstract class CadastroBaseActivity extends SimpleBaseFragmentActivity {

    protected static final String INTENT_TERMOS_USO_ID = "CADASTRO_TERMOS_USO_ID";
    protected static final String INTENT_POLITICA_PRIVACIDADE_ID = "CADASTRO_POLITICA_PRIVACIDADE_ID";
    protected static final String INTENT_MODO_EDICAO = "CADASTRO_MODO_EDICAO";

    /**
     * The ids are those of the terms and policy the driver has just accepted.
     */
    public static void abrirTelaDeCadastro(Activity activity, String termosUsoId, String politicaPrivacidadeId) {
        Intent intent = new Intent();
        // Named, not a class literal: the step screens come into the build with the wizard.
        intent.setClassName(activity, "br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaListaCentraisActivity");
        intent.putExtra(INTENT_TERMOS_USO_ID, termosUsoId);
        intent.putExtra(INTENT_POLITICA_PRIVACIDADE_ID, politicaPrivacidadeId);
        activity.startActivity(intent);
    }

    public static void abrirTelaDeEdicao(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaMenuActivity");
        intent.putExtra(INTENT_MODO_EDICAO, true);
        activity.startActivity(intent);
    }
}
