/*
 * Both factories fill the same two fields, and the one with only the options keeps the default
 * adapter class. When the view is created, the adapter is built by reflection with the options and
 * a listener that passes the pick to the parent fragment and then closes the sheet.
 */
package br.com.dorsatra.taxi.drivermachine.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.OptionSelectorItemRecyclerViewAdapter;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet listing options to pick one. It is shown with the child fragment manager of a
 * fragment that implements OptionSelectorItem.OnItemClickListener: the option picked goes to it
 * and the sheet closes. If that fragment is also a DialogInterface.OnDismissListener, it is told
 * when the sheet closes.
 */
public class OptionSelectorBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private OptionSelectorItem[] opcoes;
    /**
     * A subclass given through the second factory must declare a public constructor taking exactly
     * (List, OnItemClickListener), because getConstructor finds only public constructors with
     * those exact parameter types.
     */
    private Class<? extends OptionSelectorItemRecyclerViewAdapter> classeAdapter = OptionSelectorItemRecyclerViewAdapter.class;

    public static OptionSelectorBottomSheetDialogFragment newInstance(OptionSelectorItem[] opcoes) {
        OptionSelectorBottomSheetDialogFragment fragment = new OptionSelectorBottomSheetDialogFragment();
        fragment.opcoes = opcoes;
        return fragment;
    }

    /**
     * The options shown by the given adapter, which takes (List, OnItemClickListener).
     */
    public static OptionSelectorBottomSheetDialogFragment newInstance(Class<? extends OptionSelectorItemRecyclerViewAdapter> classeAdapter, OptionSelectorItem[] opcoes) {
        // Goes through the one-argument factory, so the options are set the same way whichever
        // factory is used.
        OptionSelectorBottomSheetDialogFragment fragment = newInstance(opcoes);
        fragment.classeAdapter = classeAdapter;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView lista = (RecyclerView) inflater.inflate(R.layout.fragment_option_selector_bottom_sheet, container, false);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        // The parent fragment is cast on each tap, not when the sheet opens, so it must implement
        // OnItemClickListener; with no parent fragment, getParentFragment returns null and the
        // call throws.
        OptionSelectorItem.OnItemClickListener aoEscolher = (item, position) -> {
            ((OptionSelectorItem.OnItemClickListener) getParentFragment()).onItemSelected(item, position);
            dismiss();
        };
        try {
            // Arrays.asList wraps the array without copying it, so the adapter works on the same
            // options array, as a list of fixed size.
            lista.setAdapter(classeAdapter.getConstructor(List.class, OptionSelectorItem.OnItemClickListener.class)
                    .newInstance(Arrays.asList(opcoes), aoEscolher));
        } catch (ReflectiveOperationException e) {
            // A missing constructor, an abstract class or a constructor that throws all end here
            // as an unchecked exception, so the sheet fails when it is created.
            throw new IllegalStateException(e);
        }
        return lista;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // instanceof is false for null, so a sheet with no parent fragment closes without telling
        // anyone.
        if (getParentFragment() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getParentFragment()).onDismiss(dialog);
        }
    }
}
