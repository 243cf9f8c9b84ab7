/*
 * Shows the personal-data form and binds it to the CadastroDadosPessoaisViewModel held by the host
 * activity, so the form and the step activity read and write the same data. The birth-date and
 * gender fields cannot be typed into. Tapping gender opens a bottom sheet of gender options, and
 * the options matching the stored gender are marked first. onItemSelected and onDismiss are this
 * fragment's listener callbacks for that sheet: a choice is written back into the view model, and
 * closing the sheet clears focus.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroDadosPessoaisFormularioBinding;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.SexoOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;
import br.com.dorsatra.taxi.drivermachine.widget.OptionSelectorBottomSheetDialogFragment;

public class CadastroDadosPessoaisFormularioFragment extends Fragment implements OptionSelectorItem
        .OnItemClickListener, DialogInterface.OnDismissListener {

    private FragmentCadastroDadosPessoaisFormularioBinding binding;
    private CadastroDadosPessoaisViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout
                .fragment_cadastro_dados_pessoais_formulario, container, false);

        // The view model is scoped to the activity, so this is the same instance
        // CadastroEtapaDadosPessoaisActivity created and may already have filled in edit mode.
        viewModel = new ViewModelProvider(requireActivity()).get(CadastroDadosPessoaisViewModel.class);

        binding.setModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // TYPE_NULL together with a null key listener stops both the soft keyboard and typing, so
        // these values change only through code.
        binding.dataNascimento.setInputType(InputType.TYPE_NULL);
        binding.dataNascimento.setKeyListener(null);

        binding.genero.setInputType(InputType.TYPE_NULL);
        binding.genero.setKeyListener(null);

        // Every option's selected flag is recomputed from the stored gender, so a mark left from
        // an earlier view does not survive when the view is recreated.
        for(SexoOptionSelectorItem opcaoGenero : viewModel.getOpcoesGenero()) {
            opcaoGenero.setSelected(viewModel.getDadosPessoais().getGeneroEnum() == opcaoGenero.getSexo());
        }

        binding.genero.setOnClickListener(v -> {

            OptionSelectorBottomSheetDialogFragment.newInstance(viewModel.getOpcoesGenero())
                    .show(getChildFragmentManager(),
                            "OptionSelectorBottomSheetDialogFragment");
        });

    }

    @Override
    public void onItemSelected(OptionSelectorItem item, int position) {
        // Only a SexoOptionSelectorItem changes the stored gender. Any other item type is only
        // marked as selected.
        item.setSelected(true);
        if(item instanceof SexoOptionSelectorItem) {
            viewModel.getDadosPessoais().setGeneroEnum(getContext(), ((SexoOptionSelectorItem) item).getSexo());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without this, the read-only field would stay focused after the sheet closes.
        binding.genero.clearFocus();
    }

}
