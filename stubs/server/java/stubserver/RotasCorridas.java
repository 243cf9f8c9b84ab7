// Stand-in for the app's server, which can't be had here: the ride offers. Accepting (the first
// driver wins, or the central waits and chooses), rejecting, the pending and scheduled lists, and
// the rides a driver opens by hand.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Dados.Solicitacao;
import stubserver.Dados.Taxista;

class RotasCorridas {

    private final BackendServer servidor;
    private final Gson gson = new Gson();

    RotasCorridas(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("solicitacao/aceitar", this::aceitar);
        servidor.rota("solicitacao20/rejeitada", this::rejeitada);
        servidor.rota("solicitacao20/listaPendentes", this::listaPendentes);
        servidor.rota("solicitacao20/listaProgramadas", this::listaProgramadas);
        servidor.rota("solicitacao20/nova", this::nova);
    }

    /**
     * POST solicitacao/aceitar: a free ride goes to the first driver who accepts it (V). A ride with
     * tempo_espera first collects the accepts (E, with the wait), and on the resend (pos_aceite 1)
     * goes to the first driver who accepted. Anyone else loses (D, with a message). A ride opened by
     * hand (G) waits for its own driver only. An app older than versao_minima is refused.
     */
    Object aceitar(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        if (d.versao_minima != null && compararVersoes(p.get("versao"), d.versao_minima) < 0) {
            return Resposta.erroCampo("versao", "Esta versão do aplicativo não aceita mais corridas. Atualize para a versão "
                    + d.versao_minima + " ou mais nova.");
        }
        Solicitacao s = d.solicitacaoPorId(p.get("id"));
        if (s == null) {
            return erro("Solicitação não encontrada.");
        }
        if ("A".equals(s.status) && t.id.equals(s.taxista_id)) {
            // The same accept sent again (the app retries its POSTs).
            return aceite("V", s, null, null);
        }
        boolean livre = "D".equals(s.status) || ("G".equals(s.status) && t.id.equals(s.taxista_id));
        if (!livre) {
            return aceite("D", null, "Esta corrida já foi aceita por outro motorista.", null);
        }
        if (s.tempo_espera != null && "D".equals(s.status)) {
            if ("0".equals(p.getOrDefault("pos_aceite", "0"))) {
                if (!s.candidatos.contains(t.id)) {
                    s.candidatos.add(t.id);
                }
                return aceite("E", null, null, s.tempo_espera);
            }
            if (!s.candidatos.isEmpty() && !s.candidatos.get(0).equals(t.id)) {
                atribuir(s, d.taxistaPorId(s.candidatos.get(0)));
                return aceite("D", null, "A central escolheu outro motorista para esta corrida.", null);
            }
        }
        atribuir(s, t);
        return aceite("V", s, null, null);
    }

    private static void atribuir(Solicitacao s, Taxista t) {
        s.status = "A";
        s.taxista_id = t.id;
        t.status = "O";
    }

    private static Object aceite(String status, Solicitacao s, String mensagem, Integer tempoEspera) {
        return ok(mapa(
                "status_aceite", status,
                "message", mensagem,
                "tempo_espera", tempoEspera,
                "dados_solicitacao", s == null ? null : detalhes(s)));
    }

    /** The ride in the keys of the app's DetalhesCorridaJson, with its pickup. */
    static Map<String, Object> detalhes(Solicitacao s) {
        return mapa(
                "id", s.id,
                "status_solicitacao", mapa("status", s.status),
                "endereco_partida", s.endereco_partida,
                "bairro_partida", s.bairro_partida,
                "nome_cidade_partida", s.nome_cidade_partida,
                "lat_partida", s.lat_partida,
                "lng_partida", s.lng_partida,
                "tipo_pagamento", s.tipo_pagamento,
                "perc_desconto", s.perc_desconto,
                "nome_categoria", s.nome_categoria,
                "observacao", s.observacao);
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    private static int compararVersoes(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) {
                return Integer.compare(va, vb);
            }
        }
        return 0;
    }

    /** POST solicitacao20/rejeitada: the driver turned the ride down; each post is kept. */
    Object rejeitada(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Solicitacao s = d.solicitacaoPorId(p.get("id"));
        if (s == null || d.taxistaPorId(p.get("taxista_id")) == null) {
            return erro("Solicitação não encontrada.");
        }
        s.rejeitada_por.add(p.get("taxista_id"));
        return ok(null);
    }

    /** GET solicitacao20/listaPendentes: the pending immediate rides the driver has not rejected. */
    Object listaPendentes(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        List<Solicitacao> pendentes = new ArrayList<>();
        for (Solicitacao s : d.solicitacoes) {
            if ("D".equals(s.status) && !"2".equals(s.tipo) && s.pendente && !s.rejeitada_por.contains(t.id)) {
                pendentes.add(s);
            }
        }
        return ok(pendentes);
    }

    /**
     * GET solicitacao20/listaProgramadas: the scheduled rides the driver has not rejected, with the
     * date ("yyyy-MM-dd"), time ("HH:mm") and call (minutes before) apart.
     */
    Object listaProgramadas(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        List<JsonObject> programadas = new ArrayList<>();
        for (Solicitacao s : d.solicitacoes) {
            if ("D".equals(s.status) && "2".equals(s.tipo) && !s.rejeitada_por.contains(t.id)) {
                JsonObject o = gson.toJsonTree(s).getAsJsonObject();
                String[] dataHora = s.data_agendamento.split(" ");
                o.addProperty("data", dataHora[0]);
                o.addProperty("hora", dataHora[1].substring(0, 5));
                o.addProperty("antecedencia", s.antecedencia == null ? null : String.valueOf(s.antecedencia));
                programadas.add(o);
            }
        }
        return ok(programadas);
    }

    /**
     * POST solicitacao20/nova: a ride the driver opened by hand, from the JSON in "solicitacao"
     * (position and address of the pickup). It waits (G) for that driver to accept it.
     */
    Object nova(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        Solicitacao s = p.get("solicitacao") == null ? null : gson.fromJson(p.get("solicitacao"), Solicitacao.class);
        if (s == null || s.lat_partida == null || s.lng_partida == null) {
            return Resposta.erroCampo("solicitacao", "informe a posição de partida");
        }
        int maior = 0;
        for (Solicitacao outra : d.solicitacoes) {
            maior = Math.max(maior, Integer.parseInt(outra.id));
        }
        s.id = String.valueOf(maior + 1);
        s.tipo = "1";
        s.status = "G";
        s.taxista_id = t.id;
        d.solicitacoes.add(s);
        return ok(mapa("id", s.id));
    }
}
