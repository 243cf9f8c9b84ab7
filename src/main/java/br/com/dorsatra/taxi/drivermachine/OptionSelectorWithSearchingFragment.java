/*
 * onCreateView inflates the binding and fetches the view model shared with the activity;
 * onViewCreated depends on both being set. It then shows every option, hooks the search box so
 * each change or submit rebuilds the list, and reports any option already selected. Each filter
 * builds a new adapter over a fresh list of the matching options. Those options are the same
 * objects as the view model's, so a selection survives later filtering.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.dorsatra.taxi.drivermachine.databinding.FragmentOptionSelectorWithSearchingBinding;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.viewmodels.OptionSelectorViewModel;
import br.com.dorsatra.taxi.drivermachine.viewmodels.OptionSelectorViewModelFactory;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The options of the host activity's OptionSelectorViewModel in a list with a search box above it:
 * the list shows the options whose title holds the text typed, ignoring case and accents. The
 * option picked, and one already selected when the list opens, go to the view model.
 */
public class OptionSelectorWithSearchingFragment extends Fragment {

    private FragmentOptionSelectorWithSearchingBinding binding;
    private OptionSelectorViewModel<?> viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_option_selector_with_searching, container, false);
        // Scoped to the activity, which filled the options.
        viewModel = new ViewModelProvider(requireActivity(), new OptionSelectorViewModelFactory<>()).get(OptionSelectorViewModel.class);
        binding.setModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layList.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty search normalizes to "", which every title contains, so all options show.
        filtrar("");
        // Typing and submitting both filter, so the list follows each keystroke.
        binding.laySearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String texto) {
                filtrar(texto);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String texto) {
                filtrar(texto);
                return true;
            }
        });

        // Runs once per view creation. If several options are marked selected, the listener is
        // called for each of them in order.
        OptionSelectorItem[] opcoes = viewModel.getOptions();
        for (int i = 0; i < opcoes.length; i++) {
            if (opcoes[i].isSelected()) {
                // Here i is the index in the full options array.
                viewModel.getOnItemClickListener().onItemSelected(opcoes[i], i);
            }
        }
    }

    private void filtrar(String texto) {
        String busca = normalizar(texto);
        List<OptionSelectorItem> visiveis = new ArrayList<>();
        for (OptionSelectorItem opcao : viewModel.getOptions()) {
            // Both sides are normalized the same way, so "sao" matches a title "São" and "SÃO"
            // matches "são".
            if (normalizar(opcao.getOptionTitle()).contains(busca)) {
                visiveis.add(opcao);
            }
        }
        // A new adapter on each filter change, so the list is rebuilt rather than updated.
        binding.layList.setAdapter(new OptionSelectorItemRecyclerViewAdapter(visiveis, this::escolher));
    }

    /**
     * The picked option is the only one selected, also among those the search hides.
     */
    private void escolher(OptionSelectorItem item, int position) {
        for (OptionSelectorItem opcao : viewModel.getOptions()) {
            // Compared by identity. The filtered list holds the very objects of the view model's
            // array.
            opcao.setSelected(opcao == item);
        }
        // The position passed here is the item's index in the filtered list, not in the full
        // options.
        viewModel.getOnItemClickListener().onItemSelected(item, position);
    }

    private static String normalizar(String texto) {
        // NFD splits "ã" into "a" plus a combining tilde, and \p{M} removes the tilde, giving "a".
        // Locale.ROOT keeps lowercasing independent of the device language.
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
