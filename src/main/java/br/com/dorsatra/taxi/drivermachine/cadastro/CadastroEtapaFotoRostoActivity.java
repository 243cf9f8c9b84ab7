/*
 * Handles the registration step that captures a single face photo, kept in slot 0 of fotos.
 * carregarDados downloads the face photo already attached to the registration with Glide, stores
 * it, and then sets fotoCarregada; setFoto clears the flag on every replacement. salvarDados uses
 * the flag to send null when the server copy is untouched and the JPEG bytes of slot 0 otherwise.
 * onCreate also marks the CadastroFotoViewModel as capturing a profile photo.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroFotoInstrucoesFragment.CadastroFotoInstrucao;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrofotoviewmodel.CadastroFotoViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class CadastroEtapaFotoRostoActivity extends CadastroEtapaFotoActivity {

    private CadastroFotoViewModel viewModel;
    /**
     * Holds at most one drawable, because getQuantidadeFotos is fixed at 1; getFoto allocates it
     * lazily.
     */
    Drawable[] fotos = null;
    /**
     * True only while slot 0 still holds the photo downloaded from the server.
     */
    private boolean fotoCarregada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this activity, so it and its profile flag survive
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(CadastroFotoViewModel.class);
        viewModel.setIsCapturingProfile(true);
    }

    @Override
    public @Nullable
    CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_FOTO_ROSTO;
    }

    @Override
    protected void salvarDados() {
        // Unlike the documents step, this check does not depend on edit mode: a downloaded,
        // unchanged photo is never re-sent.
        if (!fotoCarregada) {
            getCadTaxiObj().setFotoRosto(Util.getJpegBytes(getFoto(0)));
        } else {
            getCadTaxiObj().setFotoRosto(null);
        }
    }

    @Override
    protected void carregarDados() {
        BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo fotoAnexo = getCadTaxiObj().getFotoRostoAnexo();
        if (fotoAnexo != null && !Util.ehVazio(fotoAnexo.getUrl())) {
            Glide.with(CadastroEtapaFotoRostoActivity.this)
                    .asDrawable()
                    .load(fotoAnexo.getUrl())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // setFoto resets fotoCarregada, so the flag must be set after it;
                            // swapping the two lines would upload the downloaded photo again.
                            setFoto(0, resource);
                            fotoCarregada = true;
                            setProgressDialogState(false);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // The spinner is shown while downloading and hidden on success or
                            // failure; a failure leaves slot 0 and fotoCarregada untouched.
                            setProgressDialogState(true);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            setProgressDialogState(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }

    @Override
    protected CadastroFotoInstrucao[] getInstrucoes() {
        return new CadastroFotoInstrucao[]{
                new CadastroFotoInstrucao(R.string.cadastro_instrucao_rosto, R.string.cadastro_instrucao_rosto_descricao, R.drawable.ic_foto_rosto),
                new CadastroFotoInstrucao(R.string.cadastro_instrucao_iluminacao, R.string.cadastro_instrucao_iluminacao_descricao, R.drawable.ic_iluminacao),
                new CadastroFotoInstrucao(R.string.cadastro_instrucao_acessorios, R.string.cadastro_instrucao_acessorios_descricao, R.drawable.ic_acessorios),
        };
    }

    @Override
    protected int getQuantidadeFotos() {
        return 1;
    }

    @Override
    protected String getSubtitulo(int index) {
        // A single photo needs no per-slot subtitle, so null is returned for any index.
        return null;
    }

    @Override
    protected Drawable getFoto(int index) {
        if (fotos == null) {
            fotos = new Drawable[getQuantidadeFotos()];
        }
        if (index >= fotos.length) return null;
        return fotos[index];
    }

    @Override
    protected void setFoto(int index, Drawable foto) {
        // Only index 0 is accepted; any other index is ignored.
        if (index < 0 || index >= getQuantidadeFotos()) return;
        fotos[index] = foto;
        //Cada vez que carregar uma nova foto, remover o indicator de não modificação
        fotoCarregada = false;
    }

    @Override
    protected int getDescricaoInstrucoes() {
        return R.string.cadastro_foto_rosto_descricao;
    }
}
