/*
 * Keeps an address form and a CadastroEnderecoViewModel in step with a dirty-flag cycle. Callbacks
 * set bits under a lock and request a rebind. executeBindings then takes and clears the bits,
 * rereads only what they cover, re-registers its seven observed slots and writes the views under
 * matching masks. Five text inputs write edits back through InverseBindingListener objects and the
 * fields object's setters, while state and city are shown only. The CEP input also gets the
 * model's watcher array, and five inputs get focus listeners. Both are fetched from the model only
 * when the model itself changes.
 */
package br.com.dorsatra.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;

import br.com.dorsatra.taxi.drivermachine.BR;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;
import br.com.dorsatra.taxi.drivermachine.viewmodels.CustomBindings;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoFields;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;

/**
 * Binds the address form to model.endereco: CEP (with its mask and the lookup watchers), street,
 * number, complement and district both ways, state and city as text, the errors and blur
 * validation, and the typed fields enabled while model.isEditActive. The complement's view has the
 * id email.
 */
public class FragmentCadastroEnderecoFormularioBindingImpl extends FragmentCadastroEnderecoFormularioBinding  {

    /**
     * With no included layouts there are no child bindings, so pending work and rebinds concern
     * only this binding's own flags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number's and complement's layouts show no error, so they are found by id, after the
        // tagged slots 0 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13 and 14 follow the twelve tagged views, so mapBindings needs 15 slots in all.
        sViewsWithIds.put(R.id.txtFieldNumero, 13);
        sViewsWithIds.put(R.id.txtFieldComplemento, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener bairroandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change in bairro, including writes from executeBindings, and pushes
        // the full text into the current fields object through setBairro.
        @Override
        public void onChange() {
            // Inverse of model.endereco.bairro
            //         is model.endereco.setBairro((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(bairro);
            // Resolved at edit time from mModel. With no model or no endereco object, the edit
            // stays only in the view.
            CadastroEnderecoFields modelEndereco = modelEndereco();
            if (modelEndereco != null) {
                modelEndereco.setBairro(callbackArg_0);
            }
        }
    };
    private InverseBindingListener cepandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.endereco.cep
            //         is model.endereco.setCep((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cep);
            // Edits on cep go only to setCep. The model's watchers for this view are separate
            // TextWatchers, added under 0x180.
            CadastroEnderecoFields modelEndereco = modelEndereco();
            if (modelEndereco != null) {
                modelEndereco.setCep(callbackArg_0);
            }
        }
    };
    private InverseBindingListener emailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.endereco.complemento
            //         is model.endereco.setComplemento((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(email);
            // Edits typed into the complement's view end up in setComplemento, resolved against
            // the current model just like the other listeners.
            CadastroEnderecoFields modelEndereco = modelEndereco();
            if (modelEndereco != null) {
                modelEndereco.setComplemento(callbackArg_0);
            }
        }
    };
    private InverseBindingListener enderecoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.endereco.endereco
            //         is model.endereco.setEndereco((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(endereco);
            // The street input writes through setEndereco on the fields object that model.endereco
            // currently returns.
            CadastroEnderecoFields modelEndereco = modelEndereco();
            if (modelEndereco != null) {
                modelEndereco.setEndereco(callbackArg_0);
            }
        }
    };
    private InverseBindingListener numeroandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.endereco.numero
            //         is model.endereco.setNumero((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(numero);
            // numero has a change bit (0x800) but no error slot, so only its text is kept in step.
            CadastroEnderecoFields modelEndereco = modelEndereco();
            if (modelEndereco != null) {
                modelEndereco.setNumero(callbackArg_0);
            }
        }
    };

    public FragmentCadastroEnderecoFormularioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the root, the twelve tagged views and the two id-only layouts at 13 and
        // 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base constructor's parameter order. The id-only layouts at 13 and 14
     * are passed just like the tagged ones.
     */
    private FragmentCadastroEnderecoFormularioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observed fields: model.endereco, its five error fields and model.isEditActive.
        super(bindingComponent, root, 7
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            );
        // Tags are cleared only on tagged views; the two id-only layouts carry no binding tag to
        // clear.
        this.bairro.setTag(null);
        this.cep.setTag(null);
        this.cidade.setTag(null);
        this.email.setTag(null);
        this.endereco.setTag(null);
        this.estado.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.numero.setTag(null);
        this.txtFieldBairro.setTag(null);
        this.txtFieldCEP.setTag(null);
        this.txtFieldCidade.setTag(null);
        this.txtFieldEnderecp.setTag(null);
        this.txtFieldEstado.setTag(null);
        setRootTag(root);
        // 0x100 is the full-invalidate bit here and lies in every apply mask. The first pass
        // therefore installs the inverse listeners and reads everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x100, which already opens each branch.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings for a later frame, so several changes in a row collapse into
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable exists, and any other id returns false. A value of the wrong
        // type fails the cast with a ClassCastException.
        if (BR.model == variableId) {
            setModel((CadastroEnderecoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CadastroEnderecoViewModel Model) {
        // mModel is updated at once, so the inverse listeners write into the new model even before
        // the rebind shows its values.
        this.mModel = Model;
        synchronized(this) {
            // 0x80 is in every model-level mask, so the next pass refetches endereco,
            // isEditActive, the watcher array and the five focus listeners.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Shared by the five inverse listeners. It returns null for a missing model, which they treat
     * as nothing to write.
     */
    private CadastroEnderecoFields modelEndereco() {
        CadastroEnderecoViewModel model = mModel;
        return model != null ? model.getEndereco() : null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // isEditActive is slot 6 here, so its bit is 0x40, and the masks 0x7fbf and 0x1c0 are
        // built around it. A true result makes the runtime request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEndereco((CadastroEnderecoFields) object, fieldId);
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
                // An error field or isEditActive: its slot n is dirty bit 1 << n, set when the
                // value itself changed (fieldId 0).
                return onChangeField(localFieldId, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEndereco(CadastroEnderecoFields ModelEndereco, int fieldId) {
        // Property ids map to bits 9 to 14 in the order cep, endereco, numero, bairro, cidade,
        // estado. Any id not listed returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.cep) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.endereco) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.numero) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.bairro) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.cidade) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.estado) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField(int localFieldId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // For example, a cepError change on slot 1 sets 0x2, which only the 0x183
                    // masks pick up, so the CEP layout alone redraws.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. Changes that arrive during the pass
            // set fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One snapshot of the model for the whole pass, so a concurrent setModel cannot mix two
        // models in one update.
        CadastroEnderecoViewModel model = mModel;
        String modelEnderecoCep = null;
        String modelEnderecoEndereco = null;
        String modelEnderecoNumero = null;
        String modelEnderecoComplemento = null;
        String modelEnderecoBairro = null;
        String modelEnderecoCidade = null;
        String modelEnderecoEstado = null;
        Integer modelEnderecoCepErrorGet = null;
        Integer modelEnderecoEnderecoErrorGet = null;
        Integer modelEnderecoBairroErrorGet = null;
        Integer modelEnderecoCidadeErrorGet = null;
        Integer modelEnderecoEstadoErrorGet = null;
        // Locals default to null or false and reach a view only under the mask that filled them.
        // Each read mask must stay equal to its apply mask.
        WeakEditTextWatcherInstantiator[] modelWeakEditTextWatcherInstantiators = null;
        View.OnFocusChangeListener modelOnFocusCEP = null;
        View.OnFocusChangeListener modelOnFocusEndereco = null;
        View.OnFocusChangeListener modelOnFocusBairro = null;
        View.OnFocusChangeListener modelOnFocusCidade = null;
        View.OnFocusChangeListener modelOnFocusEstado = null;
        boolean modelIsEditActiveGetValue = false;

        // 0x7fff covers every flag: the observed fields (bits 0 to 6), the model (0x80), a full
        // invalidate (0x100) and the six bindable properties (0x200 to 0x4000).
        if ((dirtyFlags & 0x7fffL) != 0) {
            // This mask covers every bit except 0x40. With only isEditActive dirty, 0x40 & 0x7fbf
            // = 0, and the endereco object is not touched.
            if ((dirtyFlags & 0x7fbfL) != 0) {
                CadastroEnderecoFields modelEndereco = null;
                if (model != null) {
                    modelEndereco = model.getEndereco();
                }
                // Moves the slot-0 listener to the current endereco object and drops it from the
                // previous one. Given null, it only unregisters.
                updateRegistration(0, modelEndereco);

                if (modelEndereco != null) {
                    // 0x381 is bits 0, 7, 8 and 9: a new endereco object, a new model, a full
                    // invalidate or a cep change.
                    if ((dirtyFlags & 0x381L) != 0) {
                        modelEnderecoCep = modelEndereco.getCep();
                    }
                    if ((dirtyFlags & 0x581L) != 0) {
                        modelEnderecoEndereco = modelEndereco.getEndereco();
                    }
                    if ((dirtyFlags & 0x981L) != 0) {
                        modelEnderecoNumero = modelEndereco.getNumero();
                    }
                    if ((dirtyFlags & 0x1181L) != 0) {
                        modelEnderecoBairro = modelEndereco.getBairro();
                    }
                    if ((dirtyFlags & 0x2181L) != 0) {
                        modelEnderecoCidade = modelEndereco.getCidade();
                    }
                    if ((dirtyFlags & 0x4181L) != 0) {
                        modelEnderecoEstado = modelEndereco.getEstado();
                    }
                    if ((dirtyFlags & 0x181L) != 0) {
                        // Not bindable: read only with a new model or fields object.
                        modelEnderecoComplemento = modelEndereco.getComplemento();
                    }
                }
                // Runs even with a null endereco, so the old error listener is dropped and the
                // local stays null.
                if ((dirtyFlags & 0x183L) != 0) {
                    ObservableField<Integer> modelEnderecoCepError = modelEndereco != null ? modelEndereco.cepError : null;
                    updateRegistration(1, modelEnderecoCepError);
                    if (modelEnderecoCepError != null) {
                        modelEnderecoCepErrorGet = modelEnderecoCepError.get();
                    }
                }
                // 0x185 is bit 2 (enderecoError) plus the three model-level bits 0, 7 and 8. Each
                // error branch repeats this shape with its own slot bit.
                if ((dirtyFlags & 0x185L) != 0) {
                    ObservableField<Integer> modelEnderecoEnderecoError = modelEndereco != null ? modelEndereco.enderecoError : null;
                    updateRegistration(2, modelEnderecoEnderecoError);
                    if (modelEnderecoEnderecoError != null) {
                        modelEnderecoEnderecoErrorGet = modelEnderecoEnderecoError.get();
                    }
                }
                if ((dirtyFlags & 0x189L) != 0) {
                    ObservableField<Integer> modelEnderecoBairroError = modelEndereco != null ? modelEndereco.bairroError : null;
                    updateRegistration(3, modelEnderecoBairroError);
                    if (modelEnderecoBairroError != null) {
                        modelEnderecoBairroErrorGet = modelEnderecoBairroError.get();
                    }
                }
                if ((dirtyFlags & 0x191L) != 0) {
                    ObservableField<Integer> modelEnderecoCidadeError = modelEndereco != null ? modelEndereco.cidadeError : null;
                    updateRegistration(4, modelEnderecoCidadeError);
                    if (modelEnderecoCidadeError != null) {
                        modelEnderecoCidadeErrorGet = modelEnderecoCidadeError.get();
                    }
                }
                if ((dirtyFlags & 0x1a1L) != 0) {
                    ObservableField<Integer> modelEnderecoEstadoError = modelEndereco != null ? modelEndereco.estadoError : null;
                    updateRegistration(5, modelEnderecoEstadoError);
                    if (modelEnderecoEstadoError != null) {
                        modelEnderecoEstadoErrorGet = modelEnderecoEstadoError.get();
                    }
                }
            }
            // 0x1c0 is bits 6, 7 and 8: the edit flag, a new model or a full invalidate.
            if ((dirtyFlags & 0x1c0L) != 0) {
                MediatorLiveData<Boolean> modelIsEditActive = null;
                if (model != null) {
                    modelIsEditActive = model.getIsEditActive();
                }
                // The LiveData is observed through the lifecycle owner set on this binding.
                // Without an owner, later values do not arrive, and only the value read here
                // applies.
                updateLiveDataRegistration(6, modelIsEditActive);

                // A null flag reads as false, so the fields stay disabled until editing is active.
                modelIsEditActiveGetValue = ViewDataBinding.safeUnbox(modelIsEditActive != null ? modelIsEditActive.getValue() : null);
            }
            // Fetched only for a new model or a full invalidate. Replacing just the endereco
            // object (bit 0) leaves the CEP watchers and the focus listeners as they were.
            if ((dirtyFlags & 0x180L) != 0) {
                if (model != null) {
                    modelWeakEditTextWatcherInstantiators = model.getWeakEditTextWatcherInstantiators();
                    modelOnFocusCEP = model.getOnFocusCEP();
                    modelOnFocusEndereco = model.getOnFocusEndereco();
                    modelOnFocusBairro = model.getOnFocusBairro();
                    modelOnFocusCidade = model.getOnFocusCidade();
                    modelOnFocusEstado = model.getOnFocusEstado();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
            // Two-way text: each edit goes back through the field's setter.
            TextViewBindingAdapter.setTextWatcher(this.bairro, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bairroandroidTextAttrChanged);
            // setTextWatcher removes the watcher it installed before, so a repeated full
            // invalidate does not stack these listeners.
            TextViewBindingAdapter.setTextWatcher(this.cep, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cepandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.email, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.endereco, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, enderecoandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.numero, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, numeroandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // The CEP mask, then the lookup once typing stops. Watchers are added on each pass, so
            // this runs only for a new model.
            CustomBindings.bindTextWeakRefWatcher(this.cep, modelWeakEditTextWatcherInstantiators);
            // Focus listeners go only to cep, endereco, bairro, estado and cidade. numero and the
            // complement's view get none.
            CustomBindings.bindFocusChange(this.cep, modelOnFocusCEP);
            CustomBindings.bindFocusChange(this.endereco, modelOnFocusEndereco);
            CustomBindings.bindFocusChange(this.bairro, modelOnFocusBairro);
            // Focus on state or city opens its picker, as a tap does.
            CustomBindings.bindFocusChangePerformClick(this.estado, modelOnFocusEstado, true);
            CustomBindings.bindFocusChangePerformClick(this.cidade, modelOnFocusCidade, true);
        }
        // The binding's setText skips text equal to what is shown, so an edit that comes back
        // through setCep and a change bit does not reset the cursor.
        if ((dirtyFlags & 0x381L) != 0) {
            TextViewBindingAdapter.setText(this.cep, modelEnderecoCep);
        }
        if ((dirtyFlags & 0x581L) != 0) {
            TextViewBindingAdapter.setText(this.endereco, modelEnderecoEndereco);
        }
        if ((dirtyFlags & 0x981L) != 0) {
            TextViewBindingAdapter.setText(this.numero, modelEnderecoNumero);
        }
        // Matches the 0x181 read above. A complement changed in code reaches the view only with a
        // new endereco object, a new model or a full invalidate.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.email, modelEnderecoComplemento);
        }
        if ((dirtyFlags & 0x1181L) != 0) {
            TextViewBindingAdapter.setText(this.bairro, modelEnderecoBairro);
        }
        if ((dirtyFlags & 0x2181L) != 0) {
            // cidade and estado have no inverse listeners, so their text changes only when the
            // model side sets them.
            TextViewBindingAdapter.setText(this.cidade, modelEnderecoCidade);
        }
        if ((dirtyFlags & 0x4181L) != 0) {
            TextViewBindingAdapter.setText(this.estado, modelEnderecoEstado);
        }
        // numero and the complement have no error binding. Their layouts at slots 13 and 14 are
        // not touched in this method.
        if ((dirtyFlags & 0x183L) != 0) {
            CustomBindings.setError(this.txtFieldCEP, modelEnderecoCepErrorGet);
        }
        if ((dirtyFlags & 0x185L) != 0) {
            CustomBindings.setError(this.txtFieldEnderecp, modelEnderecoEnderecoErrorGet);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            CustomBindings.setError(this.txtFieldBairro, modelEnderecoBairroErrorGet);
        }
        if ((dirtyFlags & 0x191L) != 0) {
            CustomBindings.setError(this.txtFieldCidade, modelEnderecoCidadeErrorGet);
        }
        if ((dirtyFlags & 0x1a1L) != 0) {
            CustomBindings.setError(this.txtFieldEstado, modelEnderecoEstadoErrorGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // State and city are enabled by the fragment, which also weighs the loading lists.
            this.cep.setEnabled(modelIsEditActiveGetValue);
            this.endereco.setEnabled(modelIsEditActiveGetValue);
            this.numero.setEnabled(modelIsEditActiveGetValue);
            this.email.setEnabled(modelIsEditActiveGetValue);
            // Five typed inputs follow the edit flag here, and the binding enables or disables
            // nothing else.
            this.bairro.setEnabled(modelIsEditActiveGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.endereco
        flag 1 (0x2L): model.endereco.cepError
        flag 2 (0x4L): model.endereco.enderecoError
        flag 3 (0x8L): model.endereco.bairroError
        flag 4 (0x10L): model.endereco.cidadeError
        flag 5 (0x20L): model.endereco.estadoError
        flag 6 (0x40L): model.isEditActive
        flag 7 (0x80L): model
        flag 8 (0x100L): null
        flag 9 (0x200L): model.endereco.cep
        flag 10 (0x400L): model.endereco.endereco
        flag 11 (0x800L): model.endereco.numero
        flag 12 (0x1000L): model.endereco.bairro
        flag 13 (0x2000L): model.endereco.cidade
        flag 14 (0x4000L): model.endereco.estado
    flag mapping end*/
}
