/*
 * Fills the terms-of-use screen provided by its parent activity. It sets the title, underlines the
 * privacy policy title and colors it blue inside the notice sentence, and shows the HTML terms
 * text. It makes the notice open the privacy policy screen in read-only mode, then adds one row
 * per terms topic with an icon downloaded as SVG. All content comes from the parent's
 * obterTermoAtualJson, which is read once in inflarView.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.dorsatra.taxi.drivermachine.taxista.tasks.DownloadImageTask.DownloadSVGImageTask;
import br.com.dorsatra.taxi.drivermachine.taxista.tasks.DownloadImageTask.DownloadSVGImageTaskParams;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class TermosDeUsoActivity extends TermosUsoPrivacidadeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inicializarView();
    }

    private void inicializarView(){
        layModalTitle.setText(R.string.termos_de_uso_titulo);
        layItemList.removeAllViews();

        String txtImportanteLerPoliticaPrivacidade = getResources().getString(R.string.termos_ler_politica_privacidade);
        String txtPoliticaPrivacidadeTitulo = getResources().getString(R.string.termos_politica_privacidade_titulo);
        // The span covers the policy title where it appears in the notice; for example, a title of
        // length 10 at index 20 gives the range 20 to 30, end exclusive.
        int sIdx = txtImportanteLerPoliticaPrivacidade.indexOf(txtPoliticaPrivacidadeTitulo);
        int eIdx = sIdx + txtPoliticaPrivacidadeTitulo.length();

        Spannable spannable = new SpannableString(txtImportanteLerPoliticaPrivacidade);
        spannable.setSpan(new UnderlineSpan(),sIdx, eIdx, 0);
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), sIdx , eIdx ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.txtImportanteLerPoliticaPrivacidade.setText(spannable, TextView.BufferType.SPANNABLE);


        String termosDeUso = null;
        String politicaPrivacidade = null;
        ObterTermoAtualObj.ObterTermoAtualJson.TopicosTermoDeUso[] topicosTermoDeUso = null;
        // When no terms data is available, every value stays null, so the terms text is empty, no
        // policy text is passed and the topic list is hidden.
        if(obterTermoAtualJson != null){
            termosDeUso = obterTermoAtualJson.getTermos_uso();
            politicaPrivacidade = obterTermoAtualJson.getPolitica_privacidade();
            topicosTermoDeUso = obterTermoAtualJson.getTopicos();
            // null is passed to setInstance only after the three values have been copied into
            // locals.
            ObterTermoAtualObj.ObterTermoAtualJson.setInstance(null);
        }

        if(termosDeUso != null) {
            this.txtTermosDeUso.setText(Util.getSpannedStringFromHtml(termosDeUso));
        }
        else {
            this.txtTermosDeUso.setText("");
        }


        // Copied into a local that is never reassigned, which is what lets the lambda below
        // capture it.
        String finalPoliticaPrivacidade = politicaPrivacidade;
        this.txtImportanteLerPoliticaPrivacidade.setOnClickListener(view -> {
            Intent intent = new Intent(this, PoliticaPrivacidadeActivity.class);
            if(finalPoliticaPrivacidade != null){
                intent.putExtra("POLITICA_PRIVACIDADE_TEXTO", finalPoliticaPrivacidade);
            }
            // The privacy screen always opens read-only from here, with or without the policy text
            // extra.
            intent.putExtra(MODO_APENAS_LEITURA, true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);
        });
        this.txtImportanteLerPoliticaPrivacidade.setVisibility(View.VISIBLE);

        this.preencherItemList(topicosTermoDeUso);
    }

    @SuppressLint("InflateParams")
    private void preencherItemList(ObterTermoAtualObj.ObterTermoAtualJson.TopicosTermoDeUso[] topicos){
        // A null or empty topic array hides the whole list instead of leaving an empty container.
        if(topicos != null && topicos.length >= 1){
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The 24dp icon size is converted to pixels and rounded up to a whole number; that one
            // value is used for both width and height.
            int requiredSize =(int) Math.ceil(Util.convertDpToPx(this, 24));
            for(int i = 0; i < topicos.length; i++) {
                View row = inflater.inflate(R.layout.descricao_termo_de_uso_row, null);
                ImageView imgIcone = row.findViewById(R.id.imgItem);
                ((TextView)row.findViewById(R.id.txtItemTitulo)).setText(topicos[i].getTitulo());
                ((TextView)row.findViewById(R.id.txtItemDescricao)).setText(topicos[i].getResumo());
                layItemList.addView(row);
                // Each row gets its own download task, which loads the topic's icon URL into that
                // row's ImageView at the computed size and color.
                DownloadSVGImageTask task = new DownloadSVGImageTask(this,imgIcone);
                task.execute(new DownloadSVGImageTaskParams(topicos[i].getIconeUrl(),requiredSize,requiredSize, Color.parseColor("#8D9295")));
            }
        }
        else{
            layItemList.setVisibility(View.GONE);
        }
    }

}
