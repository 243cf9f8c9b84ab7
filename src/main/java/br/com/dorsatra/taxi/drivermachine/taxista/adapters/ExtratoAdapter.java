/*
 * Binds an array of statement entries to a RecyclerView in reverse order. Each row shows the
 * entry's name, its amount formatted with the currency code read once from the driver
 * configuration, and its formatted date and time. A null array yields an empty list.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class ExtratoAdapter extends RecyclerView.Adapter<ExtratoAdapter.ExtratoHolder>{
    Context ctx;
    LayoutInflater mInflater;
    ObterExtratoObj.ExtratoItem[] dados;
    String moeda;

    public ExtratoAdapter(Context context, ObterExtratoObj.ExtratoItem[] dados) {
        this.ctx = context;
        this.mInflater = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE  );
        this.dados = dados;
        // The currency code is loaded only here, so a later change to the configuration is not
        // reflected until a new adapter is built.
        moeda = ConfiguracaoTaxistaSetupObj.carregar(ctx).getSiglaMoeda();
    }

    /**
     * Only swaps the array; the caller must notify the adapter for the list to redraw.
     */
    public void setDados(ObterExtratoObj.ExtratoItem[] dados) {
        this.dados = dados;
    }

    @NonNull
    @Override
    public ExtratoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.list_extrato_item, parent, false);
        return new ExtratoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExtratoHolder holder, int position) {
        // Positions count from the end of the array. With three items, position 0 shows dados[2]
        // and position 2 shows dados[0].
        ObterExtratoObj.ExtratoItem extratoItem = dados[dados.length - 1 - position];
        holder.txtTitulo.setText(extratoItem.getNome());
        holder.txtValor.setText(Util.formatarMoeda(extratoItem.getValor(), moeda));
        holder.txtDataHora.setText(Util.formataDataHoraExtrato(extratoItem.getData_hora()));
    }

    @Override
    public int getItemCount() {
        if (dados == null) {
            return 0;
        } else {
            return dados.length;
        }
    }

    public static class ExtratoHolder extends RecyclerView.ViewHolder{

        private TextView txtTitulo;
        private TextView txtValor;
        private TextView txtDataHora;

        public ExtratoHolder(@NonNull View itemView) {
            super(itemView);
            txtTitulo = itemView.findViewById(R.id.txtTitulo);
            txtValor = itemView.findViewById(R.id.txtValor);
            txtDataHora = itemView.findViewById(R.id.txtDataHora);
        }
    }
}
