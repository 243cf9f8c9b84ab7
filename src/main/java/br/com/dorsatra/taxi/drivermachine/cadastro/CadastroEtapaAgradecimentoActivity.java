/*
 * Final registration step screen. It inflates the shared step layout and places a thank-you panel,
 * titled and described with the registration-complete strings, into the center frame. There is no
 * form, so loading and saving do nothing.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;

public class CadastroEtapaAgradecimentoActivity extends CadastroBaseActivity {

    /**
     * This frame is the container that receives the inflated thank-you panel.
     */
    FrameLayout centerContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);

        inicializarView();

    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        centerContent = findViewById(R.id.frameCenterContent);

        // The panel reuses another layout, and only its two texts are replaced with
        // registration-complete strings.
        LinearLayout layout = (LinearLayout) View.inflate(this, R.layout
                .content_center_nps_review_agradecimento, null);

        TextView txtPerguntaConvite = layout.findViewById(R.id.txtInAppModalConvite);
        TextView txtPerguntaDescricao = layout.findViewById(R.id.txtInAppModalDescricao);

        txtPerguntaConvite.setText(R.string.cadastroConcluido);
        txtPerguntaDescricao.setText(R.string.cadastroConcluidoMensagem);

        centerContent.addView(layout);

    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_AGRADECIMENTO;
    }

    /**
     * This step has no fields, so there is nothing to copy in.
     */
    @Override
    protected void carregarDados() {

    }

    /**
     * Nothing is written to the registration object from this step.
     */
    @Override
    protected void salvarDados() {

    }

}
