/*
 * Shows an array of scheduled rides in a separate row layout that adds a schedule line. getView
 * resets and fills the shared fields and highlights a row only for a discount. The base class
 * fills the common views, and then the schedule text is built from date, time and lead time.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class CorridasProgramadasAdapter extends CorridasAdapter {
    private CorridasProgramadasObj.CorridaProgramadaJson[] corridasProgramadas = null;

    public CorridasProgramadasAdapter(Context context, CorridasProgramadasObj.CorridaProgramadaJson[] data) {
        super(context);
        corridasProgramadas = data;
    }

    @Override
    public int getCount() {
        return corridasProgramadas.length;
    }

    @Override
    public Object getItem(int position) {
        return corridasProgramadas[position];
    }

    @Override
    public long getItemId(int position) {
        return Long.parseLong(corridasProgramadas[position].getId());
    }

    @Override
    protected View getRowView(ViewGroup parent) {
        // This layout must hold all the base class's view ids plus txtAgenda and imgAgenda.
        return mInflater.inflate(R.layout.corrida_programada_taxista_row, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Clears what the previous row left in the shared fields before this ride's values are
        // read.
        bairro = "";
        endereco = "";
        nota = "";
        obs = "";
        pagamento = "";
        apelido = "";
        tipo_operacao = "";
        categoria = "";
        alerta = false;

        CorridasProgramadasObj.CorridaProgramadaJson corridaJson = corridasProgramadas[position];
        bairro = Util.getSafeString(corridaJson.getBairro_partida());
        cidade = Util.getSafeString(corridaJson.getNome_cidade_partida());
        apelido = Util.getSafeString(corridaJson.getApelido_endereco_partida());
        endereco = Util.getSafeString(corridaJson.getEndereco_partida());
        nota = Util.getSafeString(corridaJson.getAviso_taxista());
        obs = Util.getSafeString(corridaJson.getObservacao());
        tipo_operacao = Util.getSafeString(corridaJson.getTipo_operacao());
        categoria = Util.getSafeString(corridaJson.getNome_categoria());
        // dataHora is the date followed by the time and is used only in the emptiness test;
        // dataHoraOriginal keeps the bare date for formatting.
        String dataHora = Util.getSafeString(corridaJson.getData());
        String dataHoraOriginal = dataHora;
        String hora = Util.getSafeString(corridaJson.getHora());
        dataHora += hora;
        String antecedencia = Util.getSafeString(corridaJson.getAntecedencia());
        pagamento = Util.formatTipoPagamento(corridaJson.getTipo_pagamento(), corridaJson.getNomeEmpresa(), corridaJson.getPerc_desconto(), parent.getContext());

        // Unlike the other two adapters, the bandeira name is not checked, so only a discount
        // above zero highlights a scheduled row.
        if (corridaJson.getPerc_desconto() != null && corridaJson.getPerc_desconto() > 0) alerta = true;

        View view = super.getView(position, convertView, parent);

        // The schedule line and icon are hidden when date and time are both empty, or when hora is
        // shorter than five characters.
        TextView txtAgenda = view.findViewById(R.id.txtAgenda);
        // hora is expected as "HH:mm"
        if (Util.ehVazio(dataHora) || hora.length() < 5) {
            txtAgenda.setVisibility(View.GONE);
            view.findViewById(R.id.imgAgenda).setVisibility(View.GONE);
        } else {
            // Characters 0-1 and 3-4 of hora are used, so "14:30" becomes "14h30". With
            // antecedencia "30", the text reads formatted date, " - 14h30  (", the abvantecedencia
            // string, " 30 ", the min string and ")". An empty date with a valid hora still passes
            // the check.
            txtAgenda.setText(Util.getDataFormatada(dataHoraOriginal) + " - " + hora.substring(0, 2) + "h" + hora.substring(3, 5) + "  (" + txtAgenda.getContext().getResources().getString(R.string.abvantecedencia) + " " + antecedencia + " " + txtAgenda.getContext().getResources().getString(R.string.min) + ")");
            txtAgenda.setVisibility(View.VISIBLE);
            view.findViewById(R.id.imgAgenda).setVisibility(View.VISIBLE);
        }

        return  view;
    }


}
