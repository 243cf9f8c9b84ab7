/*
 * Builds the vehicle form's CadastroVeiculoFields from the plate masks and keeps one focus
 * listener per field. Each listener validates its field with errors shown as soon as that field
 * loses focus, while typing only revalidates silently. The color options start as an empty array
 * and are supplied later through setOpcoesCor.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel;

import android.app.Application;
import android.view.View;

import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.CorOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.viewmodels.CadastroBaseViewModel;

public class CadastroVeiculoViewModel extends CadastroBaseViewModel {
    private View.OnFocusChangeListener onFocusCNH;
    private View.OnFocusChangeListener onFocusPlaca;
    private View.OnFocusChangeListener onFocusModelo;
    private View.OnFocusChangeListener onFocusAno;
    private View.OnFocusChangeListener onFocusCor;

    private CadastroVeiculoFields veiculo;
    private CorOptionSelectorItem[] opcoesCor;

    public CadastroVeiculoViewModel(Application application, String[] placaMasks) {
        super(application);
        veiculo = new CadastroVeiculoFields(placaMasks);
        // Empty until setOpcoesCor is called, so getOpcoesCor returns a zero-length array, not
        // null.
        opcoesCor = new CorOptionSelectorItem[]{
        };

        // Acts only on focus loss (hasFocus false), passing true so the CNH error message is
        // shown.
        onFocusCNH = ((v, hasFocus) -> {
            if (!hasFocus) {
                veiculo.isCNHValid(true);
            }
        });

        onFocusPlaca = ((v, hasFocus) -> {
            if (!hasFocus) {
                veiculo.isPlacaValid(true);
            }
        });

        onFocusModelo = ((v, hasFocus) -> {
            if (!hasFocus) {
                veiculo.isModeloValid(true);
            }
        });

        onFocusAno = ((v, hasFocus) -> {
            if (!hasFocus) {
                veiculo.isAnoValid(true);
            }
        });

        // Validates color on blur whether or not isCorRequired is set, unlike getValidators, which
        // skips color when it is not required.
        onFocusCor = ((v, hasFocus) -> {
            if (!hasFocus) {
                veiculo.isCorValid(true);
            }
        });
    }

    public CadastroVeiculoFields getVeiculo() {
        return veiculo;
    }

    public View.OnFocusChangeListener getOnFocusCNH() {
        return onFocusCNH;
    }

    public View.OnFocusChangeListener getOnFocusPlaca() {
        return onFocusPlaca;
    }

    public View.OnFocusChangeListener getOnFocusModelo() {
        return onFocusModelo;
    }

    public View.OnFocusChangeListener getOnFocusAno() {
        return onFocusAno;
    }

    public View.OnFocusChangeListener getOnFocusCor() {
        return onFocusCor;
    }

    public CorOptionSelectorItem[] getOpcoesCor() {
        return opcoesCor;
    }

    public void setOpcoesCor(CorOptionSelectorItem[] opcoesCor) {
        this.opcoesCor = opcoesCor;
    }
}
