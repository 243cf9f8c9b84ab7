/*
 * The view holds one chosen FiltroPeriodoEnum. Each arrow click passes its neighbour to alterar,
 * which stores it, redraws through mostrar and then hands the listener a fresh FiltroPeriodo
 * wrapping it.
 */
package br.com.dorsatra.taxi.drivermachine.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;

import java.io.Serializable;

/**
 * Period chooser: the name of the chosen period between arrows that step through
 * FiltroPeriodoEnum's periods, from last month to today. Starts on this month.
 */
public class PeriodoView extends LinearLayout {

    public interface OnPeriodoAlteradoListener {
        void onPeriodoAlterado(FiltroPeriodo periodo);
    }

    private FiltroPeriodoEnum periodo = FiltroPeriodoEnum.ESTE_MES;
    private OnPeriodoAlteradoListener listener;
    private View btnPeriodoAnterior, btnPeriodoProximo;
    private TextView txtPeriodo;

    public PeriodoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The findViewById calls below find these children only after this inflation attaches them
        // to the view.
        LayoutInflater.from(context).inflate(R.layout.periodo_view, this, true);
        btnPeriodoAnterior = findViewById(R.id.btnPeriodoAnterior);
        btnPeriodoProximo = findViewById(R.id.btnPeriodoProximo);
        txtPeriodo = findViewById(R.id.txtPeriodo);
        // The lambdas read periodo when clicked, so they always step from the period currently
        // shown.
        btnPeriodoAnterior.setOnClickListener(v -> alterar(periodo.getAnterior()));
        btnPeriodoProximo.setOnClickListener(v -> alterar(periodo.getProximo()));
        // The first draw shows ESTE_MES and notifies nobody, because no listener can be set yet.
        mostrar();
    }

    public void setOnPeriodoAlteradoListener(OnPeriodoAlteradoListener listener) {
        this.listener = listener;
    }

    public FiltroPeriodo getFiltroPeriodo() {
        // Each call builds a new wrapper with a final field, so a value already handed out keeps
        // its period after later clicks.
        return new FiltroPeriodo(periodo);
    }

    private void alterar(FiltroPeriodoEnum novo) {
        periodo = novo;
        mostrar();
        // Without a listener, the change is only shown.
        if (listener != null)
            listener.onPeriodoAlterado(getFiltroPeriodo());
    }

    /**
     * An arrow is hidden at the end of the list it points to.
     */
    private void mostrar() {
        txtPeriodo.setText(periodo.getNome(getContext()));
        // INVISIBLE rather than GONE keeps the arrow's space, so the text does not shift at either
        // end.
        btnPeriodoAnterior.setVisibility(periodo.getAnterior() == null ? INVISIBLE : VISIBLE);
        btnPeriodoProximo.setVisibility(periodo.getProximo() == null ? INVISIBLE : VISIBLE);
    }

    /**
     * The chosen period as the services send it: its sigla.
     */
    public static class FiltroPeriodo implements Serializable {
        private final FiltroPeriodoEnum periodo;

        public FiltroPeriodo(FiltroPeriodoEnum periodo) {
            this.periodo = periodo;
        }

        public FiltroPeriodoEnum getPeriodo() {
            return periodo;
        }

        public String getSigla() {
            return periodo.getSigla();
        }
    }
}
