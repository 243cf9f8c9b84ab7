/*
 * Abstract base for registration steps that collect a series of photos. Subclasses supply the
 * photo count, the instruction content, and storage through getFoto and setFoto. The screen moves
 * from an instructions sub-step to one capture sub-step per photo index. The action button moves
 * forward and voltar moves back, each swapping the center fragment with a matching animation. In
 * edit mode a progress dialog stays up until one load-finished signal per photo arrives. Activity
 * and permission results are forwarded to the center fragment.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrofotoviewmodel.CadastroFotoViewModel;

public abstract class CadastroEtapaFotoActivity extends CadastroBaseActivity {

    /**
     * This field decides whether onClick and voltar move within the photo steps or defer to the
     * base class.
     */
    private FotoSubEtapaEnum subEtapaAtual;
    /**
     * Zero-based index of the photo shown in the capture sub-step, from 0 to getQuantidadeFotos()
     * - 1.
     */
    private int idxFotoAtual = 0;
    /**
     * Created only in edit mode. When it is null, setProgressDialogState does nothing.
     */
    private ProgressDialog pd;
    /**
     * Counts the load-finished signals still expected before the dialog is dismissed. It starts at
     * the photo count.
     */
    private int loaded;
    /**
     * True between showing the dialog and dismissing it. It stops repeated shows.
     */
    private boolean loading;

    CadastroFotoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);

        viewModel = new ViewModelProvider(this).get(CadastroFotoViewModel.class);

        inicializarView();

        // The counter is set before carregarDados starts any load, so every finished signal counts
        // down from the full photo count.
        if(isEditMode()) {
            pd = Util.createProgressDialog(this);
            loaded = getQuantidadeFotos();
            carregarDados();
        }

    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        viewModel.getIsEditActive().observe(this, readOnly -> {
        });

        viewModel.setIsEditMode(isEditMode());
        viewModel.setIsEditAllowed(getConfigSetupObj().isPermite_alterar_cadastro_pelo_app());

        // If the first photo already exists, the instructions are skipped and capture starts at
        // index 0 with no animation.
        if(getFoto(idxFotoAtual) != null) {

            setSubEtapaAtual(FotoSubEtapaEnum.CAPTURA, 0, false, true);

        } else {

            setSubEtapaAtual(FotoSubEtapaEnum.INSTRUCOES, 0, false, true);

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent restarts the flow at the instructions. Index 0 is passed explicitly, so
        // resetting idxFotoAtual afterwards does not affect this call.
        setSubEtapaAtual(FotoSubEtapaEnum.INSTRUCOES, 0, false, true);

        idxFotoAtual = 0;
    }

    @Override
    public void onClick(View v) {

        // Example with 3 photos: taps move from index 0 to 1, then to 2. At index 2, (2+1) < 3
        // fails, so the base action runs. The pre-increment hands the new index to the new
        // fragment.
        if(subEtapaAtual == FotoSubEtapaEnum.CAPTURA) {

            if ((idxFotoAtual + 1) < getQuantidadeFotos()) {

                setSubEtapaAtual(FotoSubEtapaEnum.CAPTURA, ++idxFotoAtual, false, false);

            } else {

                super.onClick(v);

            }
        } else if(subEtapaAtual == FotoSubEtapaEnum.INSTRUCOES) {

            setSubEtapaAtual(FotoSubEtapaEnum.CAPTURA, 0, false, false);

        }

    }

    @Override
    public void voltar() {

        // From capture at index > 0, back goes to the previous photo. At index 0 it returns to the
        // instructions. Only from the instructions does it leave the step through the base voltar.
        if (FotoSubEtapaEnum.CAPTURA == subEtapaAtual) {

            if(idxFotoAtual > 0) {

                setSubEtapaAtual(FotoSubEtapaEnum.CAPTURA, --idxFotoAtual, true, false);

            } else {

                setSubEtapaAtual(FotoSubEtapaEnum.INSTRUCOES, 0, true, false);

            }

        } else {

            super.voltar();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handed to whatever fragment currently fills the center frame, such as the
        // capture fragment.
        Fragment fragmentContent = getSupportFragmentManager().findFragmentById(R.id.frameCenterContent);

        if(fragmentContent != null)
            fragmentContent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Fragment fragmentContent = getSupportFragmentManager().findFragmentById(R.id.frameCenterContent);

        if(fragmentContent != null)
            fragmentContent.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void setSubEtapaAtual(FotoSubEtapaEnum subEtapaAtual, int idx, boolean backward,
                                  boolean replace) {

        // A null sub-step leaves the current state and fragment unchanged.
        if(subEtapaAtual == null)
            return;

        this.subEtapaAtual = subEtapaAtual;

        switch (this.subEtapaAtual) {

            case INSTRUCOES: {

                setBtnActionTitle(R.string.continuar);

                CadastroFotoInstrucoesFragment frag = CadastroFotoInstrucoesFragment
                        .newInstance(getDescricaoInstrucoes(), getInstrucoes());

                // The backward animation takes precedence, then replacement without animation, and
                // otherwise the forward animation.
                if(backward)
                    carregarCenterFragmentWithBackAnimation(frag);
                else if(replace)
                    carregarCenterFragment(frag);
                else
                    carregarCenterFragmentWithForwardAnimation(frag);

                // Instructions need no input, so continuing is always allowed.
                setBtnActionEnabled(true);

                break;
            }
            case CAPTURA: {

                CadastroFotoCapturaFragment frag = CadastroFotoCapturaFragment.newInstance(idx);

                if(backward)
                    carregarCenterFragmentWithBackAnimation(frag);
                else if(replace)
                    carregarCenterFragment(frag);
                else
                    carregarCenterFragmentWithForwardAnimation(frag);

                // The button stays disabled until this index has a photo. onConfirmarFoto enables
                // it once one is taken.
                setBtnActionEnabled(getFoto(idx) != null);

                // Only the last index gets the base class's final action button. For example, with
                // 3 photos that is index 2, and earlier indexes keep "continuar".
                if(idx == (getQuantidadeFotos() - 1)) {

                    loadBottomActionButton();

                } else {

                    setBtnActionTitle(R.string.continuar);

                }

                break;
            }

            default:
                Toast.makeText(this, R.string.indisponivel, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The number of photos in this step. Capture indexes run from 0 up to one less than this
     * value.
     */
    protected abstract int getQuantidadeFotos();

    protected abstract String getSubtitulo(int idx);

    protected abstract int getDescricaoInstrucoes();

    protected abstract CadastroFotoInstrucoesFragment.CadastroFotoInstrucao[] getInstrucoes();

    /**
     * Null means no photo has been taken for that index yet, and the capture button stays
     * disabled.
     */
    protected abstract Drawable getFoto(int idx);

    protected abstract void setFoto(int idx, Drawable foto);

    /**
     * The photo is stored under the index currently on screen, which then lets the user advance.
     */
    public void onConfirmarFoto(Drawable foto) {
        setFoto(idxFotoAtual, foto);
        setBtnActionEnabled(true);
    }

    /**
     * Trace with loaded = 3: the first true shows the dialog. Each false then lowers the count to
     * 2, 1 and 0, and the dialog is dismissed at 0. Extra true calls while shown are ignored, and
     * so is a false while nothing is shown.
     */
    public synchronized void setProgressDialogState(boolean loading) {

        if(pd != null) {

            if(loading && !this.loading) {

                pd.show();

                this.loading = true;

            } else if(!loading && this.loading && (loaded > 0)) {

                loaded--;

                if(loaded == 0) {

                    pd.dismiss();

                    this.loading = false;

                }

            }

        }

    }

    public interface OnConfirmarFoto {

        void onConfirmarFoto(Drawable foto);

    }

    /**
     * The two sub-steps of a photo step: instruction text first, then one capture screen per
     * photo.
     */
    private enum FotoSubEtapaEnum {

        INSTRUCOES,
        CAPTURA

    }

}
