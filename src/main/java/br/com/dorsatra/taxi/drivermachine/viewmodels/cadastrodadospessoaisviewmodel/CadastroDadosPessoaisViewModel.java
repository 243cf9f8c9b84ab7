/*
 * Backs the personal-data registration screen. It owns one CadastroDadosPessoaisFields instance,
 * the list of gender choices and one focus listener per field. Each listener validates its field
 * with notifyError true when the field loses focus, so required and format errors appear once the
 * user leaves a field. Typing only revalidates in the background through the fields object.
 * Edit-mode state comes from the base class.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.SexoOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.viewmodels.CadastroBaseViewModel;

public class CadastroDadosPessoaisViewModel extends CadastroBaseViewModel {

    private CadastroDadosPessoaisFields dadosPessoais;

    private SexoOptionSelectorItem[] opcoesGenero;

    private View.OnFocusChangeListener onFocusNomeCompleto;
    private View.OnFocusChangeListener onFocusEmail;
    private View.OnFocusChangeListener onFocusCPF;
    private View.OnFocusChangeListener onFocusTelefone;
    private View.OnFocusChangeListener onFocusDataNascimento;
    private View.OnFocusChangeListener onFocusGenero;


    public CadastroDadosPessoaisViewModel(@NonNull Application application) {
        super(application);

        // There are four options in this fixed order, each built from the application context
        // rather than an activity context.
        opcoesGenero = new SexoOptionSelectorItem[]{
                new SexoOptionSelectorItem(application.getApplicationContext(), SexoEnum.MASCULINO),
                new SexoOptionSelectorItem(application.getApplicationContext(), SexoEnum.FEMININO),
                new SexoOptionSelectorItem(application.getApplicationContext(), SexoEnum.OUTRO),
                new SexoOptionSelectorItem(application.getApplicationContext(), SexoEnum.NAO_INFORMAR),
        };

        // This is created once and returned by getDadosPessoais, so every binding shares the same
        // form state for the life of the view model.
        dadosPessoais = new CadastroDadosPessoaisFields();

        onFocusNomeCompleto = (v, hasFocus) -> {
            // Acting only on focus loss keeps errors hidden while the user is still typing in the
            // field.
            if (!hasFocus) {
                dadosPessoais.isNomeCompletoValid(true);
            }
        };
        onFocusEmail = (v, hasFocus) -> {
            if (!hasFocus) {
                dadosPessoais.isEmailValid(true);
            }
        };
        onFocusCPF = (v, hasFocus) -> {
            if (!hasFocus) {
                dadosPessoais.isCPFValid(true);
            }
        };
        onFocusTelefone = (v, hasFocus) -> {
            if (!hasFocus) {
                dadosPessoais.isTelefoneContatoValido(true);
            }
        };
        // When this listener is bound to the date field, focus loss can come from the picker's
        // dismiss handler clearing focus. If no date was picked, that shows the missing-date
        // error.
        onFocusDataNascimento = (v, hasFocus) -> {
            if (!hasFocus) {
                dadosPessoais.isDataNascimentoValido(true);
            }
        };
        onFocusGenero = (v, hasFocus) -> {
            if (!hasFocus) {
                dadosPessoais.isGeneroValido(true);
            }
        };

    }

    public CadastroDadosPessoaisFields getDadosPessoais() {
        return dadosPessoais;
    }

    public View.OnFocusChangeListener getOnFocusNomeCompleto() {
        return onFocusNomeCompleto;
    }

    public View.OnFocusChangeListener getOnFocusEmail() {
        return onFocusEmail;
    }

    public View.OnFocusChangeListener getOnFocusCPF() {
        return onFocusCPF;
    }

    public View.OnFocusChangeListener getOnFocusTelefone() {
        return onFocusTelefone;
    }

    public SexoOptionSelectorItem[] getOpcoesGenero() {
        return opcoesGenero;
    }

    public View.OnFocusChangeListener getOnFocusDataNascimento() {
        return onFocusDataNascimento;
    }

    public View.OnFocusChangeListener getOnFocusGenero() {
        return onFocusGenero;
    }
}
