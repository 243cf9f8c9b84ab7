/*
 * Renders one row per registration step from CadastroEtapaEnum.getEtapasRegistro(), showing its
 * number and title; incomplete steps also get an error description and a marker image. The
 * listener comes from onAttach. When rows are built in onViewCreated, the fragment asks the
 * listener which steps are incomplete, and it reports row taps back to the listener.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroEtapaMenuBinding;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.util.List;

public class CadastroEtapaMenuFragment extends Fragment {

    private FragmentCadastroEtapaMenuBinding binding;
    /**
     * Set in onAttach from the host activity or parent fragment; onAttach throws if neither
     * implements the interface.
     */
    private CadastroEtapaMenuInterface mListener;

    public CadastroEtapaMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cadastro_etapa_menu, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity is checked first, then the parent fragment, so the activity wins when
        // both implement the interface.
        if (context instanceof CadastroEtapaMenuInterface) {
            mListener = (CadastroEtapaMenuInterface) context;
        } else if (getParentFragment() instanceof CadastroEtapaMenuInterface) {
            mListener = (CadastroEtapaMenuInterface) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CadastroEtapaMenuListener");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preencherItemList();
    }

    private void preencherItemList() {
        // Clearing first means building the list again does not duplicate rows.
        binding.layItemList.removeAllViews();
        CadastroEtapaEnum[] etapas = CadastroEtapaEnum.getEtapasRegistro();
        LayoutInflater layInflater;
        // Without a context no rows are built and the list stays empty.
        if (getContext() != null) {
            layInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Queried once per build, so the rows reflect the incomplete steps as of this call.
            List<CadastroEtapaEnum> etapasIncompletas = mListener.getEtapasIncompletas();
            for(int i = 0; i < etapas.length; i++){
                View view = layInflater.inflate(R.layout.cadastro_etapa_row, null);
                TextView txtItemTitulo = view.findViewById(R.id.txtItemTitulo);
                TextView txtItemDescricao = view.findViewById(R.id.txtItemDescricao);
                txtItemTitulo.setText(etapas[i].getTitulo((getContext())));
                TextView txtItemNumero = view.findViewById(R.id.txtItemNumero);
                // Formatted with the default locale, so digits follow the device's locale.
                txtItemNumero.setText(String.format("%d",etapas[i].getNumeroEtapa()));
                binding.layItemList.addView(view);
                ImageView imageView = view.findViewById(R.id.imgCheckedEtapa);
                boolean etapaIncompleta = etapasIncompletas.contains(etapas[i]);
                String mensagemError = etapas[i].getDescricaoError(getContext());
                txtItemDescricao.setText(mensagemError);
                // The description shows only when the step is incomplete and has a non-empty error
                // message; complete steps hide it even if a message exists.
                txtItemDescricao.setVisibility((etapaIncompleta && !Util.ehVazio(mensagemError)) ? View.VISIBLE : View.GONE);
                // The marker image is shown for incomplete steps and hidden for complete ones.
                if (etapaIncompleta) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // The index is copied to a final local for the click lambda, so each row reports
                // its own step.
                final int finalI = i;
                view.setOnClickListener(view1 -> {
                    mListener.onEtapaSelecionada(etapas[finalI]);
                });
            }
        }
    }

    /**
     * Contract the host must fulfil: supply the incomplete steps as a non-null list and react to a
     * tapped step.
     */
    public interface CadastroEtapaMenuInterface {
        @NonNull
        List<CadastroEtapaEnum> getEtapasIncompletas();
        void onEtapaSelecionada(CadastroEtapaEnum cadastroEtapaEnum);
    }
}
