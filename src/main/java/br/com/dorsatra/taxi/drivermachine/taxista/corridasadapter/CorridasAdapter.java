/*
 * Turns arrays of a driver's rides into list rows. createAdapter picks one of three subclasses
 * from the runtime type of the array it gets. Each subclass copies one ride's data into the
 * protected fields here and then calls getView, which fills the shared row layout from those
 * fields. These fields are per-row scratch state shared between subclass and base class, so they
 * must be set before super.getView runs, and each call overwrites what the previous row left. Rows
 * are recycled, so every view is explicitly shown or hidden on each call.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.corridasadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public abstract class CorridasAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected String bairro="", cidade="", endereco="", apelido="", nota="", pagamento="", obs="", nome_cidade_bandeira="", tipo_operacao="", categoria="";
    protected boolean alerta = false;

    /**
     * Checks the runtime array type: available rides first, then pending rides. Anything else,
     * null included, goes to the scheduled-rides adapter, and a non-null array of another type
     * makes that cast throw ClassCastException.
     */
    public static CorridasAdapter createAdapter(Context context, Serializable data) {
        if(data instanceof CorridasDisponiveisObj.CorridaJson[]) return new CorridasDisponiveisAdapter(context, (CorridasDisponiveisObj.CorridaJson[]) data);
        if (data instanceof CorridasPendentesObj.CorridaPendenteJson[]) return new CorridasPendentesAdapter(context, (CorridasPendentesObj.CorridaPendenteJson[]) data);
        return new CorridasProgramadasAdapter(context, (CorridasProgramadasObj.CorridaProgramadaJson[]) data);
    }

    /**
     * The bandeira city name is loaded once here and kept for the adapter's life; getView compares
     * each ride's city against it.
     */
    public CorridasAdapter(Context context) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConfiguracaoTaxistaSetupObj config = ConfiguracaoTaxistaSetupObj.carregar(context);
        nome_cidade_bandeira = config.getNomeCidadeBandeira();
    }

    /**
     * These three return values make a bare base adapter show no rows; each subclass overrides
     * them with its own array.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Subclasses may inflate another layout, but it must contain every view id getView looks up,
     * since the lookups are used without null checks.
     */
    protected View getRowView(ViewGroup parent) {
        return mInflater.inflate(R.layout.corrida_taxista_row, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row may still show the previous ride's data, which is why each block below
        // sets both the text and the visibility.
        View view = (convertView == null) ? getRowView(parent) : convertView;

        TextView txtTipoOperacao = view.findViewById(R.id.txtTipoOperacao);
        if (DetalhesCorridaJson.TIPO_OPERACAO_ENTREGA.equals(tipo_operacao)) {
            txtTipoOperacao.setText(R.string.entrega);
            txtTipoOperacao.setVisibility(View.VISIBLE);
        } else {
            txtTipoOperacao.setVisibility(View.GONE);
        }

        TextView txtEndereco = view.findViewById(R.id.txtEndereco);
        // Builds "endereco - bairro, cidade". The city is added only when it differs, ignoring
        // case, from the bandeira city. Example: "Rua A, 10", "Centro", "Campinas" with bandeira
        // city "Sao Paulo" gives "Rua A, 10 - Centro, Campinas"; with apelido "Casa" it becomes
        // "Casa, Rua A, 10 - Centro, Campinas".
        String enderecoBairro = endereco;
        if (!Util.ehVazio(bairro)) enderecoBairro += " - " + bairro;
        if (!Util.ehVazio(cidade) && !cidade.equalsIgnoreCase(nome_cidade_bandeira)) enderecoBairro += ", " + cidade;
        txtEndereco.setText(Util.ehVazio(apelido) ? enderecoBairro : apelido + ", " + enderecoBairro);

        TextView txtNota = view.findViewById(R.id.txtNota);
        txtNota.setText(nota);
        if (Util.ehVazio(nota)) {
            txtNota.setVisibility(View.GONE);
            view.findViewById(R.id.imgNota).setVisibility(View.GONE);
        } else {
            txtNota.setVisibility(View.VISIBLE);
            view.findViewById(R.id.imgNota).setVisibility(View.VISIBLE);
        }

        TextView txtPagamento = view.findViewById(R.id.txtPagamento);
        // The text is replaced only when there is a payment label; when the label is empty, the
        // view and its icon are hidden, so any old text stays invisible.
        if (!Util.ehVazio(pagamento)) txtPagamento.setText(pagamento);
        int visibility = Util.ehVazio(pagamento) ? View.GONE : View.VISIBLE;
        txtPagamento.setVisibility(visibility);
        view.findViewById(R.id.imgPagamento).setVisibility(visibility);

        TextView txtObs = view.findViewById(R.id.txtObs);
        txtObs.setText(obs);
        if (Util.ehVazio(obs)) {
            txtObs.setVisibility(View.GONE);
            view.findViewById(R.id.imgObs).setVisibility(View.GONE);
        } else {
            txtObs.setVisibility(View.VISIBLE);
            view.findViewById(R.id.imgObs).setVisibility(View.VISIBLE);
        }

        TextView txtCategoria =  view.findViewById(R.id.txtCategoria);
        ImageView imgCategoria =  view.findViewById(R.id.imgCategoria);
        txtCategoria.setVisibility(Util.ehVazio(categoria) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.imgCategoria).setVisibility(Util.ehVazio(categoria) ? View.GONE : View.VISIBLE);
        // The label is set even when hidden, and the icon follows the same delivery check used for
        // the operation label above.
        txtCategoria.setText("Categoria: "+categoria);
        if(DetalhesCorridaJson.TIPO_OPERACAO_ENTREGA.equals(tipo_operacao)) {
            imgCategoria.setImageDrawable(ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_categoria_entrega, null));
        } else {
            imgCategoria.setImageDrawable(ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_categoria, null));
        }

        // alerta is set by subclasses, for example when a ride has a discount, and switches the
        // row to the yellow background.
        view.findViewById(R.id.layCorridaTaxistaRow).setBackgroundResource(alerta ? R.drawable.racelistboxyellowxml : R.drawable.racelistboxxml);

        return view;
    }

}
