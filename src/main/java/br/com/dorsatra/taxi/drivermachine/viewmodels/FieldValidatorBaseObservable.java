/*
 * Base class for groups of form fields. A subclass supplies validators, and validateFields runs
 * them all and publishes the combined result as LiveData. The static validateField helpers check
 * one value and set or clear its error, held as a string resource id in an ObservableField.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public abstract class FieldValidatorBaseObservable extends BaseObservable {

    public interface Validator{
        boolean validate();
    }

    private final MutableLiveData<Boolean> validFields;

    public FieldValidatorBaseObservable() {
        validFields = new MutableLiveData<>(false);
    }

    @NonNull
    public abstract Validator[] getValidators();

    public boolean validateFields(){
        boolean validFields = true;
        // Every validator runs, with no stop at the first failure, so each one can update its own
        // error field.
        for (Validator validator : getValidators()){
            if (!validator.validate()){
                validFields = false;
            }
        }
        // LiveData.setValue must be called on the main thread.
        this.validFields.setValue(validFields);
        return validFields;
    }

    public LiveData<Boolean> getValidFields() {
        return validFields;
    }

    /**
     * The error is cleared when the value is non-empty according to Util.ehVazio. An empty value
     * sets the required-field message only when notifyError is true; otherwise any current error
     * stays in place.
     */
    private static boolean isFieldNotEmpty(@Nullable Object object, ObservableField<Integer> fieldObservable, boolean notifyError){
        boolean isFieldNotEmpty = !Util.ehVazio(object);
        if (isFieldNotEmpty){
            fieldObservable.set(null);
        }else if (notifyError){
            fieldObservable.set(R.string.campoEhObrigatorio);
        }
        return isFieldNotEmpty;
    }

    public static boolean validateField(@Nullable Object valueToValidade,
                                        ObservableField<Integer> fieldObservale, boolean required, @StringRes int errorString, Validator validator){
        // This is captured before the emptiness check clears the error. Example: an error is
        // showing, required is false, and a non-empty but invalid value arrives. The error is
        // cleared, the validator fails, and because fieldHasError is true, errorString is set
        // again.
        boolean fieldHasError = fieldObservale.get() != null;
        if (isFieldNotEmpty(valueToValidade, fieldObservale, required)){
            boolean validado = validator.validate();
            if (validado){
                fieldObservale.set(null);
            }else if (required || fieldHasError){
                fieldObservale.set(errorString);
            }
            return validado;
        }
        // An empty value fails without running the validator.
        return false;
    }

    public static boolean validateField(@Nullable Object valueToValidade,
                                        @NonNull ObservableField<Integer> fieldObservale, boolean required){
        return isFieldNotEmpty(valueToValidade, fieldObservale, required);
    }

}
