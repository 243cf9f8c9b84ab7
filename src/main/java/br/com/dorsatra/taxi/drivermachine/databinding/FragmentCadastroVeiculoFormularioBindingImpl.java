/*
 * Keeps the vehicle form in step with a CadastroVeiculoViewModel by recording what changed as bits
 * in mDirtyFlags and applying only the matching view updates in executeBindings. setModel,
 * invalidateAll and the onFieldChange callbacks from observed objects each OR in bits, or replace
 * them, and request a rebind. executeBindings then takes and clears the bits, re-registers
 * observers for slots 0 to 8, reads only the values whose masks match, and writes them to the
 * views. The four inverse listeners carry edits the other way, from the text views into
 * model.veiculo, looking up mModel each time they fire. Each method reads and writes mDirtyFlags
 * inside synchronized(this).
 */
package br.com.dorsatra.taxi.drivermachine.databinding;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;

import br.com.dorsatra.taxi.drivermachine.BR;
import br.com.dorsatra.taxi.drivermachine.viewmodels.CustomBindings;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoFields;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModel;

/**
 * Binds the vehicle form to model.veiculo: model, year, CNH and plate both ways (the plate also
 * through its formatting watcher and length filter), the colour as text, shown only while
 * isCorRequired, the errors and blur validation, and the fields enabled while model.isEditActive.
 */
