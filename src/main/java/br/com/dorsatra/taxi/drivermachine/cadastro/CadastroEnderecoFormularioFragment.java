/*
 * Shows the address form and shares the activity's CadastroEnderecoViewModel with
 * CadastroEtapaEnderecoActivity. State and city are picker-only fields. A tap either opens a
 * bottom sheet of cached options or starts loading them when the cache is empty. Picking a state
 * stores it, clears the city and starts loading that state's cities. LiveData loading flags drive
 * a single progress dialog and the enabled state of the fields. The city field stays disabled
 * until a state is selected.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.app.ProgressDialog;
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
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroEnderecoFormularioBinding;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.CidadeOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.EstadoOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;
import br.com.dorsatra.taxi.drivermachine.widget.OptionSelectorBottomSheetDialogFragment;

public class CadastroEnderecoFormularioFragment extends Fragment implements OptionSelectorItem
        .OnItemClickListener, DialogInterface.OnDismissListener {

    /**
     * Created in onCreate only when a context exists. Every use goes through showProgressDialog,
     * which does nothing while this is null.
     */
    private ProgressDialog pd;
    private CadastroEnderecoViewModel viewModel;
    private FragmentCadastroEnderecoFormularioBinding binding;
    /**
     * This flag lives on the fragment, not on its view. So only the very first delivery to the
     * city-loading observer is skipped, and after the view is recreated the first delivery is
     * handled normally.
     */
    private boolean firstObservationCidade = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getContext() != null) {

            pd = Util.createProgressDialog(getContext());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout
                .fragment_cadastro_endereco_formulario, container, false);

        viewModel = new ViewModelProvider(requireActivity()).get(CadastroEnderecoViewModel.class);

        binding.setModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observed value is used as the enabled flag as it is: true enables both the city and
        // state containers.
        viewModel.getIsEditActive().observe(getViewLifecycleOwner(), readOnly -> {
            binding.txtFieldCidade.setEnabled(readOnly);
            binding.txtFieldEstado.setEnabled(readOnly);
        });

        viewModel.getLoadingUFs().observe(getViewLifecycleOwner(), loading -> {
                // An unknown (null) edit state counts as not editable. While UFs are loading, the
                // state field is disabled whatever the edit state is.
                boolean isEnabled = viewModel.getIsEditActive().getValue() != null ?
                        viewModel.getIsEditActive().getValue() : false;
                binding.txtFieldEstado.setEnabled(!loading && isEnabled);
        });

        viewModel.getLoadingCidades().observe(getViewLifecycleOwner(), loading -> {

            // The first value delivered is ignored, so it neither shows the dialog nor changes the
            // city field.
            if(firstObservationCidade) {

                firstObservationCidade = false;

                return;
            }

            showProgressDialog(loading);

            // The city field cannot be tapped while its options are loading.
            binding.cidade.setEnabled(!loading);
        });

        viewModel.getLoadingEnderecoData().observe(getViewLifecycleOwner(), isLoadingMap -> {
            // When the address data finishes loading, the keyboard is hidden before the dialog is
            // dismissed.
            if(!isLoadingMap) {
                Util.hideKeyboard(requireActivity());
            }
            showProgressDialog(isLoadingMap);
        });

        binding.estado.setKeyListener(null);
        binding.estado.setInputType(InputType.TYPE_NULL);

        binding.cidade.setKeyListener(null);
        binding.cidade.setInputType(InputType.TYPE_NULL);

        binding.estado.setOnClickListener(v -> {

            // With no UF options cached, a tap starts the load instead of opening an empty sheet.
            // Focus is cleared so the user can tap again once the load finishes.
            if (viewModel.getOpcoesUF().length > 0) {
                OptionSelectorBottomSheetDialogFragment.newInstance(viewModel.getOpcoesUF())
                        .show(getChildFragmentManager(), "OptionSelectorBottomSheetDialogFragment");
            } else {
                binding.estado.clearFocus();
                viewModel.loadUFS();
            }

        });

        binding.cidade.setOnClickListener(v -> {

            // Cities depend on the chosen UF. With none selected, a tap only clears focus.
            if (!Util.ehVazio(viewModel.getUfSelecionada())) {

                if (viewModel.getOpcoesCidade().length > 0) {
                    OptionSelectorBottomSheetDialogFragment.newInstance(viewModel
                            .getOpcoesCidade()).show(getChildFragmentManager(),
                            "OptionSelectorBottomSheetDialogFragment");
                } else {
                    binding.cidade.clearFocus();
                    viewModel.loadCidades(viewModel.getUfSelecionada());
                }

            } else {
                binding.cidade.clearFocus();
            }

        });

        // This is the initial enabled state. The city-loading observer and onDismiss update it
        // later.
        binding.cidade.setEnabled(!Util.ehVazio(viewModel.getUfSelecionada()));

    }

    @Override
    public void onItemSelected(OptionSelectorItem item, int position) {
        item.setSelected(true);

        if(item instanceof EstadoOptionSelectorItem) {

            // The stored UF is replaced before loadCidades reads it back, so cities are fetched
            // for the new state. The city is then nulled because it may belong to the previous
            // state.
            viewModel.setUfSelecionada(item.getOptionTitle());
            viewModel.loadCidades(viewModel.getUfSelecionada());

            viewModel.getEndereco().setEstado(item.getOptionTitle());

            viewModel.getEndereco().setCidade(null);

        } else if(item instanceof CidadeOptionSelectorItem) {

            // Both the city's display title and its id from the item's JSON are stored, and
            // salvarDados in the activity copies both.
            viewModel.getEndereco().setCidade(item.getOptionTitle());
            viewModel.getEndereco().setCidadeId(((CidadeOptionSelectorItem) item).getCidadeJson()
                    .getId());

        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Re-enabling the city here is what unlocks it after the first state is picked from the
        // sheet.
        binding.estado.clearFocus();
        binding.cidade.clearFocus();

        binding.cidade.setEnabled(!Util.ehVazio(viewModel.getUfSelecionada()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running keeps no dialog on a closed screen.
        showProgressDialog(false);
    }

    /**
     * The parameter chooses show or dismiss. Nothing happens when the dialog was never created.
     */
    private void showProgressDialog(boolean isLoadingMap) {

        if(pd != null) {

            if (isLoadingMap)
                pd.show();
            else
                pd.dismiss();
        }

    }

}
