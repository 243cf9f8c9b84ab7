package br.com.dorsatra.taxi.drivermachine.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet with one row per action (camera, gallery...). It is shown with the child fragment
 * manager of a fragment that implements OnActionSelectedListener: the position of the action
 * tapped goes to it and the sheet closes.
 */
public class ActionSelectorBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private String[] acoes;

    public static ActionSelectorBottomSheetDialogFragment newInstance(String[] acoes) {
        ActionSelectorBottomSheetDialogFragment fragment = new ActionSelectorBottomSheetDialogFragment();
        fragment.acoes = acoes;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout lista = new LinearLayout(getContext());
        lista.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < acoes.length; i++) {
            TextView linha = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, lista, false);
            linha.setText(acoes[i]);
            final int posicao = i;
            linha.setOnClickListener(v -> {
                ((OnActionSelectedListener) getParentFragment()).onSelected(posicao);
                dismiss();
            });
            lista.addView(linha);
        }
        return lista;
    }

    /**
     * Told of the position of the action tapped, in the order the actions were given.
     */
    public interface OnActionSelectedListener {
        void onSelected(int position);
    }
}
