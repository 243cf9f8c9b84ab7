/*
 * Maps layout resource IDs to their data-binding classes for seven fragment layouts. getDataBinder
 * converts the resource ID into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag against the expected "layout/<name>_0" string and builds the matching
 * BindingImpl. getLayoutId does the reverse, from tag to resource ID, through InnerLayoutIdLookup.
 * convertBrIdToString turns binding variable IDs into names through InnerBrLookup.
 * collectDependencies adds the base adapters mapper so the data-binding runtime also consults it.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroDadosPessoaisFormularioBindingImpl;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroEnderecoFormularioBindingImpl;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroEtapaMenuBindingImpl;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroFotoCapturaBindingImpl;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroFotoInstrucoesBindingImpl;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroVeiculoFormularioBindingImpl;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentOptionSelectorWithSearchingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as an unknown layout. Adding a layout needs a new code, an entry in
   * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_FRAGMENTCADASTRODADOSPESSOAISFORMULARIO = 1;

  private static final int LAYOUT_FRAGMENTCADASTROENDERECOFORMULARIO = 2;

  private static final int LAYOUT_FRAGMENTCADASTROETAPAMENU = 3;

  private static final int LAYOUT_FRAGMENTCADASTROFOTOCAPTURA = 4;

  private static final int LAYOUT_FRAGMENTCADASTROFOTOINSTRUCOES = 5;

  private static final int LAYOUT_FRAGMENTCADASTROVEICULOFORMULARIO = 6;

  private static final int LAYOUT_FRAGMENTOPTIONSELECTORWITHSEARCHING = 7;

  /**
   * Initial capacity 7, one slot for each layout put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cadastro_dados_pessoais_formulario, LAYOUT_FRAGMENTCADASTRODADOSPESSOAISFORMULARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cadastro_endereco_formulario, LAYOUT_FRAGMENTCADASTROENDERECOFORMULARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cadastro_etapa_menu, LAYOUT_FRAGMENTCADASTROETAPAMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cadastro_foto_captura, LAYOUT_FRAGMENTCADASTROFOTOCAPTURA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cadastro_foto_instrucoes, LAYOUT_FRAGMENTCADASTROFOTOINSTRUCOES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cadastro_veiculo_formulario, LAYOUT_FRAGMENTCADASTROVEICULOFORMULARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_option_selector_with_searching, LAYOUT_FRAGMENTOPTIONSELECTORWITHSEARCHING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_cadastro_etapa_menu gives 3, which leads to
    // FragmentCadastroEtapaMenuBindingImpl; any other layout ID gives 0, and the method returns
    // null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Checked before the switch, so a known layout inflated without its binding tag fails with
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCADASTRODADOSPESSOAISFORMULARIO: {
          // The tag must equal the string exactly; each of the seven layouts accepts only its "_0"
          // form, and any other tag throws IllegalArgumentException that includes the received
          // value.
          if ("layout/fragment_cadastro_dados_pessoais_formulario_0".equals(tag)) {
            return new FragmentCadastroDadosPessoaisFormularioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cadastro_dados_pessoais_formulario is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCADASTROENDERECOFORMULARIO: {
          if ("layout/fragment_cadastro_endereco_formulario_0".equals(tag)) {
            return new FragmentCadastroEnderecoFormularioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cadastro_endereco_formulario is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCADASTROETAPAMENU: {
          if ("layout/fragment_cadastro_etapa_menu_0".equals(tag)) {
            return new FragmentCadastroEtapaMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cadastro_etapa_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCADASTROFOTOCAPTURA: {
          if ("layout/fragment_cadastro_foto_captura_0".equals(tag)) {
            return new FragmentCadastroFotoCapturaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cadastro_foto_captura is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCADASTROFOTOINSTRUCOES: {
          if ("layout/fragment_cadastro_foto_instrucoes_0".equals(tag)) {
            return new FragmentCadastroFotoInstrucoesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cadastro_foto_instrucoes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCADASTROVEICULOFORMULARIO: {
          if ("layout/fragment_cadastro_veiculo_formulario_0".equals(tag)) {
            return new FragmentCadastroVeiculoFormularioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cadastro_veiculo_formulario is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIONSELECTORWITHSEARCHING: {
          if ("layout/fragment_option_selector_with_searching_0".equals(tag)) {
            return new FragmentOptionSelectorWithSearchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_option_selector_with_searching is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view is tagged still falls through
      // and returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_cadastro_etapa_menu_0" gives
    // R.layout.fragment_cadastro_etapa_menu, while an unknown tag gives 0, the same result as a
    // null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any ID outside 0 to 18 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because its simple name is the same as this class's own name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Indexed by numeric binding variable ID: 0 is "_all", and 1 to 18 are the variable names used
     * by these layouts.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cidade");
      sKeys.put(2, "estado");
      sKeys.put(3, "ano");
      sKeys.put(4, "endereco");
      sKeys.put(5, "numero");
      sKeys.put(6, "bairro");
      sKeys.put(7, "cor");
      sKeys.put(8, "nome");
      sKeys.put(9, "modelo");
      sKeys.put(10, "telefoneContato");
      sKeys.put(11, "cep");
      sKeys.put(12, "placaTextWatcher");
      sKeys.put(13, "genero");
      sKeys.put(14, "cpf");
      sKeys.put(15, "model");
      sKeys.put(16, "cnh");
      sKeys.put(17, "email");
      sKeys.put(18, "placa");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Its keys are the same tag strings that getDataBinder compares against, so the two must be
     * changed together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/fragment_cadastro_dados_pessoais_formulario_0", R.layout.fragment_cadastro_dados_pessoais_formulario);
      sKeys.put("layout/fragment_cadastro_endereco_formulario_0", R.layout.fragment_cadastro_endereco_formulario);
      sKeys.put("layout/fragment_cadastro_etapa_menu_0", R.layout.fragment_cadastro_etapa_menu);
      sKeys.put("layout/fragment_cadastro_foto_captura_0", R.layout.fragment_cadastro_foto_captura);
      sKeys.put("layout/fragment_cadastro_foto_instrucoes_0", R.layout.fragment_cadastro_foto_instrucoes);
      sKeys.put("layout/fragment_cadastro_veiculo_formulario_0", R.layout.fragment_cadastro_veiculo_formulario);
      sKeys.put("layout/fragment_option_selector_with_searching_0", R.layout.fragment_option_selector_with_searching);
    }
  }
}
