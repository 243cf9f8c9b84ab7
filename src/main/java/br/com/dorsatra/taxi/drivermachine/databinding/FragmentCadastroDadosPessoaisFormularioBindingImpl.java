/*
 * Keeps a personal-data form and a CadastroDadosPessoaisViewModel in step through the data binding
 * runtime. Setters and change callbacks only record bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings later takes and clears those bits, rereads only the model parts they
 * cover, re-registers listeners on the observables it found, and writes the views under the same
 * masks. Edits in four text inputs flow back through InverseBindingListener objects that call the
 * fields object's setters, and those setters' notifications return through onFieldChange as new
 * dirty bits. Until setModel supplies a model, the inputs stay disabled and receive null text.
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
import br.com.dorsatra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;
import br.com.dorsatra.taxi.drivermachine.viewmodels.CustomBindings;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;

import java.util.Date;

/**
 * Binds the personal data form to model.dadosPessoais: name, e-mail, CPF and phone both ways, the
 * birth date through its picker, the gender as text, each field's error and blur validation, and
 * the fields enabled while model.isEditActive.
 */
public class FragmentCadastroDadosPessoaisFormularioBindingImpl extends FragmentCadastroDadosPessoaisFormularioBinding  {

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
        // Every view with an id is also bound, so all are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener cpfandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change in cpf, including programmatic ones, so text that
        // executeBindings pushes in from the model is also passed back through setCpf.
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.cpf
            //         is model.dadosPessoais.setCpf((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cpf);
            // Looked up at edit time rather than taken from the last bind, so the text goes to
            // whatever fields object the current model holds. With no model or no fields object,
            // the edit is dropped and only the view keeps it.
            CadastroDadosPessoaisFields modelDadosPessoais = modelDadosPessoais();
            if (modelDadosPessoais != null) {
                modelDadosPessoais.setCpf(callbackArg_0);
            }
        }
    };
    private InverseBindingListener emailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.email
            //         is model.dadosPessoais.setEmail((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(email);
            // Reads mModel fresh on each keystroke, so a model swapped in by setModel receives
            // edits at once, even before the rebind that shows its values has run.
            CadastroDadosPessoaisFields modelDadosPessoais = modelDadosPessoais();
            if (modelDadosPessoais != null) {
                modelDadosPessoais.setEmail(callbackArg_0);
            }
        }
    };
    private InverseBindingListener nomeCompletoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.nome
            //         is model.dadosPessoais.setNome((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nomeCompleto);
            // setNome receives the whole current text, not the single change, so after each edit
            // the fields object holds exactly what the view shows.
            CadastroDadosPessoaisFields modelDadosPessoais = modelDadosPessoais();
            if (modelDadosPessoais != null) {
                modelDadosPessoais.setNome(callbackArg_0);
            }
        }
    };
    private InverseBindingListener telefoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.dadosPessoais.telefoneContato
            //         is model.dadosPessoais.setTelefoneContato((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(telefone);
            // Only cpf, email, nomeCompleto and telefone have inverse listeners. genero is shown
            // only, and nothing here writes its text back.
            CadastroDadosPessoaisFields modelDadosPessoais = modelDadosPessoais();
            if (modelDadosPessoais != null) {
                modelDadosPessoais.setTelefoneContato(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the view tree once and places each tagged view at the index its tag names.
     * The resulting array is handed to the private constructor.
     */
    public FragmentCadastroDadosPessoaisFormularioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root (0) and the twelve tagged views binding_1 to binding_12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the base constructor's parameter order, which is not the slot order.
     * Renumbering tags in the layout therefore means reordering these indices as well.
     */
    private FragmentCadastroDadosPessoaisFormularioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 observed fields: model.dadosPessoais, its six error fields, dataNascimento, maxDate
        // and model.isEditActive.
        super(bindingComponent, root, 10
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        // Clearing each tag removes the binding marker that mapBindings matched on. setRootTag
        // then ties the root to this binding so the binding can be found from the view.
        this.cpf.setTag(null);
        this.dataNascimento.setTag(null);
        this.email.setTag(null);
        this.genero.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nomeCompleto.setTag(null);
        this.telefone.setTag(null);
        this.txtDataNascimento.setTag(null);
        this.txtFieldCPF.setTag(null);
        this.txtFieldEmail.setTag(null);
        this.txtFieldNomeCompleto.setTag(null);
        this.txtFieldTelefone.setTag(null);
        this.txtGenero.setTag(null);
        setRootTag(root);
        // 0x800 lies inside every apply mask in executeBindings. The first pass therefore reads
        // and applies everything, including the inverse listeners that only this bit installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any other pending bits are dropped. Nothing is
                // lost, since 0x800 alone already opens every branch.
                mDirtyFlags = 0x800L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now, so
        // several changes in a row collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-invalidate bit from construction,
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable exists, and any other id returns false so the caller can tell it
        // was not taken. A value of the wrong type fails the cast with a ClassCastException.
        if (BR.model == variableId) {
            setModel((CadastroDadosPessoaisViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CadastroDadosPessoaisViewModel Model) {
        // The field is written before the flag and outside the lock. executeBindings copies mModel
        // only after it has taken the flags, so a pass that starts afterwards sees this model.
        this.mModel = Model;
        synchronized(this) {
            // 0x400 is in every model-level mask. The next pass therefore rereads dadosPessoais,
            // isEditActive and the six focus listeners and re-registers all ten observed slots.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Shared by the four inverse listeners. It returns null for a missing model, which the
     * listeners treat as nothing to write.
     */
    private CadastroDadosPessoaisFields modelDadosPessoais() {
        CadastroDadosPessoaisViewModel model = mModel;
        return model != null ? model.getDadosPessoais() : null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are the numbers passed to updateRegistration and updateLiveDataRegistration in
        // executeBindings. A true result makes the runtime request a rebind, while an unknown slot
        // returns false and leaves the views as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeModelDadosPessoais((CadastroDadosPessoaisFields) object, fieldId);
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
            case 7 :
            case 8 :
            case 9 :
                // An error field, dataNascimento, maxDate or isEditActive: its slot n is dirty bit
                // 1 << n, set when the value itself changed (fieldId 0).
                return onChangeField(localFieldId, fieldId);
        }
        return false;
    }
    private boolean onChangeModelDadosPessoais(CadastroDadosPessoaisFields ModelDadosPessoais, int fieldId) {
        // BR._all means the whole fields object changed, so bit 0 reruns every branch that depends
        // on dadosPessoais. A single property id sets only its own bit; for example, BR.nome sets
        // 0x1000, and the next pass rewrites nomeCompleto alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.nome) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.cpf) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.telefoneContato) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.genero) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Any other property id returns false and triggers no rebind.
        return false;
    }
    private boolean onChangeField(int localFieldId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Slots 1 to 9 map to bits 1 to 9. For example, slot 7 (dataNascimento) sets
                    // 0x80, which the 0xd81 masks pick up to reread and redraw the date.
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
            // Takes the flags and clears them in one locked step. A change that lands while this
            // pass runs sets fresh bits and schedules another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single snapshot of the model serves the whole pass, so a setModel call during it
        // cannot mix two models in one update.
        CadastroDadosPessoaisViewModel model = mModel;
        // Each local defaults to null or false, and a view is written only under the same mask
        // that filled its local, so a default never overwrites a view by accident. Any mask
        // changed in the read half must be changed identically in the apply half.
        String modelDadosPessoaisNome = null;
        String modelDadosPessoaisEmail = null;
        String modelDadosPessoaisCpf = null;
        String modelDadosPessoaisTelefoneContato = null;
        String modelDadosPessoaisGenero = null;
        Integer modelDadosPessoaisNomeErrorGet = null;
        Integer modelDadosPessoaisEmailErrorGet = null;
        Integer modelDadosPessoaisCpfErrorGet = null;
        Integer modelDadosPessoaisTelefoneContatoErrorGet = null;
        Integer modelDadosPessoaisGeneroErrorGet = null;
        Integer modelDadosPessoaisDataNascimentoErrorGet = null;
        ObservableField<Date> modelDadosPessoaisDataNascimento = null;
        ObservableField<Date> modelDadosPessoaisMaxDate = null;
        Date modelDadosPessoaisDataNascimentoGet = null;
        WeakEditTextWatcherInstantiator modelDadosPessoaisCpfTextWatcherInstantiator = null;
        WeakEditTextWatcherInstantiator modelDadosPessoaisTelefoneContatoTextWatcherInstantiator = null;
        View.OnFocusChangeListener modelOnFocusNomeCompleto = null;
        View.OnFocusChangeListener modelOnFocusEmail = null;
        View.OnFocusChangeListener modelOnFocusCPF = null;
        View.OnFocusChangeListener modelOnFocusTelefone = null;
        View.OnFocusChangeListener modelOnFocusDataNascimento = null;
        View.OnFocusChangeListener modelOnFocusGenero = null;
        boolean modelIsEditActiveGetValue = false;

        // 0x1ffff covers every flag: the observed fields (bits 0 to 9), the model (0x400), a full
        // invalidate (0x800) and the five bindable properties (0x1000 to 0x10000).
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // This mask covers every bit except 0x200, so a change to isEditActive alone skips the
            // fields object. For example, dirty 0x200 gives 0x200 & 0x1fdff = 0, so only the
            // enable branch runs.
            if ((dirtyFlags & 0x1fdffL) != 0) {
                CadastroDadosPessoaisFields modelDadosPessoais = null;
                if (model != null) {
                    modelDadosPessoais = model.getDadosPessoais();
                }
                // Moves the slot-0 listener to the current fields object and drops it from any
                // previous one. Given null, it only unregisters, so a replaced dadosPessoais stops
                // driving these views.
                updateRegistration(0, modelDadosPessoais);

                if (modelDadosPessoais != null) {
                    // 0x1c01 is bits 0, 10, 11 and 12: a new fields object, a new model, a full
                    // invalidate or a nome change.
                    if ((dirtyFlags & 0x1c01L) != 0) {
                        modelDadosPessoaisNome = modelDadosPessoais.getNome();
                    }
                    if ((dirtyFlags & 0x2c01L) != 0) {
                        modelDadosPessoaisEmail = modelDadosPessoais.getEmail();
                    }
                    if ((dirtyFlags & 0x4c01L) != 0) {
                        modelDadosPessoaisCpf = modelDadosPessoais.getCpf();
                    }
                    if ((dirtyFlags & 0x8c01L) != 0) {
                        modelDadosPessoaisTelefoneContato = modelDadosPessoais.getTelefoneContato();
                    }
                    if ((dirtyFlags & 0x10c01L) != 0) {
                        modelDadosPessoaisGenero = modelDadosPessoais.getGenero();
                    }
                    // The two watcher factories are plain fields with no change bits of their own,
                    // so they are read only when the model or the fields object is new.
                    if ((dirtyFlags & 0xc01L) != 0) {
                        modelDadosPessoaisCpfTextWatcherInstantiator = modelDadosPessoais.cpfTextWatcherInstantiator;
                        modelDadosPessoaisTelefoneContatoTextWatcherInstantiator = modelDadosPessoais.telefoneContatoTextWatcherInstantiator;
                    }
                }
                // Runs even when the fields object is null. The slot is then unregistered and the
                // error local stays null.
                if ((dirtyFlags & 0xc03L) != 0) {
                    ObservableField<Integer> modelDadosPessoaisNomeError = modelDadosPessoais != null ? modelDadosPessoais.nomeError : null;
                    // Each error has its own slot (1 to 6), so one error changing redraws only its
                    // own layout. 0xc03 is bit 1 plus the fields-object, model and full-invalidate
                    // bits.
                    updateRegistration(1, modelDadosPessoaisNomeError);
                    if (modelDadosPessoaisNomeError != null) {
                        modelDadosPessoaisNomeErrorGet = modelDadosPessoaisNomeError.get();
                    }
                }
                if ((dirtyFlags & 0xc05L) != 0) {
                    ObservableField<Integer> modelDadosPessoaisEmailError = modelDadosPessoais != null ? modelDadosPessoais.emailError : null;
                    updateRegistration(2, modelDadosPessoaisEmailError);
                    if (modelDadosPessoaisEmailError != null) {
                        modelDadosPessoaisEmailErrorGet = modelDadosPessoaisEmailError.get();
                    }
                }
                if ((dirtyFlags & 0xc09L) != 0) {
                    ObservableField<Integer> modelDadosPessoaisCpfError = modelDadosPessoais != null ? modelDadosPessoais.cpfError : null;
                    updateRegistration(3, modelDadosPessoaisCpfError);
                    if (modelDadosPessoaisCpfError != null) {
                        modelDadosPessoaisCpfErrorGet = modelDadosPessoaisCpfError.get();
                    }
                }
                if ((dirtyFlags & 0xc11L) != 0) {
                    ObservableField<Integer> modelDadosPessoaisTelefoneContatoError = modelDadosPessoais != null ? modelDadosPessoais.telefoneContatoError : null;
                    updateRegistration(4, modelDadosPessoaisTelefoneContatoError);
                    if (modelDadosPessoaisTelefoneContatoError != null) {
                        modelDadosPessoaisTelefoneContatoErrorGet = modelDadosPessoaisTelefoneContatoError.get();
                    }
                }
                if ((dirtyFlags & 0xc21L) != 0) {
                    ObservableField<Integer> modelDadosPessoaisGeneroError = modelDadosPessoais != null ? modelDadosPessoais.generoError : null;
                    updateRegistration(5, modelDadosPessoaisGeneroError);
                    if (modelDadosPessoaisGeneroError != null) {
                        modelDadosPessoaisGeneroErrorGet = modelDadosPessoaisGeneroError.get();
                    }
                }
                if ((dirtyFlags & 0xc41L) != 0) {
                    ObservableField<Integer> modelDadosPessoaisDataNascimentoError = modelDadosPessoais != null ? modelDadosPessoais.dataNascimentoError : null;
                    updateRegistration(6, modelDadosPessoaisDataNascimentoError);
                    if (modelDadosPessoaisDataNascimentoError != null) {
                        modelDadosPessoaisDataNascimentoErrorGet = modelDadosPessoaisDataNascimentoError.get();
                    }
                }
                // 0xd81 is bits 0, 7, 8, 10 and 11. The date and its upper bound share this
                // branch, so a new maxDate also rebinds the picker and the shown date.
                if ((dirtyFlags & 0xd81L) != 0) {
                    if (modelDadosPessoais != null) {
                        modelDadosPessoaisDataNascimento = modelDadosPessoais.dataNascimento;
                        modelDadosPessoaisMaxDate = modelDadosPessoais.maxDate;
                    }
                    // Both registrations run even with a null fields object, which removes the
                    // listeners left on the previous object's date fields.
                    updateRegistration(7, modelDadosPessoaisDataNascimento);
                    updateRegistration(8, modelDadosPessoaisMaxDate);
                    if (modelDadosPessoaisDataNascimento != null) {
                        modelDadosPessoaisDataNascimentoGet = modelDadosPessoaisDataNascimento.get();
                    }
                }
            }
            // 0xe00 is bits 9, 10 and 11: the edit flag itself, a new model or a full invalidate.
            if ((dirtyFlags & 0xe00L) != 0) {
                MediatorLiveData<Boolean> modelIsEditActive = null;
                if (model != null) {
                    modelIsEditActive = model.getIsEditActive();
                }
                // The LiveData is observed through the lifecycle owner set on this binding.
                // Without an owner, later values do not reach this binding, and only the value
                // read here applies.
                updateLiveDataRegistration(9, modelIsEditActive);

                // A null flag reads as false, so the fields stay disabled until editing is active.
                modelIsEditActiveGetValue = ViewDataBinding.safeUnbox(modelIsEditActive != null ? modelIsEditActive.getValue() : null);
            }
            // The focus listeners come from model getters and are fetched only for a new model or
            // a full invalidate. The 0xc00 mask skips them on ordinary field changes.
            if ((dirtyFlags & 0xc00L) != 0) {
                if (model != null) {
                    modelOnFocusNomeCompleto = model.getOnFocusNomeCompleto();
                    modelOnFocusEmail = model.getOnFocusEmail();
                    modelOnFocusCPF = model.getOnFocusCPF();
                    modelOnFocusTelefone = model.getOnFocusTelefone();
                    modelOnFocusDataNascimento = model.getOnFocusDataNascimento();
                    modelOnFocusGenero = model.getOnFocusGenero();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {
            // Two-way text: each edit goes back through the field's setter.
            TextViewBindingAdapter.setTextWatcher(this.cpf, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cpfandroidTextAttrChanged);
            // setTextWatcher removes the watcher it installed before, so a repeated full
            // invalidate does not stack them. The listeners stay in place across model changes and
            // look the model up afresh on each edit.
            TextViewBindingAdapter.setTextWatcher(this.email, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nomeCompleto, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nomeCompletoandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.telefone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, telefoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // Adds a new watcher on each pass, so it runs only for a new model or fields object.
            CustomBindings.bindTextWeakRefWatcher(this.cpf, modelDadosPessoaisCpfTextWatcherInstantiator);
            CustomBindings.bindTextWeakRefWatcher(this.telefone, modelDadosPessoaisTelefoneContatoTextWatcherInstantiator);
        }
        // Text is pushed only when its own bit or a model-level bit is set. The binding's setText
        // leaves the view alone when the text already matches, so a user's own edit coming back
        // does not reset the cursor.
        if ((dirtyFlags & 0x1c01L) != 0) {
            TextViewBindingAdapter.setText(this.nomeCompleto, modelDadosPessoaisNome);
        }
        if ((dirtyFlags & 0x2c01L) != 0) {
            TextViewBindingAdapter.setText(this.email, modelDadosPessoaisEmail);
        }
        if ((dirtyFlags & 0x4c01L) != 0) {
            TextViewBindingAdapter.setText(this.cpf, modelDadosPessoaisCpf);
        }
        if ((dirtyFlags & 0x8c01L) != 0) {
            TextViewBindingAdapter.setText(this.telefone, modelDadosPessoaisTelefoneContato);
        }
        // genero has no inverse listener, so its text changes only when the model side sets it.
        if ((dirtyFlags & 0x10c01L) != 0) {
            TextViewBindingAdapter.setText(this.genero, modelDadosPessoaisGenero);
        }
        // The error local is null when the model, the fields object or the field's own value is
        // missing. CustomBindings.setError receives it as is.
        if ((dirtyFlags & 0xc03L) != 0) {
            CustomBindings.setError(this.txtFieldNomeCompleto, modelDadosPessoaisNomeErrorGet);
        }
        if ((dirtyFlags & 0xc05L) != 0) {
            CustomBindings.setError(this.txtFieldEmail, modelDadosPessoaisEmailErrorGet);
        }
        if ((dirtyFlags & 0xc09L) != 0) {
            CustomBindings.setError(this.txtFieldCPF, modelDadosPessoaisCpfErrorGet);
        }
        if ((dirtyFlags & 0xc11L) != 0) {
            CustomBindings.setError(this.txtFieldTelefone, modelDadosPessoaisTelefoneContatoErrorGet);
        }
        if ((dirtyFlags & 0xc21L) != 0) {
            CustomBindings.setError(this.txtGenero, modelDadosPessoaisGeneroErrorGet);
        }
        if ((dirtyFlags & 0xc41L) != 0) {
            CustomBindings.setError(this.txtDataNascimento, modelDadosPessoaisDataNascimentoErrorGet);
        }
        if ((dirtyFlags & 0xd81L) != 0) {
            // The picker writes the chosen date back into dataNascimento, never after maxDate.
            CustomBindings.bindTextViewDateClicks(this.dataNascimento, modelDadosPessoaisDataNascimento, modelDadosPessoaisMaxDate, (ObservableField<Date>) null, 0);
            // Shows the Date value read in this pass. The click binding above takes the observable
            // itself so that it can write a new date back.
            CustomBindings.bindTextViewDate(this.dataNascimento, modelDadosPessoaisDataNascimentoGet, (String) null);
        }
        // Rebound only with a new model or a full invalidate, matching the 0xc00 read of these
        // listeners above.
        if ((dirtyFlags & 0xc00L) != 0) {
            CustomBindings.bindFocusChange(this.nomeCompleto, modelOnFocusNomeCompleto);
            CustomBindings.bindFocusChange(this.email, modelOnFocusEmail);
            CustomBindings.bindFocusChange(this.cpf, modelOnFocusCPF);
            CustomBindings.bindFocusChange(this.telefone, modelOnFocusTelefone);
            // Focus on these two opens their picker, as a tap does.
            CustomBindings.bindFocusChangePerformClick(this.dataNascimento, modelOnFocusDataNascimento, true);
            CustomBindings.bindFocusChangePerformClick(this.genero, modelOnFocusGenero, true);
        }
        // One boolean enables all six inputs. The TextInputLayout wrappers are not enabled or
        // disabled here.
        if ((dirtyFlags & 0xe00L) != 0) {
            this.nomeCompleto.setEnabled(modelIsEditActiveGetValue);
            this.email.setEnabled(modelIsEditActiveGetValue);
            this.cpf.setEnabled(modelIsEditActiveGetValue);
            this.telefone.setEnabled(modelIsEditActiveGetValue);
            this.dataNascimento.setEnabled(modelIsEditActiveGetValue);
            this.genero.setEnabled(modelIsEditActiveGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.dadosPessoais
        flag 1 (0x2L): model.dadosPessoais.nomeError
        flag 2 (0x4L): model.dadosPessoais.emailError
        flag 3 (0x8L): model.dadosPessoais.cpfError
        flag 4 (0x10L): model.dadosPessoais.telefoneContatoError
        flag 5 (0x20L): model.dadosPessoais.generoError
        flag 6 (0x40L): model.dadosPessoais.dataNascimentoError
        flag 7 (0x80L): model.dadosPessoais.dataNascimento
        flag 8 (0x100L): model.dadosPessoais.maxDate
        flag 9 (0x200L): model.isEditActive
        flag 10 (0x400L): model
        flag 11 (0x800L): null
        flag 12 (0x1000L): model.dadosPessoais.nome
        flag 13 (0x2000L): model.dadosPessoais.email
        flag 14 (0x4000L): model.dadosPessoais.cpf
        flag 15 (0x8000L): model.dadosPessoais.telefoneContato
        flag 16 (0x10000L): model.dadosPessoais.genero
    flag mapping end*/
}
