// Stand-in for the app's server, which can't be had here: the queue paths. Each request first
// brings the queues up to the drivers' last position reports (Filas).
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Dados.Taxista;
import stubserver.Filas.Lugar;

class RotasFilas {

    private final BackendServer servidor;

    RotasFilas(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("fila/listaFilas", this::listaFilas);
        servidor.rota("fila/area", (p, h) -> fila(p, servidor.dados().filas.areas, p.get("area_id"), false));
        servidor.rota("fila/pontoApoio", (p, h) -> fila(p, servidor.dados().filas.pontos, p.get("ponto_apoio_id"), false));
        servidor.rota("fila/fila", (p, h) -> fila(p, servidor.dados().filas.filas, p.get("fila_fila_taxista_id"), true));
    }

    /** GET fila/listaFilas: the central's areas, support points and queues with their driver counts. */
    Object listaFilas(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        if (d.taxistaPorId(p.get("taxista_id")) == null) {
            return erro("Taxista não encontrado.");
        }
        d.filas.atualizar(d.taxistas);
        return ok(mapa(
                "areas", resumo(d.filas.areas),
                "pontos", resumo(d.filas.pontos),
                "filas", resumo(d.filas.filas)));
    }

    private static List<Object> resumo(List<Lugar> lugares) {
        List<Object> r = new ArrayList<>();
        for (Lugar l : lugares) {
            r.add(mapa("id", l.id, "nome", l.nome, "taxistas", String.valueOf(l.chegadas.size())));
        }
        return r;
    }

    /**
     * GET fila/area, fila/pontoApoio, fila/fila: the drivers in one queue in order. In a queue
     * (fila/fila) the asking driver's row comes marked (travado), which the app paints apart.
     */
    Object fila(Map<String, String> p, List<Lugar> lugares, String id, boolean marcaQuemPede) {
        Dados d = servidor.dados();
        if (d.taxistaPorId(p.get("taxista_id")) == null) {
            return erro("Taxista não encontrado.");
        }
        d.filas.atualizar(d.taxistas);
        for (Lugar l : lugares) {
            if (l.id.equals(id)) {
                List<Object> r = new ArrayList<>();
                for (String taxistaId : l.chegadas) {
                    Taxista t = d.taxistaPorId(taxistaId);
                    r.add(marcaQuemPede
                            ? mapa("pos", String.valueOf(r.size() + 1), "nome", t.nome, "travado", t.id.equals(p.get("taxista_id")))
                            : mapa("pos", String.valueOf(r.size() + 1), "nome", t.nome));
                }
                return ok(r);
            }
        }
        return erro("Fila não encontrada.");
    }
}
