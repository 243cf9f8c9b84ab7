/*
 * Shows the vehicle options as a vertical list, taking both the option array and the click
 * listener from an OptionSelectorViewModel shared at activity scope, so a row tap reaches whatever
 * listener that model holds.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.VeiculoOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.viewmodels.OptionSelectorViewModel;
import br.com.dorsatra.taxi.drivermachine.viewmodels.OptionSelectorViewModelFactory;

/**
 * A fragment representing a list of Items.
 */

public class CadastroListaVeiculoFragment extends Fragment {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cadastro_lista_veiculo_list, container, false);

        // Scoped to the activity, so this fragment gets the same model instance that the activity
        // and its other fragments use; the factory constructs it.
        OptionSelectorViewModel viewModel = new ViewModelProvider(requireActivity(), new OptionSelectorViewModelFactory()).get(OptionSelectorViewModel.class);

        // The list is wired only when the inflated layout root is itself a RecyclerView; otherwise
        // the view is returned with no adapter.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The cast needs getOptions to return an actual VeiculoOptionSelectorItem array; an
            // array of any other runtime type throws ClassCastException here.
            recyclerView.setAdapter(new CadastroVeiculoItemRecyclerViewAdapter((VeiculoOptionSelectorItem[]) viewModel.getOptions(), viewModel.getOnItemClickListener()));
        }
        return view;
    }
}
