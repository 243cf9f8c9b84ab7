/*
 * irParaTela packs three string resource ids and two button flags into the intent under the keys
 * below, and onCreate reads them back to fill the texts and set the buttons. Nothing else is
 * passed, so the screen holds no state of its own. Both buttons share one listener that finishes
 * the activity, which returns to whatever started it.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * Error screen: a title, a header and a message. It returns through its close button (when opened
 * over a modal flow) or its back button (when opened from a navigation screen).
 */
public class MensagemErroModalActivity extends FragmentActivity {

    /**
     * Keys shared by irParaTela and onCreate; a change to one key's value changes both ends
     * together.
     */
    private static final String INTENT_TITULO = "MENSAGEM_ERRO_TITULO";
    private static final String INTENT_CABECALHO = "MENSAGEM_ERRO_CABECALHO";
    private static final String INTENT_MENSAGEM = "MENSAGEM_ERRO_MENSAGEM";
    private static final String INTENT_BOTAO_FECHAR = "MENSAGEM_ERRO_BOTAO_FECHAR";
    private static final String INTENT_BOTAO_VOLTAR = "MENSAGEM_ERRO_BOTAO_VOLTAR";

    /**
     * titulo, cabecalho and mensagem are string resources.
     */
    public static void irParaTela(Context context, int titulo, int cabecalho, int mensagem, boolean exibirBotaoFechar, boolean exibirBotaoVoltar) {
        Intent intent = new Intent(context, MensagemErroModalActivity.class);
        intent.putExtra(INTENT_TITULO, titulo);
        intent.putExtra(INTENT_CABECALHO, cabecalho);
        intent.putExtra(INTENT_MENSAGEM, mensagem);
        intent.putExtra(INTENT_BOTAO_FECHAR, exibirBotaoFechar);
        intent.putExtra(INTENT_BOTAO_VOLTAR, exibirBotaoVoltar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mensagem_erro_modal);

        // Expects the extras irParaTela puts. A missing int extra reads as 0, which is not a
        // resource id.
        Intent intent = getIntent();

        ((TextView) findViewById(R.id.txtHeader)).setText(intent.getIntExtra(INTENT_TITULO, 0));
        ((TextView) findViewById(R.id.txtTitle)).setText(intent.getIntExtra(INTENT_CABECALHO, 0));
        ((TextView) findViewById(R.id.txtMessage)).setText(intent.getIntExtra(INTENT_MENSAGEM, 0));

        // One listener for both buttons, so close and back behave the same.
        View.OnClickListener voltar = v -> finish();

        ImageButton btnFechar = findViewById(R.id.btnFechar);
        // GONE rather than INVISIBLE, so a hidden button takes no space. With both flags false,
        // neither button shows.
        btnFechar.setVisibility(intent.getBooleanExtra(INTENT_BOTAO_FECHAR, false) ? View.VISIBLE : View.GONE);
        btnFechar.setOnClickListener(voltar);

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setVisibility(intent.getBooleanExtra(INTENT_BOTAO_VOLTAR, false) ? View.VISIBLE : View.GONE);
        btnBack.setOnClickListener(voltar);
    }
}
