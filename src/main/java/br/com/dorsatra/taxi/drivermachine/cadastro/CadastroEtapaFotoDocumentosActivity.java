/*
 * Handles the registration step that captures one photo per document type listed in
 * getObterDadosCadastroJson().getDocumentos(), and slot i is tied to document i everywhere.
 * carregarDados uses Glide to fetch any photo already attached to the registration, puts it in its
 * slot through setFoto, and then records the document type in tipoDocCarregados. setFoto removes
 * the type again whenever a slot is replaced, so the list holds only types whose server copy is
 * still untouched. salvarDados reads that list: in edit mode it sends null for untouched photos,
 * and it sends JPEG bytes for every other slot.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroFotoInstrucoesFragment.CadastroFotoInstrucao;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class CadastroEtapaFotoDocumentosActivity extends CadastroEtapaFotoActivity {

    /**
     * Document types whose photo came from the server and has not been replaced since; salvarDados
     * consults it only in edit mode.
     */
    private List<String> tipoDocCarregados = new ArrayList<>();
    /**
     * One drawable per document; a slot stays null until a photo is loaded or captured.
     */
    private Drawable[] fotos = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_FOTO_DOCUMENTOS;
    }

    @Override
    protected void salvarDados() {
        ObterDadosCadastroObj.ObterDadosCadastroJson.Documento [] documentos = getObterDadosCadastroJson().getDocumentos();
        int cont = 0;
        // cont follows the array order, which is the same index used by getFoto, setFoto and
        // getSubtitulo. Example with two documents in edit mode, where the first was loaded from
        // the server and left unchanged and the second was captured again: the first type gets
        // null and the second gets the JPEG of slot 1. Outside edit mode both get bytes.
        for (ObterDadosCadastroObj.ObterDadosCadastroJson.Documento doc : documentos) {
            if (isEditMode() && tipoDocCarregados.contains(doc.getTipo())) {
                //Não modificou a foto então não salva a foto, apesar de haver bytes nessa variável
                getCadTaxiObj().setFoto(doc.getTipo(), null);
            } else {
                //Nova foto ou foto modificada
                getCadTaxiObj().setFoto(doc.getTipo(), Util.getJpegBytes(getFoto(cont)));
            }
            cont++;
        }
    }

    @Override
    protected void carregarDados() {
        // Starts from an empty list so types from an earlier load do not mark reloaded slots as
        // unchanged.
        tipoDocCarregados.clear();
        for (int cont = 0; cont < getObterDadosCadastroJson().getDocumentos().length; cont++) {
            ObterDadosCadastroObj.ObterDadosCadastroJson.Documento doc = getObterDadosCadastroJson().getDocumentos()[cont];
            BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo fotoAnexo = getCadTaxiObj().getFotoAnexoDocumento(doc.getTipo());
            if (fotoAnexo != null && !Util.ehVazio(fotoAnexo.getUrl())) {
                // The index is copied to a final local so the asynchronous callback writes to the
                // slot of this document.
                final int finalI = cont;
                Glide.with(CadastroEtapaFotoDocumentosActivity.this)
                        .asDrawable()
                        .load(fotoAnexo.getUrl())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // setFoto must run before the add below, because setFoto removes
                                // the type; in the other order a freshly loaded photo would count
                                // as modified and be uploaded again.
                                setFoto(finalI, resource);
                                tipoDocCarregados.add(doc.getTipo());
                                setProgressDialogState(false);
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                // The progress dialog is shown while the download runs and hidden
                                // on success or failure; a failed load leaves the slot as it was.
                                setProgressDialogState(true);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                setProgressDialogState(false);
                            }

                            // Nothing is undone here, so a photo already placed in its slot stays
                            // there when Glide clears the target.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }
    }

    @Override
    protected CadastroFotoInstrucao[] getInstrucoes() {
        return new CadastroFotoInstrucao[]{
                new CadastroFotoInstrucao(R.string.cadastro_instrucao_foco_documento, R.string.cadastro_instrucao_foto_documento_descricao, R.drawable.ic_foco_documento),
                new CadastroFotoInstrucao(R.string.cadastro_instrucao_iluminacao, R.string.cadastro_instrucao_iluminacao_documento_descricao, R.drawable.ic_iluminacao),
                new CadastroFotoInstrucao(R.string.cadastro_instrucao_documento_aberto, R.string.cadastro_instrucao_documento_aberto_descricao, R.drawable.ic_cnh),
        };
    }

    @Override
    protected int getQuantidadeFotos() {
        return getObterDadosCadastroJson().getDocumentos().length;
    }

    @Override
    protected String getSubtitulo(int index) {
        return getObterDadosCadastroJson().getDocumentos()[index].getNome();
    }

    @Override
    protected Drawable getFoto(int index) {
        // The array is allocated on first access and sized by the current document count; indexes
        // past the end yield null instead of throwing.
        if (fotos == null) {
            fotos = new Drawable[getQuantidadeFotos()];
        }
        if (index >= fotos.length) return null;
        return fotos[index];
    }

    @Override
    protected void setFoto(int index, Drawable foto) {
        // Out-of-range indexes are ignored silently.
        if (index < 0 || index >= getQuantidadeFotos()) return;
        fotos[index] = foto;
        //Cada vez que carregar uma nova foto, remover o indicator de não modificação
        tipoDocCarregados.remove(getObterDadosCadastroJson().getDocumentos()[index].getTipo());
    }



    @Override
    protected int getDescricaoInstrucoes() {
        return R.string.cadastro_foto_documento_descricao;
    }
}
