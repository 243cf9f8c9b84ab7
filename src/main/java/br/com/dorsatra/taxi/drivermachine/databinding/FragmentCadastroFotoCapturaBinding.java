/*
 * Gives typed access to seven views of the fragment_cadastro_foto_captura layout and holds its one
 * bindable variable, a CadastroFotoViewModel. The image views show an add icon, the chosen photo
 * and a placeholder. The relative layouts frame the capture label, the photo and the subtitle. A
 * text view carries the send-photo text. setModel is left abstract so the concrete subclass can
 * store the model and schedule the view updates, while getModel only reads the stored field. The
 * inflate and bind overloads build or wrap the layout, and those without a component argument use
 * the default binding component.
 */
package br.com.dorsatra.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrofotoviewmodel.CadastroFotoViewModel;

public abstract class FragmentCadastroFotoCapturaBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAdd;

    @NonNull
    public final ImageView imgFoto;

    @NonNull
    public final ImageView imgSemFoto;

    @NonNull
    public final RelativeLayout layCapturarFotoLabel;

    @NonNull
    public final RelativeLayout layFoto;

    @NonNull
    public final RelativeLayout laySubTitulo;

    @NonNull
    public final TextView txtEnviarFoto;

    @Bindable
    protected CadastroFotoViewModel mModel;

    /**
     * _localFieldCount is the number of LiveData slots the subclass observes; the concrete
     * subclass passes 6, one for each model LiveData it reads.
     */
    protected FragmentCadastroFotoCapturaBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView imgAdd, ImageView imgFoto, ImageView imgSemFoto,
            RelativeLayout layCapturarFotoLabel, RelativeLayout layFoto,
            RelativeLayout laySubTitulo, TextView txtEnviarFoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAdd = imgAdd;
        this.imgFoto = imgFoto;
        this.imgSemFoto = imgSemFoto;
        this.layCapturarFotoLabel = layCapturarFotoLabel;
        this.layFoto = layFoto;
        this.laySubTitulo = laySubTitulo;
        this.txtEnviarFoto = txtEnviarFoto;
    }

    /**
     * Implementations must both store the model in mModel and mark the binding dirty, or the views
     * keep showing the old model.
     */
    public abstract void setModel(@Nullable CadastroFotoViewModel model);

    @Nullable
    public CadastroFotoViewModel getModel() {
        // Returns null until setModel has been called.
        return mModel;
    }

    @NonNull
    public static FragmentCadastroFotoCapturaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCadastroFotoCapturaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root and returns the binding built for it, cast
        // to this type.
        return ViewDataBinding.<FragmentCadastroFotoCapturaBinding>inflateInternal(inflater, R.layout.fragment_cadastro_foto_captura, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCadastroFotoCapturaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCadastroFotoCapturaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller is responsible for attaching the returned root
        // view.
        return ViewDataBinding.<FragmentCadastroFotoCapturaBinding>inflateInternal(inflater, R.layout.fragment_cadastro_foto_captura, null, false, component);
    }

    public static FragmentCadastroFotoCapturaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCadastroFotoCapturaBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id decides which binding class is built, so the view must be this layout's
        // root.
        return (FragmentCadastroFotoCapturaBinding)bind(component, view, R.layout.fragment_cadastro_foto_captura);
    }
}
