/*
 * Models a taxi request and its reply, and guards changes to the reply's status. The outer object
 * holds the user id and a SolicitacaoObj with the pickup address, coordinates, passenger details
 * and required vehicle features. Both are transient, so Java serialization keeps only response.
 * The reply type SolicitarTaxiJson carries the request id and a StatusSolicitacaoObj; their
 * constructors blank the related CrashUtil keys and their setters fill them again.
 * StatusSolicitacaoObj.setStatus accepts a new status only when
 * StatusSolicitacaoEnum.checkTransition allows the move from the current one, so updates have to
 * come in an order that check permits.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class SolicitarTaxiObj extends DefaultObj {
    private static final long serialVersionUID = -6824062642179209837L;
    /**
     * Transient, so Java serialization leaves the user id out.
     */
    private transient String user_id;
    /**
     * The field initializer creates an empty request bound to this object, so getSolicitacao
     * returns non-null until setSolicitacao is given null.
     */
    private transient SolicitacaoObj solicitacao = new SolicitacaoObj();
    private SolicitarTaxiJson response;

    public SolicitarTaxiObj() {
    }

    public SolicitarTaxiJson getResponse() {
        return response;
    }

    public void setResponse(SolicitarTaxiJson response) {
        this.response = response;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the held instance itself, so changes made through it show up in this request.
     */
    public SolicitacaoObj getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(SolicitacaoObj solicitacao) {
        this.solicitacao = solicitacao;
    }

    /**
     * An inner class, so each reply instance belongs to an enclosing SolicitarTaxiObj.
     */
    public class SolicitarTaxiJson {
        private String id;
        private StatusSolicitacaoObj statusSolicitacao;

        /**
         * Blanks the solicitacao_id key on each construction, so crash logs don't keep an id from
         * an earlier reply until setId runs.
         */
        public SolicitarTaxiJson() {
            CrashUtil.setString("solicitacao_id", "");
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            // Records the id before assigning it. A null id is passed to CrashUtil as it is.
            CrashUtil.setString("solicitacao_id", id);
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

    public class StatusSolicitacaoObj {
        private String status, nome, nome_en, nome_es, mensagem_cliente, mensagem_cliente_en, mensagem_cliente_es;
        /**
         * Primitive booleans, false unless the reply sets them.
         */
        private boolean requer_valor, requer_obs;

        /**
         * Blanks the status_solicitacao key, so a fresh status object starts with an empty value
         * in crash logs.
         */
        public StatusSolicitacaoObj() {
            CrashUtil.setString("status_solicitacao", "");
        }

        public boolean getRequer_valor() {
            return requer_valor;
        }

        public void setRequer_valor(boolean requer_valor) {
            this.requer_valor = requer_valor;
        }

        public boolean getRequer_obs() {
            return requer_obs;
        }

        public void setRequer_obs(boolean requer_obs) {
            this.requer_obs = requer_obs;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Asks checkTransition about the move from the current status to the new one; on the first
         * call the current status is null. If allowed, it logs, records the key, assigns and
         * returns true. If refused, it logs the value with a (REJEITADO) suffix, reports an
         * exception through CrashUtil, keeps the old status and returns false. For example, with
         * the status at A and a refused move to B, the status stays A and the false result tells
         * the caller the update was dropped.
         */
        public boolean setStatus(String status) {
            if (StatusSolicitacaoEnum.checkTransition(this.status, status)) {
                CrashUtil.log("status_solicitacao => " + status);
                CrashUtil.setString("status_solicitacao", status);
                this.status = status;
                return true;
            } else {
                CrashUtil.log("status_solicitacao => " + status + "(REJEITADO)");
                CrashUtil.logException(new Exception("Prevenção para mudança de status indevida."));
            }
            return false;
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

        public String getNome_es() {
            return nome_es;
        }

        public void setNome_es(String nome_es) {
            this.nome_es = nome_es;
        }

        public String getNome_en() {
            return nome_en;
        }

        public void setNome_en(String nome_en) {
            this.nome_en = nome_en;
        }

        /**
         * Passes the base, _en and _es names, in that order, to Util.getMessageFromIdioma, which
         * picks the one to show. The raw variants stay readable through their own getters.
         */
        public String getNomeCorreto() {
            return Util.getMessageFromIdioma(nome, nome_en, nome_es);
        }


        public String getMensagem_cliente_es() {
            return mensagem_cliente_es;
        }

        public void setMensagem_cliente_es(String mensagem_cliente_es) {
            this.mensagem_cliente_es = mensagem_cliente_es;
        }

        public String getMensagem_cliente_en() {
            return mensagem_cliente_en;
        }

        public void setMensagem_cliente_en(String mensagem_cliente_en) {
            this.mensagem_cliente_en = mensagem_cliente_en;
        }

        /**
         * Same selection as getNomeCorreto, applied to the client message variants.
         */
        public String getMensagem_clienteCorreta() {
            return Util.getMessageFromIdioma(mensagem_cliente, mensagem_cliente_en, mensagem_cliente_es);
        }
    }

    /**
     * The request payload. Passenger count, city id and coordinates are boxed and stay null until
     * set, while the feature flags are primitive and default to false.
     */
    public class SolicitacaoObj {

        private String cliente_id, nome_passageiro, telefone_passageiro, endereco_partida,
                bairro_partida, cep_partida, taxista_id, apelido_endereco_partida, complemento_partida,
                observacao, idioma_id;
        private Integer passageiros, cidade_partida_id;
        private Double lat_partida, lng_partida;
        /**
         * Flags the request asks of the vehicle or driver. An unset flag reads false.
         */
        private boolean motorista_mulher, aceita_cartao_credito, aceita_cartao_debito, aceita_animais,
                aceita_encomendas, adaptado_cadeirante;

        public String getCliente_id() {
            return cliente_id;
        }

        public void setCliente_id(String cliente_id) {
            this.cliente_id = cliente_id;
        }

        public String getNome_passageiro() {
            return nome_passageiro;
        }

        public void setNome_passageiro(String nome_passageiro) {
            this.nome_passageiro = nome_passageiro;
        }

        public String getTelefone_passageiro() {
            return telefone_passageiro;
        }

        public void setTelefone_passageiro(String telefone_passageiro) {
            this.telefone_passageiro = telefone_passageiro;
        }

        public Integer getPassageiros() {
            return passageiros;
        }

        /**
         * Boxed Integer, so an unset passenger count stays null rather than 0.
         */
        public void setPassageiros(Integer passageiros) {
            this.passageiros = passageiros;
        }

        public boolean isMotorista_mulher() {
            return motorista_mulher;
        }

        public void setMotorista_mulher(boolean motorista_mulher) {
            this.motorista_mulher = motorista_mulher;
        }

        public boolean isAceita_cartao_credito() {
            return aceita_cartao_credito;
        }

        public void setAceita_cartao_credito(boolean aceita_cartao_credito) {
            this.aceita_cartao_credito = aceita_cartao_credito;
        }

        public boolean isAceita_cartao_debito() {
            return aceita_cartao_debito;
        }

        public void setAceita_cartao_debito(boolean aceita_cartao_debito) {
            this.aceita_cartao_debito = aceita_cartao_debito;
        }

        public boolean isAceita_animais() {
            return aceita_animais;
        }

        public void setAceita_animais(boolean aceita_animais) {
            this.aceita_animais = aceita_animais;
        }

        public boolean isAceita_encomendas() {
            return aceita_encomendas;
        }

        public void setAceita_encomendas(boolean aceita_encomendas) {
            this.aceita_encomendas = aceita_encomendas;
        }

        public boolean isAdaptado_cadeirante() {
            return adaptado_cadeirante;
        }

        public void setAdaptado_cadeirante(boolean adaptado_cadeirante) {
            this.adaptado_cadeirante = adaptado_cadeirante;
        }

        public String getIdioma_id() {
            return idioma_id;
        }

        /**
         * Plain string id with no validation here. An unset value stays null.
         */
        public void setIdioma_id(String idioma_id) {
            this.idioma_id = idioma_id;
        }

        public String getObservacao() {
            return observacao;
        }

        public void setObservacao(String observacao) {
            this.observacao = observacao;
        }

        public String getEndereco_partida() {
            return endereco_partida;
        }

        public void setEndereco_partida(String endereco_partida) {
            this.endereco_partida = endereco_partida;
        }

        public String getComplemento_partida() {
            return complemento_partida;
        }

        public void setComplemento_partida(String complemento_partida) {
            this.complemento_partida = complemento_partida;
        }

        public String getBairro_partida() {
            return bairro_partida;
        }

        public void setBairro_partida(String bairro_partida) {
            this.bairro_partida = bairro_partida;
        }

        public Integer getCidade_partida_id() {
            return cidade_partida_id;
        }

        public void setCidade_partida_id(Integer cidade_partida_id) {
            this.cidade_partida_id = cidade_partida_id;
        }

        public String getCep_partida() {
            return cep_partida;
        }

        public void setCep_partida(String cep_partida) {
            this.cep_partida = cep_partida;
        }

        public Double getLat_partida() {
            return lat_partida;
        }

        /**
         * Boxed Double, so an unknown pickup latitude can stay null rather than reading 0.0;
         * setLng_partida works the same way.
         */
        public void setLat_partida(Double lat_partida) {
            this.lat_partida = lat_partida;
        }

        public Double getLng_partida() {
            return lng_partida;
        }

        public void setLng_partida(Double lng_partida) {
            this.lng_partida = lng_partida;
        }

        public String getTaxista_id() {
            return taxista_id;
        }

        public void setTaxista_id(String taxista_id) {
            this.taxista_id = taxista_id;
        }

        public String getApelido_endereco_partida() {
            return apelido_endereco_partida;
        }

        public void setApelido_endereco_partida(String apelido_endereco_partida) {
            this.apelido_endereco_partida = apelido_endereco_partida;
        }
    }

}
