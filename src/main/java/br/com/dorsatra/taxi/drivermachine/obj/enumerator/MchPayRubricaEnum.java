/*
 * Payment rubric entries keyed by a numeric rubric id. Each has a name string resource, plus
 * optional description and payment-list resources held as nullable Integers. getFromRubricaId maps
 * an id back to its constant and gives null for a null or unknown id. Description and payment-list
 * text go through Util.getDynamicString. Both return null where the constant declares no resource,
 * as RUBRICA_CARTAO_APP does.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public enum MchPayRubricaEnum {
    RUBRICA_PGTO_PRESENCIAL(1, R.string.rubrica_pgto_presencial, R.string.rubrica_pgto_presencial_descricao, R.string.rubrica_pgto_presencial_pagamentos),
    RUBRICA_FATURADAS(2, R.string.rubrica_faturadas, R.string.rubrica_faturada_descricao, R.string.rubrica_faturada_pagamentos),
    RUBRICA_CARTAO_APP(3, R.string.rubrica_cartao_app, null, null),
    RUBRICA_CUPONS(4, R.string.rubrica_cupons, null, null),
    RUBRICA_PROMOCOES(5, R.string.rubrica_promocoes, null, null),

    /**
     * Ids are not contiguous (1 to 5, then 11, 12 and 31), so lookups must go through
     * getFromRubricaId rather than ordinal.
     */
    RUBRICA_TAXA_CENTRAL(11, R.string.rubrica_taxa_central, R.string.rubrica_taxa_central_descricao, null),
    RUBRICA_TAXA_CANCELAMENTO(12, R.string.rubrica_taxa_cancelamento, R.string.rubrica_taxa_cancelamento_descricao, null),

    RUBRICA_COLETADO(31, R.string.rubrica_coletado, R.string.rubrica_coletado_descricao, null);

    private int rubrica_id;
    private Integer nome;
    private Integer descricao;
    private Integer listaPagamentos;


    MchPayRubricaEnum(int rubrica_id, Integer nome, Integer descricao, Integer listaPagamentos) {
        this.rubrica_id = rubrica_id;
        this.nome = nome;
        this.descricao = descricao;
        this.listaPagamentos = listaPagamentos;
    }

    public int getData(){
        return rubrica_id;
    }

    public static MchPayRubricaEnum getFromRubricaId(Integer rubricaId) {
        if(rubricaId == null) return null;

        MchPayRubricaEnum[] rubrica = values();
        for(int i = 0; i < rubrica.length; i++){
            // rubricaId is unboxed for the comparison with the int: 11 finds RUBRICA_TAXA_CENTRAL,
            // while 6 finds nothing and gives null.
            if(rubrica[i].getData() == rubricaId){
                return rubrica[i];
            }
        }
        return null;
    }

    public String getNome(Context context){
        // Every constant declares a name resource, so, unlike the two getters below, this one
        // never returns null.
        return context.getString(nome);
    }

    public String getDescricao(Context context){
        if(descricao != null)
            return Util.getDynamicString(context, descricao);
        return null;
    }

    public String getListaPagamentos(Context context){
        if(listaPagamentos != null)
            return Util.getDynamicString(context, listaPagamentos);
        return null;
    }
}
