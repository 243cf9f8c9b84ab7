/*
 * Holds the values for registering one event on a ride, and the reply that comes back. The outer
 * object carries the user, driver and ride ids, the event code in registro, the position, an
 * optional stop id and a route polyline. After the call, response holds the parsed reply: an array
 * of stop entries and a status with its name and client message in three language variants.
 * Setting registro also hands the code to CrashUtil, so crash logs show the last event code set.
 */
package br.com.dorsatra.taxi.drivermachine.obj.json;

import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;

public class RegistrarEventoCorridaTaxistaObj extends DefaultObj {
    private static final long serialVersionUID = 1551056819379420855L;
    private String user_id;
    private String taxista_id;
    private String id;
    /**
     * Event code for the ride. setRegistro also reports it to CrashUtil, and writing the field any
     * other way skips that.
     */
    private String registro;
    /**
     * Primitive doubles, so a coordinate that was never set reads 0.0 rather than null.
     */
    private double lng;
    private double lat;
    private RegistrarEventoCorridaTaxistaJson response;
    private String solicitacao_parada_id;
    private String trajeto_polyline;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        // Both CrashUtil calls run on every set, null included, and run before the field changes.
        // The key is registro_corrida.
        CrashUtil.setString("registro_corrida", registro);
        CrashUtil.log("registro_corrida => " + registro);
        this.registro = registro;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public RegistrarEventoCorridaTaxistaJson getResponse() {
        return response;
    }

    public void setResponse(RegistrarEventoCorridaTaxistaJson response) {
        this.response = response;
    }

    /**
     * Static nested reply type. solicitacao_paradas and status_solicitacao stay null when the
     * reply leaves them out.
     */
    public static class RegistrarEventoCorridaTaxistaJson {
        private DetalhesCorridaJson.SolicitacaoParada[] solicitacao_paradas;
        private StatusSolicitacaoJson status_solicitacao;

        public RegistrarEventoCorridaTaxistaJson() {

        }

        public StatusSolicitacaoJson getStatus_solicitacao() {
            return status_solicitacao;
        }

        public void setStatus_solicitacao(StatusSolicitacaoJson status_solicitacao) {
            this.status_solicitacao = status_solicitacao;
        }

        public DetalhesCorridaJson.SolicitacaoParada[] getSolicitacao_paradas() {
            return solicitacao_paradas;
        }

        public void setSolicitacao_paradas(DetalhesCorridaJson.SolicitacaoParada[] solicitacao_paradas) {
            this.solicitacao_paradas = solicitacao_paradas;
        }
    }

    /**
     * An inner (non-static) class, so each instance needs an enclosing
     * RegistrarEventoCorridaTaxistaObj. Name and client message come as base, _en and _es
     * variants, with no selection logic here.
     */
    public class StatusSolicitacaoJson {
        private String status, nome, nome_en, nome_es, mensagem_cliente, mensagem_cliente_en, mensagem_cliente_es;

        public StatusSolicitacaoJson() {
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNome_en() {
            return nome_en;
        }

        public void setNome_en(String nome_en) {
            this.nome_en = nome_en;
        }

        public String getNome_es() {
            return nome_es;
        }

        public void setNome_es(String nome_es) {
            this.nome_es = nome_es;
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
    }

    /**
     * The accessors are camelCase while the field keeps the snake_case name solicitacao_parada_id.
     */
    public void setSolicitacaoParadaId(String solicitacao_parada_id) {
        this.solicitacao_parada_id = solicitacao_parada_id;
    }

    public String getSolicitacaoParadaId() {
        return solicitacao_parada_id;
    }

    public void setTrajetoPolyline(String trajeto_polyline) {
        this.trajeto_polyline = trajeto_polyline;
    }

    public String getTrajetoPolyline() {
        return trajeto_polyline;
    }
}
