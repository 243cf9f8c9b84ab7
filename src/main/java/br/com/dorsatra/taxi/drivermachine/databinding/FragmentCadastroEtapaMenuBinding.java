/*
 * Gives typed access to two views of the fragment_cadastro_etapa_menu layout: a LinearLayout that
 * holds the item list and the ScrollView around it. The static inflate overloads build the layout
 * and return its binding, and the bind overloads wrap a view tree that is already inflated. The
 * overloads without a component argument all pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass hands the two views to the constructor, so they are set once and never change.
 */
package br.com.dorsatra.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.dorsatra.taxi.drivermachine.R;

public abstract class FragmentCadastroEtapaMenuBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layItemList;

    @NonNull
    public final ScrollView layScroll;

    /**
     * _localFieldCount is the number of observable slots the subclass watches; the concrete
     * subclass passes 0 because this layout binds no data.
     */
    protected FragmentCadastroEtapaMenuBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout layItemList, ScrollView layScroll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layItemList = layItemList;
        this.layScroll = layScroll;
    }

    @NonNull
    public static FragmentCadastroEtapaMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCadastroEtapaMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters to the inflated view; with
        // true, the view is also added to root.
        return ViewDataBinding.<FragmentCadastroEtapaMenuBinding>inflateInternal(inflater, R.layout.fragment_cadastro_etapa_menu, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCadastroEtapaMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCadastroEtapaMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view is inflated detached and without parent layout
        // parameters.
        return ViewDataBinding.<FragmentCadastroEtapaMenuBinding>inflateInternal(inflater, R.layout.fragment_cadastro_etapa_menu, null, false, component);
    }

    public static FragmentCadastroEtapaMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCadastroEtapaMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for the view, so the view
        // passed must be the root of this same layout.
        return (FragmentCadastroEtapaMenuBinding)bind(component, view, R.layout.fragment_cadastro_etapa_menu);
    }
}
