/*
 * Creates the binding for the vehicle form layout through static inflate and bind methods, which
 * go through ViewDataBinding and DataBindingUtil. The protected constructor takes the five text
 * fields and the five layouts around them as arguments and keeps them in final fields. mModel
 * holds the view model that the subclass stores through setModel, and getModel reads it back.
 */
package br.com.dorsatra.taxi.drivermachine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the fragment_cadastro_veiculo_formulario layout, with one final field per view that
 * has an id. A concrete subclass supplies setModel.
 */
public abstract class FragmentCadastroVeiculoFormularioBinding extends ViewDataBinding {
  /**
   * The editors and layouts are assigned once, in the constructor, from its arguments, and cannot
   * be replaced afterwards.
   */
  @NonNull
  public final TextInputEditText ano;

  @NonNull
  public final TextInputEditText cnh;

  @NonNull
  public final TextInputEditText cor;

  @NonNull
  public final TextInputEditText modelo;

  @NonNull
  public final TextInputEditText placa;

  @NonNull
  public final TextInputLayout txtFieldAno;

  @NonNull
  public final TextInputLayout txtFieldCNH;

  @NonNull
  public final TextInputLayout txtFieldCor;

  @NonNull
  public final TextInputLayout txtFieldModelo;

  @NonNull
  public final TextInputLayout txtFieldPlaca;

  @Bindable
  protected CadastroVeiculoViewModel mModel;

  protected FragmentCadastroVeiculoFormularioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText ano, TextInputEditText cnh, TextInputEditText cor,
      TextInputEditText modelo, TextInputEditText placa, TextInputLayout txtFieldAno,
      TextInputLayout txtFieldCNH, TextInputLayout txtFieldCor, TextInputLayout txtFieldModelo,
      TextInputLayout txtFieldPlaca) {
    // _localFieldCount is passed straight to ViewDataBinding, which sizes its observers of local
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ano = ano;
    this.cnh = cnh;
    this.cor = cor;
    this.modelo = modelo;
    this.placa = placa;
    this.txtFieldAno = txtFieldAno;
    this.txtFieldCNH = txtFieldCNH;
    this.txtFieldCor = txtFieldCor;
    this.txtFieldModelo = txtFieldModelo;
    this.txtFieldPlaca = txtFieldPlaca;
  }

  public abstract void setModel(@Nullable CadastroVeiculoViewModel model);

  @Nullable
  public CadastroVeiculoViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentCadastroVeiculoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCadastroVeiculoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_cadastro_veiculo_formulario into root and returns its
    // binding; attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<FragmentCadastroVeiculoFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_veiculo_formulario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCadastroVeiculoFormularioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCadastroVeiculoFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the view is inflated detached and the caller must add it
    // somewhere.
    return ViewDataBinding.<FragmentCadastroVeiculoFormularioBinding>inflateInternal(inflater, R.layout.fragment_cadastro_veiculo_formulario, null, false, component);
  }

  public static FragmentCadastroVeiculoFormularioBinding bind(@NonNull View view) {
    // Only for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCadastroVeiculoFormularioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and its result is cast to this type.
    return (FragmentCadastroVeiculoFormularioBinding)bind(component, view, R.layout.fragment_cadastro_veiculo_formulario);
  }
}
