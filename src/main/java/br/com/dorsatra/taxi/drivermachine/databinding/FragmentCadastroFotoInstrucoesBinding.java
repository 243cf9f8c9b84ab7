/*
 * Gives typed access to two views of the fragment_cadastro_foto_instrucoes layout: a LinearLayout
 * for the list of instructions and a TextView for the description. The layout binds no variables,
 * so this type only carries the two view references, set once by the constructor. The static
 * inflate overloads create the layout and return its binding, while bind wraps an existing root
 * view. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package br.com.dorsatra.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.dorsatra.taxi.drivermachine.R;

public abstract class FragmentCadastroFotoInstrucoesBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layListaInstrucoes;

    @NonNull
    public final TextView txtDescricao;

    /**
     * _localFieldCount is the number of observable slots a subclass watches; the two views are
     * stored once and cannot be replaced.
     */
    protected FragmentCadastroFotoInstrucoesBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout layListaInstrucoes, TextView txtDescricao) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layListaInstrucoes = layListaInstrucoes;
        this.txtDescricao = txtDescricao;
    }

    @NonNull
    public static FragmentCadastroFotoInstrucoesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCadastroFotoInstrucoesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is also added to root.
        return ViewDataBinding.<FragmentCadastroFotoInstrucoesBinding>inflateInternal(inflater, R.layout.fragment_cadastro_foto_instrucoes, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCadastroFotoInstrucoesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCadastroFotoInstrucoesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view is inflated detached and without parent layout
        // parameters.
        return ViewDataBinding.<FragmentCadastroFotoInstrucoesBinding>inflateInternal(inflater, R.layout.fragment_cadastro_foto_instrucoes, null, false, component);
    }

    public static FragmentCadastroFotoInstrucoesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCadastroFotoInstrucoesBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id decides which binding class the library builds, so the view must be the
        // root of fragment_cadastro_foto_instrucoes.
        return (FragmentCadastroFotoInstrucoesBinding)bind(component, view, R.layout.fragment_cadastro_foto_instrucoes);
    }
}
