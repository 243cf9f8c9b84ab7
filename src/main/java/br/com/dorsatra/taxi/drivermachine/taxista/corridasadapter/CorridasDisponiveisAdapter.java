/*
 * Shows an array of available rides. For each row, getView copies the ride at that position into
 * the base class's fields, decides whether the row is highlighted, and lets the base class draw
 * it.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class CorridasDisponiveisAdapter extends CorridasAdapter {

    private CorridasDisponiveisObj.CorridaJson[] corridasDisponiveis = null;

    public CorridasDisponiveisAdapter(Context context, CorridasDisponiveisObj.CorridaJson[] data) {
        super(context);
        corridasDisponiveis = data;
    }

    @Override
    public int getCount() {
        return corridasDisponiveis.length;
    }

    @Override
    public Object getItem(int i) {
        return corridasDisponiveis[i];
    }

    @Override
    public long getItemId(int i) {
        // The ride id must be a numeric string; otherwise parseLong throws NumberFormatException.
        return Long.parseLong(corridasDisponiveis[i].getId());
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
        alerta = false;
        tipo_operacao = "";
        categoria = "";

        CorridasDisponiveisObj.CorridaJson corridaJson = corridasDisponiveis[position];
        bairro = Util.getSafeString(corridaJson.getBairro_partida());
        cidade = Util.getSafeString(corridaJson.getNome_cidade_partida());
        endereco = Util.getSafeString(corridaJson.getEndereco_partida());
        apelido = Util.getSafeString(corridaJson.getApelido_endereco_partida());
        nota = Util.getSafeString(corridaJson.getAviso_taxista());
        obs = Util.getSafeString(corridaJson.getObservacao());
        tipo_operacao = Util.getSafeString(corridaJson.getTipo_operacao());
        categoria = Util.getSafeString(corridaJson.getNome_categoria());
        // The payment label is built from payment type, company and discount, using the context of
        // the parent list.
        pagamento = Util.formatTipoPagamento(corridaJson.getTipo_pagamento(), corridaJson.getNomeEmpresa(), corridaJson.getPerc_desconto(), parent.getContext());
        // A row is highlighted when its discount is above zero or its bandeira name is non-empty.
        // A null discount counts as none, so perc_desconto null with no bandeira leaves alerta
        // false, while perc_desconto 5 sets it.
        boolean isDescontoValido = corridaJson.getPerc_desconto() != null && corridaJson.getPerc_desconto() > 0;
        boolean isBandeiraInformada = !Util.ehVazio(corridaJson.getNome_bandeira_chamada());

        if (isDescontoValido || isBandeiraInformada) alerta = true;

        return super.getView(position, convertView, parent);
    }
}
