/*
 * Holds a balance query and its reply. The outer object carries the user, the driver and a period
 * filter, and response holds the overall, period and previous balances, the period bounds, an
 * entry count and a breakdown by item. Each breakdown item looks up its rubrica_id in
 * MchPayRubricaEnum to get a localized title, description and payment list. When no constant
 * matches, the title falls back to the titulo from the reply and the other two return null.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.MchPayRubricaEnum;
import br.com.dorsatra.taxi.drivermachine.util.PeriodoView;

public class SaldoObj extends DefaultObj {
    private static final long serialVersionUID = -6824062642179209837L;
    /**
     * Transient, so Java serialization leaves user_id out while taxista_id and periodo are kept.
     */
    private transient String user_id;
    private String taxista_id;
    /**
     * Kept as the filter object itself, unlike ResumoGanhosObj, which stores only the filter's
     * sigla string.
     */
    private PeriodoView.FiltroPeriodo periodo;
    private SaldoResponse response;

    public SaldoObj() {
    }

    public SaldoResponse getResponse() {
        return response;
    }

    public void setResponse(SaldoResponse response) {
        this.response = response;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public PeriodoView.FiltroPeriodo getPeriodo() {
        return periodo;
    }

    public void setPeriodo(PeriodoView.FiltroPeriodo periodo) {
        this.periodo = periodo;
    }

    /**
     * Balances are boxed Floats and stay null when the reply leaves them out. Only getQuantidade
     * turns a missing count into 0.
     */
    public class SaldoResponse {
        private Float saldo, saldo_periodo, saldo_anterior;
        private String periodo_fim, periodo_inicio;
        private Integer quantidade_lancamentos;
        private SaldoResumoObj[] resumo;

        public SaldoResponse() {
        }

        public Float getSaldo() {
            return saldo;
        }

        public String getPeriodo_fim() {
            return periodo_fim;
        }

        public String getPeriodo_inicio() {
            return periodo_inicio;
        }

        public Float getSaldo_periodo() {
            return saldo_periodo;
        }

        public Float getSaldo_anterior() {
            return saldo_anterior;
        }

        public SaldoResumoObj[] getResumo() {
            return resumo;
        }

        public Integer getQuantidade() {
            return quantidade_lancamentos == null ? 0 : quantidade_lancamentos;
        }
    }

    public static class SaldoResumoObj {
        private Float saldo;
        private Integer categoria;
        private Integer quantidade_lancamentos;
        private Integer rubrica_id;
        private String titulo;


        public Float getSaldo() {
            return saldo;
        }

        /**
         * True only when categoria equals 1. Null or any other value gives false.
         */
        public boolean isCategoria() {
            return categoria != null && 1 == categoria;
        }

        /**
         * Prefers the localized name of the matching enum constant. When rubrica_id matches no
         * constant, it falls back to the titulo sent in the reply.
         */
        public String getTituloRubrica(Context context) {
            MchPayRubricaEnum rubrica = MchPayRubricaEnum.getFromRubricaId(rubrica_id);
            if (rubrica != null)
                return rubrica.getNome(context);
            return titulo;
        }

        public MchPayRubricaEnum getRubricaEnum() {
            return MchPayRubricaEnum.getFromRubricaId(rubrica_id);
        }

        /**
         * Unlike getTituloRubrica there is no fallback: with no matching constant the result is
         * null, and getPagamentosRubrica behaves the same way.
         */
        public String getDescricaoRubrica(Context context) {
            MchPayRubricaEnum rubrica = MchPayRubricaEnum.getFromRubricaId(rubrica_id);
            if (rubrica != null)
                return rubrica.getDescricao(context);
            return null;
        }

        public String getPagamentosRubrica(Context context) {
            MchPayRubricaEnum rubrica = MchPayRubricaEnum.getFromRubricaId(rubrica_id);
            if (rubrica != null)
                return rubrica.getListaPagamentos(context);
            return null;
        }


        public Integer getQuantidade() {
            return quantidade_lancamentos == null ? 0 : quantidade_lancamentos;
        }

        /**
         * Tells a missing count from zero, since getQuantidade maps null to 0.
         */
        public boolean temQuantidade() {
            return quantidade_lancamentos != null;
        }
    }

}
