// Stand-in for the app's server, which can't be had here: the registration data, the cities of a
// state, and ViaCep's CEP lookup (ws/<cep>/json), which is not reachable here either.
package stubserver;

import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Cadastro.Cep;
import stubserver.Cadastro.Cidade;
import stubserver.Cadastro.GrupoBandeira;

class RotasCadastro {

    private final BackendServer servidor;

    RotasCadastro(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("configuracao/obterDadosCadastro", this::obterDadosCadastro);
        servidor.rota("cidade", this::cidade);
        // Each CEP of the table under ViaCep's path; a CEP not in it has no path, so its lookup
        // fails as an unknown one does.
        for (Cep cep : servidor.dados().cadastro.ceps) {
            String digitos = cep.cep.replaceAll("[^0-9]", "");
            servidor.rota("ws/" + digitos + "/json", (p, h) -> viaCep(digitos));
        }
    }

    /**
     * GET configuracao/obterDadosCadastro: the centrals, nearest first when the driver's position
     * (lat, lng) comes; the vehicle types and colours; the documents to photograph.
     */
    Object obterDadosCadastro(Map<String, String> p, Map<String, String> h) {
        Cadastro c = servidor.dados().cadastro;
        List<GrupoBandeira> grupos = new ArrayList<>(c.grupo_bandeiras);
        if (p.get("lat") != null && p.get("lng") != null) {
            double lat = Double.parseDouble(p.get("lat"));
            double lng = Double.parseDouble(p.get("lng"));
            double escala = Math.cos(Math.toRadians(lat));
            grupos.sort(Comparator.comparingDouble(g -> Math.hypot(g.lat - lat, (g.lng - lng) * escala)));
        }
        List<Object> centrais = new ArrayList<>();
        for (GrupoBandeira g : grupos) {
            centrais.add(mapa("id", g.id, "nome", g.nome));
        }
        return ok(mapa(
                "grupo_bandeiras", centrais,
                "veiculos", c.veiculos,
                "veiculos_cores", c.veiculos_cores,
                "documentos", c.documentos));
    }

    /** GET cidade: the cities of the state uf_id (its two-letter code). */
    Object cidade(Map<String, String> p, Map<String, String> h) {
        List<Object> cidades = new ArrayList<>();
        for (Cidade cidade : servidor.dados().cadastro.cidades) {
            if (cidade.uf.equalsIgnoreCase(p.get("uf_id"))) {
                cidades.add(mapa("id", cidade.id, "nome", cidade.nome));
            }
        }
        return ok(cidades);
    }

    /** GET ws/<cep>/json: ViaCep's answer, bare (no envelope). */
    Object viaCep(String digitos) {
        for (Cep cep : servidor.dados().cadastro.ceps) {
            if (cep.cep.replaceAll("[^0-9]", "").equals(digitos)) {
                return cep;
            }
        }
        return mapa("erro", true);
    }
}
