/*
 * Lists credit-management options, each a MetodoGestaoCredito carrying a title, a description, an
 * icon resource and a click listener. The caller builds the option array and supplies the
 * behaviour through the listeners. The adapter only displays the options in array order and makes
 * each whole row trigger its option's listener.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.R;

public class GestaoCreditoAdapter extends RecyclerView.Adapter<GestaoCreditoAdapter.MetodoHolder>{
    Context ctx;
    LayoutInflater mInflater;
    MetodoGestaoCredito[] dados;

    public GestaoCreditoAdapter(Context context, MetodoGestaoCredito[] dados) {
        this.ctx = context;
        this.mInflater = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE  );
        this.dados = dados;
    }

    /**
     * Replaces the array without notifying the adapter; the caller must request the redraw.
     */
    public void setDados(MetodoGestaoCredito[] dados) {
        this.dados = dados;
    }

    @NonNull
    @Override
    public MetodoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.list_metodo_item, parent, false);
        return new MetodoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MetodoHolder holder, int position) {
        // Reads the nested class's private fields directly, which the enclosing class is allowed
        // to do.
        holder.txtTitulo.setText(dados[position].titulo);
        holder.txtDescricao.setText(dados[position].descricao);
        // icon_resource_id must be set to a drawable resource before binding, since it is resolved
        // here for every bound row.
        holder.imgIcone.setImageDrawable(ctx.getDrawable(dados[position].icon_resource_id));
        // The listener is set on every bind, even when it is null. This replaces whatever listener
        // a recycled row had from its previous option.
        holder.view.setOnClickListener(dados[position].getOnClickListener());
    }

    @Override
    public int getItemCount() {
        if (dados == null) {
            return 0;
        } else {
            return dados.length;
        }
    }

    public static class MetodoHolder extends RecyclerView.ViewHolder{

        /**
         * Keeps the root row view so the click listener covers the whole item.
         */
        View view;
        TextView txtTitulo;
        TextView txtDescricao;
        ImageView imgIcone;

        public MetodoHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            txtTitulo = itemView.findViewById(R.id.txtTitulo);
            txtDescricao = itemView.findViewById(R.id.txtDescricao);
            imgIcone = itemView.findViewById(R.id.imgIcone);
        }
    }

    /**
     * Plain holder for one option. The adapter reads its fields as they stand at bind time, so
     * changes made after binding show only when the row is rebound.
     */
    public static class MetodoGestaoCredito {
        private String titulo;
        private String descricao;
        private int icon_resource_id;
        private View.OnClickListener onClickListener;

        public int getIcon_resource_id() {
            return icon_resource_id;
        }

        public void setIcon_resource_id(int icon_resource_id) {
            this.icon_resource_id = icon_resource_id;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