public class FragmentCadastroVeiculoFormularioBindingImpl extends FragmentCadastroVeiculoFormularioBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id-only views, mapBindings fills the slots only from the binding
        // tags.
        sIncludes = null;
        // Every view with an id is also bound, so all are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener anoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.veiculo.ano
            //         is model.veiculo.setAno((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ano);
            // Looked up on each edit rather than captured, so the listener always writes to the
            // current model and its current fields object.
            CadastroVeiculoFields modelVeiculo = modelVeiculo();
            // With no model or no fields object, the edit stays in the view and is not stored
            // anywhere.
            if (modelVeiculo != null) {
                modelVeiculo.setAno(callbackArg_0);
            }
        }
    };
    /**
     * Same shape as the year listener, for the CNH field.
     */
    private InverseBindingListener cnhandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.veiculo.cnh
            //         is model.veiculo.setCnh((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cnh);
            CadastroVeiculoFields modelVeiculo = modelVeiculo();
            if (modelVeiculo != null) {
                modelVeiculo.setCnh(callbackArg_0);
            }
        }
    };
    /**
     * Same shape as the year listener, for the vehicle model field.
     */
    private InverseBindingListener modeloandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.veiculo.modelo
            //         is model.veiculo.setModelo((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(modelo);
            CadastroVeiculoFields modelVeiculo = modelVeiculo();
            if (modelVeiculo != null) {
                modelVeiculo.setModelo(callbackArg_0);
            }
        }
    };
    /**
     * Same shape as the year listener, for the plate. The colour has no such listener, so its text
     * only flows from the model to the view.
     */
    private InverseBindingListener placaandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.veiculo.placa
            //         is model.veiculo.setPlaca((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(placa);
            CadastroVeiculoFields modelVeiculo = modelVeiculo();
            if (modelVeiculo != null) {
                modelVeiculo.setPlaca(callbackArg_0);
            }
        }
    };

    public FragmentCadastroVeiculoFormularioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root (0) and the ten tagged views binding_1 to binding_10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array is indexed by the number in each view's binding tag, so bindings[4] is
     * the view tagged binding_4.
     */
    private FragmentCadastroVeiculoFormularioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observed fields: model.veiculo, its five error fields, placaFilter, isCorRequired and
        // model.isEditActive.
        super(bindingComponent, root, 9
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            );
        // The binding tags have done their job once mapBindings has found the views, so they are
        // cleared here.
        this.ano.setTag(null);
        this.cnh.setTag(null);
        this.cor.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.modelo.setTag(null);
        this.placa.setTag(null);
        this.txtFieldAno.setTag(null);
        this.txtFieldCNH.setTag(null);
        this.txtFieldCor.setTag(null);
        this.txtFieldModelo.setTag(null);
        this.txtFieldPlaca.setTag(null);
        // Stores this binding on the root so the root can later be mapped back to it.
        setRootTag(root);
        // Schedules the first pass, which applies every binding because 0x400 matches every mask
        // in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x400 already selects every update, so any other
                // pending bits add nothing.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.model, the single variable this layout declares; any other id is
     * ignored and reported as not set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((CadastroVeiculoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CadastroVeiculoViewModel Model) {
        // The field is written before the flag and the rebind request, so the pass that follows
        // sees the new model.
        this.mModel = Model;
        synchronized(this) {
            // 0x200 selects every update except installing the inverse text listeners, which only
            // 0x400 does.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Null-safe path to model.veiculo, shared by the four inverse listeners.
     */
    private CadastroVeiculoFields modelVeiculo() {
        CadastroVeiculoViewModel model = mModel;
        return model != null ? model.getVeiculo() : null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the first argument of updateRegistration and updateLiveDataRegistration
        // in executeBindings: slot 0 is model.veiculo, slots 1 to 8 the single-valued observables.
        switch (localFieldId) {
            case 0 :
                return onChangeModelVeiculo((CadastroVeiculoFields) object, fieldId);
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
            case 7 :
            case 8 :
                // An error field, placaFilter, isCorRequired or isEditActive: its slot n is dirty
                // bit 1 << n, set when the value itself changed (fieldId 0).
                return onChangeField(localFieldId, fieldId);
        }
        // An unknown slot asks for no rebind.
        return false;
    }
    /**
     * Maps a change on the fields object to a dirty bit: a whole-object change gives bit 0, each
     * named property its own bit from 0x800 up.
     */
    private boolean onChangeModelVeiculo(CadastroVeiculoFields ModelVeiculo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0 appears in every veiculo mask, so a whole-object change re-reads all
                    // its values.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.modelo) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.ano) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.cnh) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.placa) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.cor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.placaTextWatcher) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Properties not bound here return false, so changing them schedules no pass.
        return false;
    }
    /**
     * Shifts the slot number into its bit: slot 1 gives 0x2, slot 8 gives 0x100, matching the flag
     * mapping.
     */
    private boolean onChangeField(int localFieldId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset together under the lock, so a change that arrives during
        // the pass sets new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy, so every read in this pass uses the same model even if setModel runs
        // meanwhile.
        CadastroVeiculoViewModel model = mModel;
        String modelVeiculoModelo = null;
        String modelVeiculoAno = null;
        String modelVeiculoCnh = null;
        String modelVeiculoPlaca = null;
        String modelVeiculoCor = null;
        TextWatcher modelVeiculoPlacaTextWatcher = null;
        Integer modelVeiculoModeloErrorGet = null;
        Integer modelVeiculoAnoErrorGet = null;
        Integer modelVeiculoCnhErrorGet = null;
        Integer modelVeiculoPlacaErrorGet = null;
        Integer modelVeiculoCorErrorGet = null;
        InputFilter.LengthFilter modelVeiculoPlacaFilterGet = null;
        int txtFieldCorVisibility = 0;
        View.OnFocusChangeListener modelOnFocusModelo = null;
        View.OnFocusChangeListener modelOnFocusAno = null;
        View.OnFocusChangeListener modelOnFocusCNH = null;
        View.OnFocusChangeListener modelOnFocusPlaca = null;
        View.OnFocusChangeListener modelOnFocusCor = null;
        boolean modelIsEditActiveGetValue = false;

        // 0x1ffff covers every flag: the observed fields (bits 0 to 8), the model (0x200), a full
        // invalidate (0x400) and the six bindable properties (0x800 to 0x10000).
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // 0x1feff is every bit except 0x100, so a change to isEditActive alone skips all the
            // model.veiculo work below.
            if ((dirtyFlags & 0x1feffL) != 0) {
                CadastroVeiculoFields modelVeiculo = null;
                if (model != null) {
                    modelVeiculo = model.getVeiculo();
                }
                // Registering with a null object drops the old observation, so a replaced fields
                // object no longer triggers passes.
                updateRegistration(0, modelVeiculo);

                if (modelVeiculo != null) {
                    // Each getter runs only when its own bit, bit 0, 0x200 or 0x400 is set.
                    // Example: a modelo change sets 0x800; 0x800 and 0xe01 is nonzero, so
                    // getModelo runs, while 0x800 and 0x1601 is zero, so the year is neither read
                    // nor written.
                    if ((dirtyFlags & 0xe01L) != 0) {
                        modelVeiculoModelo = modelVeiculo.getModelo();
                    }
                    if ((dirtyFlags & 0x1601L) != 0) {
                        modelVeiculoAno = modelVeiculo.getAno();
                    }
                    if ((dirtyFlags & 0x2601L) != 0) {
                        modelVeiculoCnh = modelVeiculo.getCnh();
                    }
                    if ((dirtyFlags & 0x4601L) != 0) {
                        modelVeiculoPlaca = modelVeiculo.getPlaca();
                    }
                    if ((dirtyFlags & 0x8601L) != 0) {
                        modelVeiculoCor = modelVeiculo.getCor();
                    }
                    if ((dirtyFlags & 0x10601L) != 0) {
                        modelVeiculoPlacaTextWatcher = modelVeiculo.placaTextWatcher;
                    }
                }
                // Each error mask is its slot bit plus 0x1, 0x200 and 0x400: for the model error,
                // 0x2 + 0x1 + 0x200 + 0x400 = 0x603.
                if ((dirtyFlags & 0x603L) != 0) {
                    // When the fields object is null the observable is null too, so the
                    // registration is cleared and the error value stays null.
                    ObservableField<Integer> modelVeiculoModeloError = modelVeiculo != null ? modelVeiculo.modeloError : null;
                    updateRegistration(1, modelVeiculoModeloError);
                    if (modelVeiculoModeloError != null) {
                        modelVeiculoModeloErrorGet = modelVeiculoModeloError.get();
                    }
                }
                if ((dirtyFlags & 0x605L) != 0) {
                    ObservableField<Integer> modelVeiculoAnoError = modelVeiculo != null ? modelVeiculo.anoError : null;
                    updateRegistration(2, modelVeiculoAnoError);
                    if (modelVeiculoAnoError != null) {
                        modelVeiculoAnoErrorGet = modelVeiculoAnoError.get();
                    }
                }
                if ((dirtyFlags & 0x609L) != 0) {
                    ObservableField<Integer> modelVeiculoCnhError = modelVeiculo != null ? modelVeiculo.cnhError : null;
                    updateRegistration(3, modelVeiculoCnhError);
                    if (modelVeiculoCnhError != null) {
                        modelVeiculoCnhErrorGet = modelVeiculoCnhError.get();
                    }
                }
                if ((dirtyFlags & 0x611L) != 0) {
                    ObservableField<Integer> modelVeiculoPlacaError = modelVeiculo != null ? modelVeiculo.placaError : null;
                    updateRegistration(4, modelVeiculoPlacaError);
                    if (modelVeiculoPlacaError != null) {
                        modelVeiculoPlacaErrorGet = modelVeiculoPlacaError.get();
                    }
                }
                if ((dirtyFlags & 0x621L) != 0) {
                    ObservableField<Integer> modelVeiculoCorError = modelVeiculo != null ? modelVeiculo.corError : null;
                    updateRegistration(5, modelVeiculoCorError);
                    if (modelVeiculoCorError != null) {
                        modelVeiculoCorErrorGet = modelVeiculoCorError.get();
                    }
                }
                // Slot 6: a new LengthFilter placed in placaFilter reaches the plate view through
                // bit 0x40.
                if ((dirtyFlags & 0x641L) != 0) {
                    ObservableField<InputFilter.LengthFilter> modelVeiculoPlacaFilter = modelVeiculo != null ? modelVeiculo.placaFilter : null;
                    updateRegistration(6, modelVeiculoPlacaFilter);
                    if (modelVeiculoPlacaFilter != null) {
                        modelVeiculoPlacaFilterGet = modelVeiculoPlacaFilter.get();
                    }
                }
                // Slot 7 uses 0x80, so toggling isCorRequired updates only the colour field's
                // visibility.
                if ((dirtyFlags & 0x681L) != 0) {
                    ObservableField<Boolean> modelVeiculoIsCorRequired = modelVeiculo != null ? modelVeiculo.getIsCorRequired() : null;
                    updateRegistration(7, modelVeiculoIsCorRequired);

                    // A null flag reads as false: the colour is then not asked for.
                    boolean modelVeiculoIsCorRequiredGet = ViewDataBinding.safeUnbox(modelVeiculoIsCorRequired != null ? modelVeiculoIsCorRequired.get() : null);
                    txtFieldCorVisibility = modelVeiculoIsCorRequiredGet ? View.VISIBLE : View.GONE;
                }
            }
            // 0x700 is isEditActive's own bit plus the model and full-invalidate bits.
            if ((dirtyFlags & 0x700L) != 0) {
                MediatorLiveData<Boolean> modelIsEditActive = null;
                if (model != null) {
                    modelIsEditActive = model.getIsEditActive();
                }
                // Observed as LiveData rather than as an Observable, in slot 8, so its changes
                // come back through onFieldChange with that slot.
                updateLiveDataRegistration(8, modelIsEditActive);

                // A null flag reads as false, so the fields stay disabled until editing is active.
                modelIsEditActiveGetValue = ViewDataBinding.safeUnbox(modelIsEditActive != null ? modelIsEditActive.getValue() : null);
            }
            // Focus listeners have no bit of their own; they are re-read only for a new model or a
            // full invalidate.
            if ((dirtyFlags & 0x600L) != 0) {
                if (model != null) {
                    modelOnFocusModelo = model.getOnFocusModelo();
                    modelOnFocusAno = model.getOnFocusAno();
                    modelOnFocusCNH = model.getOnFocusCNH();
                    modelOnFocusPlaca = model.getOnFocusPlaca();
                    modelOnFocusCor = model.getOnFocusCor();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {
            // Two-way text: each edit goes back through the field's setter.
            TextViewBindingAdapter.setTextWatcher(this.ano, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, anoandroidTextAttrChanged);
            // Like the year, these listeners are installed only on a 0x400 pass, so a later
            // setModel keeps the same listeners, which find the new model through modelVeiculo.
            TextViewBindingAdapter.setTextWatcher(this.cnh, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cnhandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.modelo, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, modeloandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.placa, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, placaandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x10601L) != 0) {
            // Adds the watcher on each pass, so it runs only for a new model or fields object.
            CustomBindings.bindTextWatcher(this.placa, modelVeiculoPlacaTextWatcher);
        }
        // The view writes below use the same masks as the reads above, so a value is only written
        // in a pass where it was read; when the fields object is null the read values stay null
        // and null is passed to the views.
        if ((dirtyFlags & 0xe01L) != 0) {
            TextViewBindingAdapter.setText(this.modelo, modelVeiculoModelo);
        }
        if ((dirtyFlags & 0x1601L) != 0) {
            TextViewBindingAdapter.setText(this.ano, modelVeiculoAno);
        }
        if ((dirtyFlags & 0x2601L) != 0) {
            TextViewBindingAdapter.setText(this.cnh, modelVeiculoCnh);
        }
        if ((dirtyFlags & 0x4601L) != 0) {
            TextViewBindingAdapter.setText(this.placa, modelVeiculoPlaca);
        }
        if ((dirtyFlags & 0x8601L) != 0) {
            TextViewBindingAdapter.setText(this.cor, modelVeiculoCor);
        }
        // Each error value is the Integer held in its ObservableField, or null when the field or
        // its fields object is missing.
        if ((dirtyFlags & 0x603L) != 0) {
            CustomBindings.setError(this.txtFieldModelo, modelVeiculoModeloErrorGet);
        }
        if ((dirtyFlags & 0x605L) != 0) {
            CustomBindings.setError(this.txtFieldAno, modelVeiculoAnoErrorGet);
        }
        if ((dirtyFlags & 0x609L) != 0) {
            CustomBindings.setError(this.txtFieldCNH, modelVeiculoCnhErrorGet);
        }
        if ((dirtyFlags & 0x611L) != 0) {
            CustomBindings.setError(this.txtFieldPlaca, modelVeiculoPlacaErrorGet);
        }
        if ((dirtyFlags & 0x621L) != 0) {
            CustomBindings.setError(this.txtFieldCor, modelVeiculoCorErrorGet);
        }
        // The filter is applied to the plate only; the other fields get no length limit from this
        // binding.
        if ((dirtyFlags & 0x641L) != 0) {
            CustomBindings.setFilter(this.placa, modelVeiculoPlacaFilterGet);
        }
        if ((dirtyFlags & 0x681L) != 0) {
            // Visibility is set on the TextInputLayout, not the edit text, so the hint and error
            // go with the field when it is hidden.
            this.txtFieldCor.setVisibility(txtFieldCorVisibility);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The four text fields get their model's focus listener; with a null model each
            // receives null.
            CustomBindings.bindFocusChange(this.modelo, modelOnFocusModelo);
            CustomBindings.bindFocusChange(this.ano, modelOnFocusAno);
            CustomBindings.bindFocusChange(this.cnh, modelOnFocusCNH);
            CustomBindings.bindFocusChange(this.placa, modelOnFocusPlaca);
            // Focus on the colour opens its picker, as a tap does.
            CustomBindings.bindFocusChangePerformClick(this.cor, modelOnFocusCor, true);
        }
        // All five edit texts share the single isEditActive value, so the form is enabled or
        // disabled as a whole.
        if ((dirtyFlags & 0x700L) != 0) {
            this.modelo.setEnabled(modelIsEditActiveGetValue);
            this.ano.setEnabled(modelIsEditActiveGetValue);
            this.cnh.setEnabled(modelIsEditActiveGetValue);
            this.placa.setEnabled(modelIsEditActiveGetValue);
            this.cor.setEnabled(modelIsEditActiveGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.veiculo
        flag 1 (0x2L): model.veiculo.modeloError
        flag 2 (0x4L): model.veiculo.anoError
        flag 3 (0x8L): model.veiculo.cnhError
        flag 4 (0x10L): model.veiculo.placaError
        flag 5 (0x20L): model.veiculo.corError
        flag 6 (0x40L): model.veiculo.placaFilter
        flag 7 (0x80L): model.veiculo.isCorRequired
        flag 8 (0x100L): model.isEditActive
        flag 9 (0x200L): model
        flag 10 (0x400L): null
        flag 11 (0x800L): model.veiculo.modelo
        flag 12 (0x1000L): model.veiculo.ano
        flag 13 (0x2000L): model.veiculo.cnh
        flag 14 (0x4000L): model.veiculo.placa
        flag 15 (0x8000L): model.veiculo.cor
        flag 16 (0x10000L): model.veiculo.placaTextWatcher
    flag mapping end*/
}
