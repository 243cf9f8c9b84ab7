/*
 * Binds a layout that holds no expressions. The constructor maps the ScrollView root and the two
 * views with ids into slots 0 to 2 and hands the two views to the superclass. After that, the
 * dirty flag only tracks whether a rebind is pending, and a rebind sets nothing on the views.
 */
package br.com.dorsatra.taxi.drivermachine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.dorsatra.taxi.drivermachine.R;

public class FragmentCadastroFotoInstrucoesBindingImpl extends FragmentCadastroFotoInstrucoesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views are found by their ids, after the root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtDescricao, 1);
        sViewsWithIds.put(R.id.layListaInstrucoes, 2);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * 3 is the number of binding slots: the root plus the two indexes put in sViewsWithIds.
     */
    public FragmentCadastroFotoInstrucoesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCadastroFotoInstrucoesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed local fields, so onFieldChange has none to react to; the
        // views are passed by the slot indexes set in the static block.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones value of mDirtyFlags with the single flag 0x1, so a
        // binding is pending from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind; afterwards hasPendingBindings returns false
        // until invalidateAll marks the flag again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
