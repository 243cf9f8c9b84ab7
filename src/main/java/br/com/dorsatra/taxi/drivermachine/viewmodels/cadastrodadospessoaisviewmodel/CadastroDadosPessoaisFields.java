/*
 * Holds the personal-data form values, each with its own error resource id, and revalidates the
 * whole form on every change. Each setter stores its value, notifies data binding and calls
 * validateFields, which runs all six validators with notifyError false. That recomputes
 * validFields and clears or updates errors already shown, but raises no new required-field
 * messages. Callers that want errors to appear pass true to the individual validity methods. The
 * two instantiators supply formatting watchers for the phone and CPF inputs.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import br.com.dorsatra.taxi.drivermachine.BR;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.MaskEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.dorsatra.taxi.drivermachine.textwatchers.BrPhoneNumberFormatterTextWatcher;
import br.com.dorsatra.taxi.drivermachine.textwatchers.MaskWeakEditTextReferenceTextWatcher;
import br.com.dorsatra.taxi.drivermachine.textwatchers.WeakEditTextReferenceTextWatcher;
import br.com.dorsatra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;
import br.com.dorsatra.taxi.drivermachine.util.IdentifierUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.ValidatorUtil;
import br.com.dorsatra.taxi.drivermachine.viewmodels.FieldValidatorBaseObservable;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class CadastroDadosPessoaisFields extends FieldValidatorBaseObservable {

    /**
     * Overriding set makes a newly set date revalidate the form, just as the setters do.
     */
    public final ObservableField<Date> dataNascimento = new ObservableField<Date>() {
        @Override
        public void set(Date value) {
            super.set(value);
            validateFields();
        }
    };
    //Observable para indicar data n pode ser maior q hoje
    public final ObservableField<Date> maxDate = new ObservableField<>(Calendar.getInstance().getTime());

    private String nome;
    private String email;
    private String cpf;
    private String telefoneContato;
    private String genero;
    private SexoEnum generoEnum;

    /**
     * Each error field holds a string resource id, which the error binding adapter resolves for
     * Integer values, or null for no error.
     */
    public ObservableField<Integer> nomeError = new ObservableField<>();
    public ObservableField<Integer> emailError = new ObservableField<>();
    public ObservableField<Integer> cpfError = new ObservableField<>();
    public ObservableField<Integer> telefoneContatoError = new ObservableField<>();
    public ObservableField<Integer> generoError = new ObservableField<>();
    public ObservableField<Integer> dataNascimentoError = new ObservableField<>();

    /**
     * Each call builds a new phone-formatting watcher around a weak reference to the given field.
     */
    public WeakEditTextWatcherInstantiator telefoneContatoTextWatcherInstantiator = new WeakEditTextWatcherInstantiator() {
        @Override
        public WeakEditTextReferenceTextWatcher instantiate(WeakReference<EditText> weakReferenceEditText) {
            return new BrPhoneNumberFormatterTextWatcher(weakReferenceEditText);
        }
    };
    /**
     * Each call builds a new watcher that applies the CPF mask to the given field.
     */
    public WeakEditTextWatcherInstantiator cpfTextWatcherInstantiator = new WeakEditTextWatcherInstantiator() {
        @Override
        public WeakEditTextReferenceTextWatcher instantiate(WeakReference<EditText> weakReferenceEditText) {
            return new MaskWeakEditTextReferenceTextWatcher(weakReferenceEditText, MaskEnum.CPF);
        }
    };
    @NonNull
    @Override
    public Validator[] getValidators() {
        // A new array is built on each call. The false arguments keep background validation from
        // raising required-field messages.
        return new Validator[]{
                () -> isNomeCompletoValid(false),
                () -> isEmailValid(false),
                () -> isCPFValid(false),
                () -> isTelefoneContatoValido(false),
                () -> isGeneroValido(false),
                () -> isDataNascimentoValido(false)
        };
    }

    @Bindable
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        // The value is stored before validateFields runs, so the validators read the new value.
        this.nome = nome;
        notifyPropertyChanged(BR.nome);
        validateFields();
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
        validateFields();
    }

    @Bindable
    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
        notifyPropertyChanged(BR.cpf);
        validateFields();
    }

    @Bindable
    public String getTelefoneContato() {
        return telefoneContato;
    }

    public void setTelefoneContato(String telefoneContato) {
        this.telefoneContato = telefoneContato;
        notifyPropertyChanged(BR.telefoneContato);
        validateFields();
    }

    @Bindable
    public String getGenero() {
        return genero;
    }

    @Nullable
    public SexoEnum getGeneroEnum() {
        return generoEnum;
    }

    public void setGenero(String genero) {
        this.genero = genero;
        notifyPropertyChanged(BR.genero);
        validateFields();
    }

    /**
     * generoEnum must not be null, because its description is read. The description text, not the
     * enum, is what isGeneroValido checks.
     */
    public void setGeneroEnum(Context context, SexoEnum generoEnum) {
        this.generoEnum = generoEnum;
        setGenero(generoEnum.getDescription(context));
    }

    /**
     * This checks only that the name is non-empty; no format rule applies.
     */
    public boolean isNomeCompletoValid(boolean notifyError) {
        return validateField(nome, nomeError, notifyError);
    }

    public boolean isEmailValid(boolean notifyError) {
        return validateField(email, emailError, notifyError, R.string.emailInvalido, () -> ValidatorUtil.validarEmail(email));
    }

    public boolean isCPFValid(boolean notifyError) {
        // The CPF is trimmed and passed through Util.extractOnlyNumbers before
        // IdentifierUtil.validaCPF checks it. This happens only when the value is non-empty.
        return validateField(cpf, cpfError, notifyError,
                R.string.cpfinvalido,
                () -> IdentifierUtil.validaCPF(Util.extractOnlyNumbers(cpf.trim())));
    }

    public boolean isGeneroValido(boolean notifyError){
        return validateField(genero, generoError, notifyError);
    }

    public boolean isDataNascimentoValido(boolean notifyError){
        // This checks only that a date is present; no range check is done here.
        return validateField(dataNascimento.get(), dataNascimentoError, notifyError);
    }

    public boolean isTelefoneContatoValido(boolean notifyError) {
        return validateField(telefoneContato, telefoneContatoError, notifyError,
                R.string.telefoneInvalido, () -> ValidatorUtil.validaNumeroTelefone(telefoneContato));
    }

}
