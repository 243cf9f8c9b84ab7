/*
 * Shows an array of pending rides. getView fills the shared fields the same way as the
 * available-rides adapter, with the same highlight rule, and lets the base class draw the row. It
 * then rewrites the address, note, observation and payment views of the returned row. Its address
 * text differs from the base: endereco and bairro are always joined with " - ", and the city is
 * never added. Category, operation type and background stay as the base class drew them.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class CorridasPendentesAdapter extends CorridasAdapter {
    private CorridasPendentesObj.CorridaPendenteJson[] corridasPendentes = null;

    public CorridasPendentesAdapter(Context context, CorridasPendentesObj.CorridaPendenteJson[] data) {
        super(context);
        corridasPendentes = data;
    }

    @Override
    public int getCount() {
        return corridasPendentes.length;
    }

    @Override
    public Object getItem(int position) {
        return corridasPendentes[position];
    }

    @Override
    public long getItemId(int position) {
        // The ride id must be a numeric string; otherwise parseLong throws NumberFormatException.
        return Long.parseLong(corridasPendentes[position].getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no reset block here, but every field the base class reads is assigned from this
        // ride, so nothing carries over from the previous row.
        CorridasPendentesObj.CorridaPendenteJson corridaJson = corridasPendentes[position];
        bairro = Util.getSafeString(corridaJson.getBairro_partida());
        cidade = Util.getSafeString(corridaJson.getNome_cidade_partida());
        endereco = Util.getSafeString(corridaJson.getEndereco_partida());
        apelido = Util.getSafeString(corridaJson.getApelido_endereco_partida());
        nota = Util.getSafeString(corridaJson.getAviso_taxista());
        obs = Util.getSafeString(corridaJson.getObservacao());
        pagamento = Util.formatTipoPagamento(corridaJson.getTipo_pagamento(), corridaJson.getNomeEmpresa(), corridaJson.getPerc_desconto(), parent.getContext());
        tipo_operacao = Util.getSafeString(corridaJson.getTipo_operacao());
        categoria = Util.getSafeString(corridaJson.getNome_categoria());
        alerta = false;

        // Highlight rule: a discount above zero or a non-empty bandeira name; a null discount
        // counts as none.
        boolean isDescontoValido = corridaJson.getPerc_desconto() != null && corridaJson.getPerc_desconto() > 0;
        boolean isBandeiraInformada = !Util.ehVazio(corridaJson.getNome_bandeira_chamada());

        if (isDescontoValido || isBandeiraInformada) alerta = true;

        // This must run after all fields are assigned; the view it returns is then edited in
        // place.
        View view = super.getView(position, convertView, parent);

        TextView txtEndereco = view.findViewById(R.id.txtEndereco);
        // Replaces the base class's address text. For example, endereco "Rua A" with an empty
        // bairro gives "Rua A - ", and no city suffix appears even when the city differs from the
        // bandeira city.
        String enderecoBairro = endereco + " - " + bairro;
        txtEndereco.setText(Util.ehVazio(apelido) ? enderecoBairro : apelido + ", " + enderecoBairro);

        // Notes, observation and payment repeat the base class's show/hide rules on the same
        // fields, so they end in the state the base class already set.
        TextView txtNota = view.findViewById(R.id.txtNota);
        txtNota.setText(nota);
        if (Util.ehVazio(nota)) {
            txtNota.setVisibility(View.GONE);
            view.findViewById(R.id.imgNota).setVisibility(View.GONE);
        } else {
            txtNota.setVisibility(View.VISIBLE);
            view.findViewById(R.id.imgNota).setVisibility(View.VISIBLE);
        }

        TextView txtObs = view.findViewById(R.id.txtObs);
        txtObs.setText(obs);
        if (Util.ehVazio(obs)) {
            txtObs.setVisibility(View.GONE);
            view.findViewById(R.id.imgObs).setVisibility(View.GONE);
        } else {
            txtObs.setVisibility(View.VISIBLE);
            view.findViewById(R.id.imgObs).setVisibility(View.VISIBLE);
        }

        TextView txtPagamento = view.findViewById(R.id.txtPagamento);
        if (!Util.ehVazio(pagamento)) txtPagamento.setText(pagamento);
        int visibility = Util.ehVazio(pagamento) ? View.GONE : View.VISIBLE;
        txtPagamento.setVisibility(visibility);
        view.findViewById(R.id.imgPagamento).setVisibility(visibility);

        return view;
    }


}
