/*
 * Edits a vehicle through a data-bound form backed by the activity-shared
 * CadastroVeiculoViewModel, with the color field made into a read-only button that opens a
 * bottom-sheet color picker. A chosen CorOptionSelectorItem arrives through onItemSelected and
 * goes to setCor, which stores name and hex on the model's vehicle and draws a matching swatch at
 * the field's start. onViewCreated runs the same path once for the color already stored, and
 * onDismiss clears the field's focus when a dialog closes.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.CorSelectorItemRecyclerViewAdapter;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroVeiculoFormularioBinding;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.CorOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModel;
import br.com.dorsatra.taxi.drivermachine.widget.OptionSelectorBottomSheetDialogFragment;

public class CadastroVeiculoFormularioFragment extends Fragment implements OptionSelectorItem.OnItemClickListener, DialogInterface.OnDismissListener {

    private FragmentCadastroVeiculoFormularioBinding binding;
    private CadastroVeiculoViewModel viewModel;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper makes the form's views resolve their
        // styles from AppThemeMaterial instead of the activity's own theme.
        binding = DataBindingUtil.inflate(inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeMaterial)), R.layout.fragment_cadastro_veiculo_formulario, container, false);
        // Activity scope keeps the vehicle being edited alive while other fragments of the same
        // activity read or change it.
        viewModel = new ViewModelProvider(requireActivity()).get(CadastroVeiculoViewModel.class);
        binding.setModel(viewModel);
        return binding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no key listener and a TYPE_NULL input type, the field accepts no typing and brings
        // up no keyboard, so a tap only opens the picker.
        binding.cor.setKeyListener(null);
        binding.cor.setInputType(InputType.TYPE_NULL);
        binding.cor.setOnClickListener(view1 -> {
            OptionSelectorBottomSheetDialogFragment.newInstance(CorSelectorItemRecyclerViewAdapter.class, viewModel.getOpcoesCor()).show(getChildFragmentManager(), "OptionSelectorBottomSheetDialogFragment");
        });
        // Caps-characters forces uppercase, and the visible-password variation stops the keyboard
        // from offering word suggestions for the plate.
        binding.placa.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        String corHexadecimal = viewModel.getVeiculo().getCorHexadecimal();
        // setCor prepends its own '#', so a stored "#1A2B3C" becomes "1A2B3C"; a null or empty
        // value stays as it is and makes setCor clear the swatch.
        corHexadecimal = !Util.ehVazio(corHexadecimal) ? corHexadecimal.replace("#", "") : corHexadecimal;
        setCor(viewModel.getVeiculo().getCor(), corHexadecimal);
    }

    @Override public void onItemSelected(@NonNull OptionSelectorItem itemSelectedMap, int position) {
        if(itemSelectedMap instanceof CorOptionSelectorItem) {
            setCor(itemSelectedMap.getOptionTitle(), ((CorOptionSelectorItem) itemSelectedMap).getHexadecimalWithoutHash());
        }
    }

    private void setCor(String nomeCor, String hexadecimal) {
        // Both name and hex must be non-empty; otherwise the model is left untouched and the field
        // loses its swatch.
        if(!Util.ehVazio(nomeCor) && !Util.ehVazio(hexadecimal)) {
            viewModel.getVeiculo().setCorWithHexadecimal(nomeCor, hexadecimal);

            // The comparison ignores case, so "FFFFFF" and "ffffff" both get the outlined circle,
            // untinted, instead of a filled white one.
            if("#ffffff".equalsIgnoreCase("#"+hexadecimal)) {
                binding.cor.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_circle_color_selection_outlined, 0, 0, 0);
            } else {
                Drawable colorBorder = ResourcesCompat.getDrawable(binding.cor.getResources(), R.drawable.ic_circle_color_selection_filled, null);
                // If the drawable cannot be loaded, the field keeps whatever icon it had before.
                if(colorBorder != null) {
                    // SRC_ATOP paints the color only where the drawable has pixels, which keeps
                    // the circle's shape; Color.parseColor throws IllegalArgumentException if "#"
                    // plus the hex is not a valid color string.
                    colorBorder.setColorFilter(Color.parseColor("#" + hexadecimal), PorterDuff.Mode.SRC_ATOP);
                    binding.cor.setCompoundDrawablesRelativeWithIntrinsicBounds(colorBorder, null, null, null);
                }
            }

        } else {
            binding.cor.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override public void onDismiss(DialogInterface dialog) {
        binding.cor.clearFocus();
    }

}
