/*
 * Shows a photo instruction screen: an optional description and a list of instruction rows, all
 * given as resource ids. newInstance puts them in the argument Bundle, onCreate reads them back,
 * and onCreateView sets the description text or hides it before building one row per instruction.
 * CadastroFotoInstrucao is Serializable so that an array of them can travel in the Bundle.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import br.com.dorsatra.taxi.drivermachine.R;

import java.io.Serializable;

public class CadastroFotoInstrucoesFragment extends Fragment {
    //chaves
    private static final String ARG_LISTA_INSTRUCOES = "lista_instrucoes";
    private static final String ARG_DESCRICAO = "descricao";

    //componentes visuais
    private LinearLayout layListaInstrucoes;

    //variaveis externas
    private CadastroFotoInstrucao[] listaInstrucoes;
    /**
     * String resource id of the description; 0 or below hides the description.
     */
    private int descricaoResource;

    public CadastroFotoInstrucoesFragment() {
    }

    public static CadastroFotoInstrucoesFragment newInstance(int descricaoResource, CadastroFotoInstrucao[] listaInstrucoes) {
        CadastroFotoInstrucoesFragment fragment = new CadastroFotoInstrucoesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DESCRICAO, descricaoResource);
        // Goes in as a Serializable array; onCreate casts it back to CadastroFotoInstrucao[].
        args.putSerializable(ARG_LISTA_INSTRUCOES, listaInstrucoes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listaInstrucoes = (CadastroFotoInstrucao[]) getArguments().getSerializable(ARG_LISTA_INSTRUCOES);
            descricaoResource = getArguments().getInt(ARG_DESCRICAO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cadastro_foto_instrucoes, container, false);
        layListaInstrucoes = view.findViewById(R.id.layListaInstrucoes);

        //carrega dados
        TextView txtDescricao = view.findViewById(R.id.txtDescricao);
        // For example, 0 (as when the argument is missing) hides the TextView instead of calling
        // setText with an invalid resource.
        if(descricaoResource>0) txtDescricao.setText(descricaoResource);
        else txtDescricao.setVisibility(View.GONE);


        preencherItemList();

        return view;
    }

    private void preencherItemList(){
        //limpa antes de recriar
        layListaInstrucoes.removeAllViews();

        // Inflater for the rows; it needs the fragment to be attached, because getContext is used
        // without a null check.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View v;

        // With no list, the container is left empty after the clear above.
        if(listaInstrucoes!=null){
            for (CadastroFotoInstrucao cadastroFotoInstrucao : listaInstrucoes) {
                //inflate view
                v =inflater.inflate(R.layout.cadastro_foto_instrucao_row, null);

                //set atributes
                TextView txtItemTitulo= v.findViewById(R.id.txtItemTitulo);
                // Passes the resource id, so setText(int) resolves the string itself.
                txtItemTitulo.setText(cadastroFotoInstrucao.getTitle());

                TextView txtItemDescricao= v.findViewById(R.id.txtItemDescricao);
                txtItemDescricao.setText(cadastroFotoInstrucao.getDescription());

                ImageView imgItem= v.findViewById(R.id.imgItem);
                // AppCompatResources loads the icon, including vector drawables, through
                // AppCompat.
                imgItem.setImageDrawable(AppCompatResources.getDrawable(getContext(), cadastroFotoInstrucao.getIcon_resource()));

                //adiciona na tela
                layListaInstrucoes.addView(v);
            }
        }

    }

    /**
     * Holds three resource ids: a title string, a description string and an icon drawable.
     */
    public static class CadastroFotoInstrucao implements Serializable{
        //Utiliza resources ao inves de strings
        private int title_resource;
        private int description_resource;
        private int icon_resource;

        public CadastroFotoInstrucao(int title_resource, int description_resource, int icon_resource) {
            this.title_resource = title_resource;
            this.description_resource = description_resource;
            this.icon_resource = icon_resource;
        }

        /**
         * Returns a string resource id, not text.
         */
        public int getTitle() {
            return title_resource;
        }

        public int getDescription() {
            return description_resource;
        }

        public int getIcon_resource() {
            return icon_resource;
        }
    }
}
