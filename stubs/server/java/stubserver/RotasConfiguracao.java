// Stand-in for the app's server, which can't be had here: the paths of the driver's settings,
// each computing its reply from the server's state and the request.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.ok;

import java.util.Map;

import stubserver.Dados.Taxista;

class RotasConfiguracao {

    private final BackendServer servidor;

    RotasConfiguracao(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("taxista/panico", this::panico);
    }

    /** POST taxista/panico: records the driver's panic alert with the position it came with. */
    Object panico(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        d.panicos.add(Map.of("taxista_id", t.id, "lat", p.get("lat"), "lng", p.get("lng")));
        return ok(null);
    }
}
