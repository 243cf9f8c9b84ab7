/*
 * Holds an address form's values and per-field error messages for data binding, and re-runs
 * validation after each setter. Each bindable setter stores its value, notifies the generated BR
 * property so bound views refresh, then calls the inherited validateFields, which works from the
 * array built by getValidators. Every check goes through the inherited validateField, which writes
 * into the matching error ObservableField. The CEP check also applies ValidatorUtil.validaCEP.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import br.com.dorsatra.taxi.drivermachine.BR;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.ValidatorUtil;
import br.com.dorsatra.taxi.drivermachine.viewmodels.FieldValidatorBaseObservable;

public class CadastroEnderecoFields extends FieldValidatorBaseObservable {

    /**
     * Number, complement and city id have no entry in getValidators and no error field, so no
     * automatic check reads them.
     */
    private String cep;
    private String endereco;
    private String numero;
    private String complemento;
    private String bairro;
    private String cidade;
    private String cidadeId;
    private String estado;


    /**
     * One error holder per validated field, filled with a string resource id through
     * validateField.
     */
    public ObservableField<Integer> cepError = new ObservableField<>();
    public ObservableField<Integer> enderecoError = new ObservableField<>();
    public ObservableField<Integer> bairroError = new ObservableField<>();
    public ObservableField<Integer> cidadeError = new ObservableField<>();
    public ObservableField<Integer> estadoError = new ObservableField<>();


    @Bindable
    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
        notifyPropertyChanged(BR.cep);
        validateFields();
    }

    @Bindable
    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
        notifyPropertyChanged(BR.endereco);
        validateFields();
    }

    @Bindable
    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
        notifyPropertyChanged(BR.numero);
        validateFields();
    }

    public String getComplemento() {
        return complemento;
    }

    /**
     * Unlike the other form values, complement sends no property-change notification, yet it still
     * triggers a full validation pass.
     */
    public void setComplemento(String complemento) {
        this.complemento = complemento;
        validateFields();
    }

    @Bindable
    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
        notifyPropertyChanged(BR.bairro);
        validateFields();
    }

    @Bindable
    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
        notifyPropertyChanged(BR.cidade);
        validateFields();
    }

    public String getCidadeId() {
        return cidadeId;
    }

    /**
     * Stored with no notification and no validation, since no validator reads the city id.
     */
    public void setCidadeId(String cidadeId) {
        this.cidadeId = cidadeId;
    }

    @Bindable
    public String getEstado() {
        return estado;
    }

    /**
     * Keeps only the first two characters, so "SPX" becomes "SP". A value that Util.ehVazio treats
     * as empty is stored unchanged, which lets callers clear the state with null.
     */
    public void setEstado(String uf) {
        if (Util.ehVazio(uf))
            this.estado = uf;
        else
            this.estado = uf.substring(0, 2);
        notifyPropertyChanged(BR.estado);
        validateFields();
    }

    /**
     * Each validator passes false, so the automatic checks after a setter leave forced error
     * display to the view model's focus-loss listeners.
     */
    @NonNull
    @Override
    public Validator[] getValidators() {
        return new Validator[]{
                () -> isCEPValid(false),
                () -> isEnderecoValid(false),
                () -> isBairroValid(false),
                () -> isCidadeValid(false),
                () -> isEstadoValid(false)
        };
    }

    /**
     * Passes R.string.cepInvalido and an extra ValidatorUtil.validaCEP check. The other fields use
     * the shorter validateField overload, with no custom message or extra check.
     */
    public boolean isCEPValid(boolean forceShowInvalidation) {
        return validateField(
                cep,
                cepError,
                forceShowInvalidation,
                R.string.cepInvalido,
                () -> ValidatorUtil.validaCEP(cep));
    }

    public boolean isEnderecoValid(boolean forceShowInvalidation) {
        return validateField(endereco, enderecoError, forceShowInvalidation);
    }

    public boolean isBairroValid(boolean forceShowInvalidation) {
        return validateField(bairro, bairroError, forceShowInvalidation);
    }

    public boolean isCidadeValid(boolean forceShowInvalidation) {
        return validateField(cidade, cidadeError, forceShowInvalidation);
    }

    public boolean isEstadoValid(boolean forceShowInvalidation) {
        return validateField(estado, estadoError, forceShowInvalidation);
    }
}
