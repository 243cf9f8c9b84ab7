/*
 * Holds an earnings-summary query and its reply. The outer object carries the user, driver and
 * period code to send, and response holds the reply: a ride count, the period balance and a list
 * of per-date amounts. The period bounds are read from the first and last entries of that list,
 * and missing amounts read as zero.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.util.PeriodoView;

public class ResumoGanhosObj extends DefaultObj {

    private String user_id, taxista_id, periodo;
    private ResumoGanhosJson response;

    public ResumoGanhosObj() {
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public ResumoGanhosJson getResponse() {
        return response;
    }

    public void setResponse(ResumoGanhosJson response) {
        this.response = response;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    /**
     * Stores the filter's sigla. A null filter returns early and keeps any earlier period, whereas
     * the String overload would store null.
     */
    public void setPeriodo(PeriodoView.FiltroPeriodo periodo) {
        if (periodo == null)
            return;
        this.periodo = periodo.getSigla();
    }

    public String getPeriodo() {
        return periodo;
    }


    public static class ResumoGanhosJson {
        private Integer quantidade_corridas;
        private Float saldo_ganhos_periodo;
        private ResumoGanhos[] resumo;

        public ResumoGanhosJson() {
        }

        /**
         * Takes the date of the first entry, so the list order defines the period. With entries
         * dated d1, d2, d3 this returns d1 and getPeriodoFim returns d3; with a single entry both
         * return the same date. A null or empty list gives null.
         */
        public String getPeriodoInicio() {
            if (resumo == null || resumo.length == 0)
                return null;
            return resumo[0].getData();
        }

        public String getPeriodoFim() {
            if (resumo == null || resumo.length == 0)
                return null;
            return resumo[resumo.length - 1].getData();
        }

        public Integer getQuantidade_corridas() {
            return quantidade_corridas;
        }

        /**
         * A missing balance reads as 0f, so callers can't tell it apart from a real zero here.
         */
        public Float getSaldoGanhosPeriodo() {
            return saldo_ganhos_periodo == null ? 0f : saldo_ganhos_periodo;
        }

        public ResumoGanhos[] getResumo() {
            return resumo;
        }

        public boolean hasResumo() {
            return resumo != null && resumo.length > 0;
        }
    }

    public static class ResumoGanhos {
        private String data;
        private Float valor;

        /**
         * Tells a missing amount from a real zero, since getValor maps null to 0f.
         */
        public boolean hasValor() {
            return valor != null;
        }

        public Float getValor() {
            return valor == null ? 0f : valor;
        }

        public void setValor(Float valor) {
            this.valor = valor;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

}
