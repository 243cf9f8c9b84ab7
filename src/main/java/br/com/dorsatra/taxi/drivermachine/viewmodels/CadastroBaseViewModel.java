/*
 * Tracks whether a registration screen may be edited by combining two flags into one observable
 * state. isEditAllowed and isEditMode both start false, and isEditActive is recomputed whenever
 * either of them changes. It is true when edit mode is off or when editing is allowed, so it is
 * false only when edit mode is on and editing is not allowed.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public class CadastroBaseViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> isEditAllowed;
    private final MutableLiveData<Boolean> isEditMode;
    /**
     * A MediatorLiveData listens to its sources only while it has an active observer, so this flag
     * has no value until something observes it.
     */
    private final MediatorLiveData<Boolean> isEditActive;

    public CadastroBaseViewModel(@NonNull Application application) {
        super(application);

        isEditAllowed = new MutableLiveData<>(false);
        isEditMode = new MutableLiveData<>(false);
        isEditActive = new MediatorLiveData<>();
        isEditActive.addSource(
                isEditMode,
                isEditMode -> isEditActive
                        .setValue(
                                !isEditMode ||
                                        isEditAllowed.getValue() != null &&
                                        isEditAllowed.getValue()
                        )
        );
        // The other flag's current value is read here, with a null edit mode treated as false. For
        // example, mode true and allowed false gives !true || false, which is false.
        isEditActive.addSource(
                isEditAllowed,
                isEditAllowed -> isEditActive.setValue(
                        !(isEditMode.getValue() != null ?
                                isEditMode.getValue() : false) ||
                                isEditAllowed
                )
        );
    }

    public LiveData<Boolean> getIsEditMode() {
        return isEditMode;
    }

    public void setIsEditMode(Boolean isEditMode) {
        if (this.isEditMode != null){
            this.isEditMode.setValue(isEditMode);
        }
    }

    public LiveData<Boolean> getIsEditAllowed() {
        return isEditAllowed;
    }

    public void setIsEditAllowed(Boolean isEditAllowed) {
        if (this.isEditAllowed != null){
            this.isEditAllowed.setValue(isEditAllowed);
        }
    }

    public MediatorLiveData<Boolean> getIsEditActive() {
        return isEditActive;
    }
}
