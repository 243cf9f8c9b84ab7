// Stand-in for the app's server, which can't be had here: the terms of use and privacy policy,
// their acceptance, and the topics' icons.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import stubserver.Dados.Taxista;

class RotasTermos {

    private final BackendServer servidor;

    RotasTermos(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("termos/obterTermos", this::obterTermos);
        servidor.rota("termos/aceitarTermos", this::aceitarTermos);
        // Each topic's icon, from stubs/server/resources under the path the data gives it.
        for (JsonElement topico : servidor.dados().bandeira.termos.getAsJsonArray("topicos")) {
            String icone = topico.getAsJsonObject().get("icone_android").getAsString();
            servidor.rota(icone, (p, h) -> icone(icone));
        }
    }

    /**
     * GET termos/obterTermos: the central's current terms of use and privacy policy; each topic's
     * icon path becomes an address on this server, as the app asked it (its Host header).
     */
    Object obterTermos(Map<String, String> p, Map<String, String> h) {
        JsonObject termos = servidor.dados().bandeira.termos.deepCopy();
        if (termos.size() == 0) {
            return erro("Não há termos de uso vigentes.");
        }
        for (JsonElement topico : termos.getAsJsonArray("topicos")) {
            JsonObject t = topico.getAsJsonObject();
            t.addProperty("icone_android", "http://" + h.get("Host") + "/" + t.get("icone_android").getAsString());
        }
        return ok(termos);
    }

    /**
     * POST termos/aceitarTermos: the driver accepts the current documents; each one the central
     * has must come with its current id. Then GET configuracao has no acceptance pending for them.
     */
    Object aceitarTermos(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null || !Objects.equals(t.bandeira_id, p.get("bandeira_id"))) {
            return erro("Taxista não encontrado.");
        }
        for (String documento : new String[]{"termos_uso_id", "politica_privacidade_id"}) {
            JsonElement atual = d.bandeira.termos.get(documento);
            if (atual != null && !atual.getAsString().equals(p.get(documento))) {
                return erro("Os termos mudaram. Abra-os novamente para aceitar a versão atual.");
            }
        }
        t.termos_aceitos = true;
        return ok(null);
    }

    /** GET icones/....svg: the icon file. */
    Object icone(String caminho) {
        try (InputStream in = RotasTermos.class.getResourceAsStream("/" + caminho)) {
            if (in == null) {
                return erro("Ícone não encontrado: " + caminho);
            }
            return new BackendServer.Arquivo("image/svg+xml", in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
