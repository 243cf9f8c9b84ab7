/*
 * Keeps the photo capture views in step with a CadastroFotoViewModel. setModel and the six
 * LiveData change handlers only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, re-registers an observer on each dirty
 * LiveData, derives values, and then writes only the views whose bits were set. Bits 0 to 5 stand
 * for LiveData slots 0 to 5, bit 6 (0x40) for the model and bit 7 (0x80) for a full invalidation.
 * Every mask used below includes 0xc0, so a new model or invalidateAll refreshes every view.
 */
package br.com.dorsatra.taxi.drivermachine.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import br.com.dorsatra.taxi.drivermachine.BR;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrofotoviewmodel.CadastroFotoViewModel;

public class FragmentCadastroFotoCapturaBindingImpl extends FragmentCadastroFotoCapturaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // layFoto has no binding expression, so it is found by id and placed in slot 9.
        sViewsWithIds.put(R.id.layFoto, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView4;

    public FragmentCadastroFotoCapturaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 array slots: 0 to 8 are views marked for binding and 9 is layFoto.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCadastroFotoCapturaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields match the LiveData slots 0 to 5 used with updateLiveDataRegistration; the
        // array indices come from the layout, e.g. imgAdd is slot 7 and txtEnviarFoto is slot 8.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.imgAdd.setTag(null);
        this.imgFoto.setTag(null);
        this.imgSemFoto.setTag(null);
        this.layCapturarFotoLabel.setTag(null);
        this.laySubTitulo.setTag(null);
        // The root, the subtitle TextView in slot 2 and the CardView in slot 4 have no public
        // field, so they are kept privately to be updated in executeBindings.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.cardview.widget.CardView) bindings[4];
        this.mboundView4.setTag(null);
        this.txtEnviarFoto.setTag(null);
        setRootTag(root);
        // Forces the first binding pass so the views reflect the model (or its absence) right
        // away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 hits every mask, e.g. 0x80 & 0xc1 = 0x80, which is not 0, so every block of
                // executeBindings runs.
                mDirtyFlags = 0x80L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false and changes nothing.
        if (BR.model == variableId) {
            setModel((CadastroFotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CadastroFotoViewModel Model) {
        // The field is set before the flag, so the pass that the flag triggers reads the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            // 0x40 is part of every mask, so a new model re-reads all six LiveData and
            // re-registers their observers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n sets bit 1 <<
        // n, e.g. slot 3 (stringEnviarFoto) sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeModelAddIcon((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeModelIsEditActive((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelStringSubtitulo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelStringEnviarFoto((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelDrawableFotoEscolhida((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeModelIsCapturingProfile((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes come in with fieldId 0; any other fieldId returns false, which leaves the
     * flags alone and asks for no rebind. The five handlers below follow the same pattern.
     */
    private boolean onChangeModelAddIcon(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ModelAddIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsEditActive(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ModelIsEditActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStringSubtitulo(androidx.lifecycle.LiveData<java.lang.String> ModelStringSubtitulo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStringEnviarFoto(androidx.lifecycle.LiveData<java.lang.String> ModelStringEnviarFoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDrawableFotoEscolhida(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ModelDrawableFotoEscolhida, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsCapturingProfile(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsCapturingProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the flags and clearing them under the lock means a change during this pass is
            // kept for the next pass rather than lost.
            mDirtyFlags = 0;
        }
        CadastroFotoViewModel model = mModel;
        Drawable modelAddIconGetValue = null;
        int layCapturarFotoLabelVisibility = 0;
        String modelStringSubtituloGetValue = null;
        int laySubTituloVisibility = 0;
        String stringValueOfModelStringEnviarFotoGetValue = null;
        Drawable modelDrawableFotoEscolhidaGetValue = null;
        int mboundView4Visibility = 0;
        int imgSemFotoVisibility = 0;
        Drawable imgSemFotoDrawable = null;

        // 0xff covers flags 0 to 7; when none are set, every derived value keeps its default and
        // every view-writing block below is skipped.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 is addIcon (0x1) plus model (0x40) plus invalidate (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Drawable> modelAddIcon = null;
                if (model != null) {
                    modelAddIcon = model.addIcon;
                }
                // Moves the slot 0 observer to the current model's LiveData, or drops it when the
                // model is null, so later changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, modelAddIcon);

                if (modelAddIcon != null) {
                    // With no model or no value, the drawable stays null and imgAdd is set to no
                    // image.
                    modelAddIconGetValue = modelAddIcon.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                MediatorLiveData<Boolean> modelIsEditActive = null;
                if (model != null) {
                    modelIsEditActive = model.getIsEditActive();
                }
                updateLiveDataRegistration(1, modelIsEditActive);

                // safeUnbox turns a null value into false, so with no model the capture label is
                // GONE.
                boolean modelIsEditActiveGetValue = ViewDataBinding.safeUnbox(modelIsEditActive != null ? modelIsEditActive.getValue() : null);
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (modelIsEditActiveGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                layCapturarFotoLabelVisibility = modelIsEditActiveGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<String> modelStringSubtitulo = null;
                if (model != null) {
                    modelStringSubtitulo = model.stringSubtitulo;
                }
                updateLiveDataRegistration(2, modelStringSubtitulo);

                if (modelStringSubtitulo != null) {
                    modelStringSubtituloGetValue = modelStringSubtitulo.getValue();
                }

                // The subtitle bar is GONE when Util.ehVazio returns true for the text and VISIBLE
                // otherwise.
                boolean modelStringSubtituloUtilEhVazio = Util.ehVazio(modelStringSubtituloGetValue);
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (modelStringSubtituloUtilEhVazio) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                laySubTituloVisibility = modelStringSubtituloUtilEhVazio ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<String> modelStringEnviarFoto = null;
                if (model != null) {
                    modelStringEnviarFoto = model.stringEnviarFoto;
                }
                updateLiveDataRegistration(3, modelStringEnviarFoto);

                String modelStringEnviarFotoGetValue = modelStringEnviarFoto != null ? modelStringEnviarFoto.getValue() : null;
                // String.valueOf turns a null value into the text "null", so without a model
                // txtEnviarFoto shows "null", while the subtitle view is given the raw value.
                stringValueOfModelStringEnviarFotoGetValue = String.valueOf(modelStringEnviarFotoGetValue);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Drawable> modelDrawableFotoEscolhida = null;
                if (model != null) {
                    modelDrawableFotoEscolhida = model.drawableFotoEscolhida;
                }
                updateLiveDataRegistration(4, modelDrawableFotoEscolhida);

                if (modelDrawableFotoEscolhida != null) {
                    modelDrawableFotoEscolhidaGetValue = modelDrawableFotoEscolhida.getValue();
                }

                // A missing model counts the same as no photo chosen.
                boolean modelDrawableFotoEscolhidaNull = modelDrawableFotoEscolhidaGetValue == null;
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (modelDrawableFotoEscolhidaNull) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                // without a chosen photo the placeholder is shown instead of the card
                mboundView4Visibility = modelDrawableFotoEscolhidaNull ? View.GONE : View.VISIBLE;
                imgSemFotoVisibility = modelDrawableFotoEscolhidaNull ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Boolean> modelIsCapturingProfile = null;
                if (model != null) {
                    modelIsCapturingProfile = model.getIsCapturingProfile();
                }
                updateLiveDataRegistration(5, modelIsCapturingProfile);

                // A null value unboxes to false, which selects ic_captura_preview below.
                boolean modelIsCapturingProfileGetValue = ViewDataBinding.safeUnbox(modelIsCapturingProfile != null ? modelIsCapturingProfile.getValue() : null);
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (modelIsCapturingProfileGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // The placeholder image is ic_profile while a profile photo is being captured, and
                // ic_captura_preview otherwise.
                imgSemFotoDrawable = getDrawableFromResource(imgSemFoto, modelIsCapturingProfileGetValue ? R.drawable.ic_profile : R.drawable.ic_captura_preview);
            }
        }
        // In the apply phase each view is written only when its own mask matches, so one LiveData
        // change touches only the views derived from it.
        if ((dirtyFlags & 0xc1L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imgAdd, modelAddIconGetValue);
        }
        // The photo, the placeholder's visibility and the card's visibility all derive from
        // drawableFotoEscolhida, so they share mask 0xd0.
        if ((dirtyFlags & 0xd0L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imgFoto, modelDrawableFotoEscolhidaGetValue);
            this.imgSemFoto.setVisibility(imgSemFotoVisibility);
            this.mboundView4.setVisibility(mboundView4Visibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The placeholder's image depends on isCapturingProfile (mask 0xe0), separately from
            // its visibility, which is set under 0xd0.
            ImageViewBindingAdapter.setImageDrawable(this.imgSemFoto, imgSemFotoDrawable);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.layCapturarFotoLabel.setVisibility(layCapturarFotoLabelVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.laySubTitulo.setVisibility(laySubTituloVisibility);
            // The subtitle text is set as is, so a null value is passed through unchanged.
            TextViewBindingAdapter.setText(this.mboundView2, modelStringSubtituloGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.txtEnviarFoto, stringValueOfModelStringEnviarFotoGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.addIcon
        flag 1 (0x2L): model.isEditActive
        flag 2 (0x4L): model.stringSubtitulo
        flag 3 (0x8L): model.stringEnviarFoto
        flag 4 (0x10L): model.drawableFotoEscolhida
        flag 5 (0x20L): model.isCapturingProfile
        flag 6 (0x40L): model
        flag 7 (0x80L): null
    flag mapping end*/
}
