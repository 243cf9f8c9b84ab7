// Stand-in for the app's server, which can't be had here: the paths the app calls when a push
// asks for an answer (the ping acknowledgement, the ride log upload), with what they record.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.erroCampo;
import static stubserver.Resposta.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Dados.Taxista;

public class RotasPush {

    /** What the push answers left on the server (Dados.push). */
    public static class Registros {
        /** Acknowledged pings by driver id, each as its parameters came, in arrival order. */
        public Map<String, List<Map<String, String>>> pings = new LinkedHashMap<>();
        /** The latest uploaded log of each ride by ride id: taxista_id, trajeto_gpx, log_corrida. */
        public Map<String, Map<String, String>> logs_corrida = new LinkedHashMap<>();
    }

    private final BackendServer servidor;

    RotasPush(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("marcaAplicativo/notificarRecebimentoPush", this::notificarRecebimentoPush);
        servidor.rota("solicitacao/logCorrida", this::logCorrida);
    }

    /** POST marcaAplicativo/notificarRecebimentoPush: the driver's device got push push_id. */
    Object notificarRecebimentoPush(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        if (p.get("push_id") == null) {
            return erroCampo("push_id", "obrigatório");
        }
        d.push.pings.computeIfAbsent(t.id, k -> new ArrayList<>()).add(p);
        return ok(null);
    }

    /** POST solicitacao/logCorrida: keeps the ride's GPX track and log as sent. */
    Object logCorrida(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        String id = p.get("solicitacao_id");
        if (id == null || d.solicitacaoPorId(id) == null) {
            return erro("Solicitação não encontrada.");
        }
        Map<String, String> log = new HashMap<>();
        log.put("taxista_id", p.get("taxista_id"));
        log.put("trajeto_gpx", p.get("trajeto_gpx"));
        log.put("log_corrida", p.get("log_corrida"));
        d.push.logs_corrida.put(id, log);
        return ok(null);
    }
}
