// Stand-in for the app's server, which can't be had here: the server's in-memory state, loaded
// from backend.json with Gson. Field names are the JSON keys of that file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Dados {

    /** The one central (bandeira) this server runs. */
    public Bandeira bandeira;
    public List<Taxista> taxistas = new ArrayList<>();
    public List<Solicitacao> solicitacoes = new ArrayList<>();
    /** Push acknowledgements and uploaded ride logs (RotasPush). */
    public RotasPush.Registros push = new RotasPush.Registros();
    public DadosCreditos creditos = new DadosCreditos();
    /** Panic alerts received (taxista/panico): taxista_id, lat, lng. */
    public List<Map<String, String>> panicos = new ArrayList<>();
    public Publico publico = new Publico();
    /** What registrations are made from, and the address lookups (Cadastro.java). */
    public Cadastro cadastro = new Cadastro();
    /** Following a ride: passengers, stops, marks, fares, history, authorizations (DadosCorrida.java). */
    public DadosCorrida corrida = new DadosCorrida();
    /** The oldest app version (versionName) allowed to accept rides; null: any. */
    public String versao_minima;
    public Filas filas = new Filas();
    public List<Conversa> conversas = new ArrayList<>();

    public static class Bandeira {
        public String id;
        public String nome;
        public String cidade;
        /** Reply keys of GET configuracao, as stored; aceite_pendente and nome_cidade are added per request. */
        public JsonObject configuracao = new JsonObject();
        /** Current terms of use and privacy policy, as GET termos/obterTermos answers them. */
        public JsonObject termos = new JsonObject();
    }

    public static class Taxista {
        public String id;
        public String login;
        public String email;
        public String senha;
        public String nome;
        public String placa;
        public String modelo;
        public String ano_modelo;
        public String bandeira_id;
        public String status_taxista;
        public List<String> categorias = new ArrayList<>();
        public int desconto_maximo;
        public List<Object> filtros_pagamento = new ArrayList<>();
        public List<Object> filtros_solicitacao = new ArrayList<>();
        /** Whether the driver accepted the current terms of use. */
        public boolean termos_aceitos;

        // Session state; absent from the file at start.
        public boolean logado;
        /** user_id (push token) of the device of the latest login. */
        public String user_id;
        /** Taxi status: "L" (livre) or "O" (ocupado); null while logged out. */
        public String status;
        /** The last position report (taxi/posicao), as its parameters came. */
        public Map<String, String> posicao;
        public int posicoesRecebidas;
    }

    /** A ride (solicitação). Field names are the reply keys of the ride lists. */
    public static class Solicitacao {
        public String id;
        /** "1" immediate, "2" scheduled. */
        public String tipo = "1";
        /** An immediate ride the central left pending for any driver to take. */
        public boolean pendente;
        /** StatusSolicitacaoEnum's letter: D waiting for a driver, A accepted, E in progress, ... */
        public String status = "D";
        public String taxista_id;
        public String endereco_partida;
        public String bairro_partida;
        public String nome_cidade_partida;
        public String apelido_endereco_partida;
        public Double lat_partida;
        public Double lng_partida;
        public String tipo_pagamento;
        public Integer perc_desconto;
        public String nome_categoria;
        public String observacao;
        public String data_agendamento;
        /** Drivers that reported the ride seen (solicitacao20/vista). */
        public List<String> vista_por = new ArrayList<>();
        /** Seconds the central collects accepts before choosing (ESPERA); null: the first accept wins. */
        public Integer tempo_espera;
        /** A scheduled ride's call, in minutes before data_agendamento. */
        public Integer antecedencia;
        /** Drivers that accepted during the wait, in order (the first is chosen). */
        public transient List<String> candidatos = new ArrayList<>();
        /** One entry per rejection post (solicitacao20/rejeitada), by driver id. */
        public transient List<String> rejeitada_por = new ArrayList<>();
    }

    /** Reads the file at path; the path is relative to the working directory. */
    public static Dados carregar(Path arquivo) {
        try (Reader r = Files.newBufferedReader(arquivo, StandardCharsets.UTF_8)) {
            Dados d = new Gson().fromJson(r, Dados.class);
            if (d == null || d.bandeira == null) {
                throw new IllegalStateException("Arquivo de dados sem bandeira: " + arquivo.toAbsolutePath());
            }
            return d;
        } catch (IOException e) {
            throw new IllegalStateException("Não foi possível ler " + arquivo.toAbsolutePath(), e);
        }
    }

    public Taxista taxistaPorId(String id) {
        for (Taxista t : taxistas) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** Finds a driver by login or e-mail, ignoring case. */
    public Taxista taxistaPorLogin(String login) {
        if (login == null) {
            return null;
        }
        String l = login.trim();
        for (Taxista t : taxistas) {
            if (l.equalsIgnoreCase(t.login) || l.equalsIgnoreCase(t.email)) {
                return t;
            }
        }
        return null;
    }

    public Solicitacao solicitacaoPorId(String id) {
        for (Solicitacao s : solicitacoes) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** Drivers on duty: status L or O. */
    public int taxistasAtivos() {
        int n = 0;
        for (Taxista t : taxistas) {
            if ("L".equals(t.status) || "O".equals(t.status)) {
                n++;
            }
        }
        return n;
    }
}
