/*
 * Carries a repeat taxi request keyed by user, client and request ids. After the call, response
 * holds the reply's id and a status with a name and a client message. Both reply types are inner
 * classes, so their instances belong to an enclosing SolicitarTaxiNovamenteObj.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;

public class SolicitarTaxiNovamenteObj extends DefaultObj {
    private static final long serialVersionUID = 1053245905594016336L;
    private String user_id;
    private String cliente_id;
    private String id;
    private SolicitarTaxiNovamenteJson response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SolicitarTaxiNovamenteJson getResponse() {
        return response;
    }

    public void setResponse(SolicitarTaxiNovamenteJson response) {
        this.response = response;
    }

    /**
     * Reply holder. Its status is assigned directly, with none of the transition check that
     * SolicitarTaxiObj applies.
     */
    public class SolicitarTaxiNovamenteJson {
        private String id;
        private StatusSolicitacaoObj statusSolicitacao;

        public SolicitarTaxiNovamenteJson() {

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public StatusSolicitacaoObj getStatusSolicitacao() {
            return statusSolicitacao;
        }

        /**
         * The setter is named after the status_solicitacao key, while the field and the getter use
         * statusSolicitacao.
         */
        public void setStatus_solicitacao(StatusSolicitacaoObj statusSolicitacao) {
            this.statusSolicitacao = statusSolicitacao;
        }
    }

    /**
     * A plain status holder with a single language variant of name and message. setStatus assigns
     * without any check.
     */
    public class StatusSolicitacaoObj {
        private String status, nome, mensagem_cliente;

        public StatusSolicitacaoObj() {

        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getMensagem_cliente() {
            return mensagem_cliente;
        }

        public void setMensagem_cliente(String mensagem_cliente) {
            this.mensagem_cliente = mensagem_cliente;
        }
    }

}
