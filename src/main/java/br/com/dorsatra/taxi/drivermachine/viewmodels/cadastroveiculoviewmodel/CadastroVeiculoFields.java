/*
 * Holds the vehicle-registration form fields for data binding and validates them. Each setter
 * stores the value, notifies the binding and calls validateFields, which walks getValidators
 * without showing errors. Error messages appear only when a caller passes showError as true, as
 * the focus listeners in CadastroVeiculoViewModel do. The plate TextWatcher normalizes typed text,
 * picks the mask that matches most characters, limits the input length to it and rewrites the text
 * in that format.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import br.com.dorsatra.taxi.drivermachine.BR;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.ValidatorUtil;
import br.com.dorsatra.taxi.drivermachine.viewmodels.FieldValidatorBaseObservable;

public class CadastroVeiculoFields extends FieldValidatorBaseObservable {
    private String ano;
    private String cnh;
    private String cor;
    private String modelo;
    private String placa;

    private ObservableField<Boolean> isCorRequired = new ObservableField<>(false);
    public ObservableField<Integer> cnhError = new ObservableField<>();
    public ObservableField<Integer> placaError = new ObservableField<>();
    public ObservableField<Integer> modeloError = new ObservableField<>();
    public ObservableField<Integer> anoError = new ObservableField<>();
    public ObservableField<Integer> corError = new ObservableField<>();
    public ObservableField<InputFilter.LengthFilter> placaFilter = new ObservableField<>();

    private final String[] placaMasks;

    @NonNull
    @Override
    public Validator[] getValidators() {
        // Validators run without showing errors. Cor only counts while isCorRequired is true.
        return new Validator[]{
                () -> {
                    // The null check avoids an unboxing NullPointerException, since
                    // setIsCorRequired(null) can store null in the field.
                    if (isCorRequired.get() != null && isCorRequired.get()) {
                        return isCorValid(false);
                    } else {
                        return true;
                    }
                },
                () -> isCNHValid(false),
                () -> isPlacaValid(false),
                () -> isModeloValid(false),
                () -> isAnoValid(false)
        };
    }

    @Bindable
    public String getCnh() {
        return cnh;
    }

    /**
     * The masks are used both by the plate validator and by placaTextWatcher to pick and apply a
     * format.
     */
    public CadastroVeiculoFields(String[] placaMasks) {
        super();
        this.placaMasks = placaMasks;
    }

    /**
     * Order matters: the value is stored before notifying and validating, so validateFields sees
     * the new CNH.
     */
    public void setCnh(String cnh) {
        this.cnh = cnh;
        notifyPropertyChanged(BR.cnh);
        validateFields();
    }

    @Bindable
    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
        notifyPropertyChanged(BR.placa);
        validateFields();
    }

    @Bindable
    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
        notifyPropertyChanged(BR.modelo);
        validateFields();
    }

    public String getAno() {
        return ano;
    }

    @Bindable
    public void setAno(String ano) {
        this.ano = ano;
        notifyPropertyChanged(BR.ano);
        validateFields();
    }

    @Bindable
    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
        notifyPropertyChanged(BR.cor);
        validateFields();
    }

    public ObservableField<Boolean> getIsCorRequired() {
        return isCorRequired;
    }

    public void setIsCorRequired(Boolean corRequired) {
        if (isCorRequired != null) {
            isCorRequired.set(corRequired);
        }
    }

    /*
    Validações
     */

    public boolean isCNHValid(boolean showError) {
        return validarCNH(showError);
    }

    private boolean validarCNH(boolean showError) {
        return validateField(
                cnh,
                cnhError,
                showError,
                R.string.cnhInvalido,
                () -> ValidatorUtil.validaCNH(cnh));
    }

    public boolean isPlacaValid(boolean showError) {
        return validarPlaca(showError);
    }

    /**
     * Passes the same masks the watcher uses, so a plate formatted by the watcher is checked
     * against those masks.
     */
    private boolean validarPlaca(boolean showError) {
        return validateField(
                placa,
                placaError, showError,
                R.string.placaInvalida,
                () -> ValidatorUtil.validarPlaca(placa, placaMasks));
    }

    public boolean isModeloValid(boolean showError) {
        return validarModelo(showError);
    }

    private boolean validarModelo(boolean showError) {
        // Uses the shorter validateField form, with no format check or message resource of its
        // own.
        return validateField(modelo, modeloError, showError);
    }

    public boolean isAnoValid(boolean showError) {
        return validarAno(showError);
    }

    private boolean validarAno(boolean showError) {
        return validateField(
                ano,
                anoError,
                showError,
                R.string.anoInvalido,
                () -> ValidatorUtil.validarAno(ano));
    }

    public boolean isCorValid(boolean showError) {
        return validarCor(showError);
    }

    private boolean validarCor(boolean showError) {
        return validateField(
                cor,
                corError, showError);
    }

    public String getCorHexadecimal() {
        return corHexadecimal;
    }

    private String corHexadecimal;

    /**
     * The hex code is stored before setCor, so the notification and validation that setCor
     * triggers already see the matching hex value.
     */
    public void setCorWithHexadecimal(String cor, String hexaDecimal) {
        this.corHexadecimal = hexaDecimal;
        setCor(cor);
    }

    @Bindable
    public TextWatcher placaTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Keeps only uppercase letters and digits, e.g. "abc-1d23" becomes "ABC1D23".
                String filtro = s.toString().toUpperCase().replaceAll("[^A-Z0-9]", "");

                // With no masks, the method returns before the text or the placa field is touched.
                if (placaMasks == null || placaMasks.length == 0) {
                    return;
                }

                // Escolhe a máscara que casa com mais caracteres do texto digitado
                int maior = -1;
                String mascara = null;
                for (int i = 0; i < placaMasks.length; i++) {
                    String mascaraAtual = placaMasks[i];
                    int mascaraCarcteres = Util.alfanumericStringMatchesMask(filtro, mascaraAtual);

                    if (mascaraCarcteres > maior) {
                        mascara = mascaraAtual;
                        maior = mascaraCarcteres;
                    }
                }
                // Caps the input at the chosen mask's length, separators included.
                placaFilter.set(new InputFilter.LengthFilter(mascara.length()));

                // Only the first maior normalized characters, those the mask matched, are
                // formatted.
                String textoFormatado = Util.maskFormat(filtro.substring(0, maior), mascara);

                String textoAtual = s.toString();
                // Editable.replace fires this watcher again; on that pass the text already equals
                // the formatted form, so the comparison stops further rewrites.
                if (!textoFormatado.equals(textoAtual)) {
                    s.replace(0, s.length(), textoFormatado);
                    validateFields();
                }

                // Written directly instead of through setPlaca, so no property-change notification
                // or extra validation fires from here.
                placa = textoFormatado;
            } catch (Exception e) {
                // Any failure during formatting is logged and the typed text is left as it is.
                CrashUtil.logException(e);
            }
        }
    };
}
