/*
 * Keeps the texts given through its setters only in fields and puts them into the
 * fragment_bottom_sheet layout when onCreateView builds the view, so the setters must be called
 * before the sheet is shown; a later call does not change a view already built.
 */
package br.com.dorsatra.taxi.drivermachine.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.dorsatra.taxi.drivermachine.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Sheet that explains one item: a title, a message and, when given, a list under the message.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    private String titulo;
    private String mensagem;
    private String txtMensagemLista;

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * Null hides the list.
     */
    public void setTxtMensagemLista(String txtMensagemLista) {
        this.txtMensagemLista = txtMensagemLista;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        ((TextView) view.findViewById(R.id.txtTitulo)).setText(titulo);
        ((TextView) view.findViewById(R.id.txtMensagem)).setText(mensagem);
        TextView lista = view.findViewById(R.id.txtMensagemLista);
        // Only null hides the list: an empty string still shows it, just without text, and GONE
        // also frees its space in the layout.
        if (txtMensagemLista == null) {
            lista.setVisibility(View.GONE);
        } else {
            lista.setText(txtMensagemLista);
        }
        return view;
    }
}
