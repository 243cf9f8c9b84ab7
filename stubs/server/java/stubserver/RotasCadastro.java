// Stand-in for the app's server, which can't be had here: the registration data, the cities of a
// state, ViaCep's CEP lookup (ws/<cep>/json), which is not reachable here either, and the drivers'
// registrations: sent, read back for editing, and their photos.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.erroCampo;
import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stubserver.Cadastro.Cep;
import stubserver.Cadastro.Cidade;
import stubserver.Cadastro.Foto;
import stubserver.Cadastro.GrupoBandeira;
import stubserver.Cadastro.Registro;
import stubserver.Cadastro.Veiculo;
import stubserver.Cadastro.VeiculoCor;
import stubserver.Dados.Taxista;

class RotasCadastro {

    /** The face photo's type (the app's FotoTypeEnum); a document's photo has the document's type. */
    private static final String FOTO_ROSTO = "1";
    /** The registration's required fields, as the app sends them; the colour only when the vehicle type asks for one. */
    private static final String[] CAMPOS = {"nome", "email", "cpf", "telefone", "data_nascimento", "sexo", "cep",
            "endereco", "bairro", "cidade", "uf", "modelo", "ano_modelo", "numero_cnh", "placa"};

    private final BackendServer servidor;

    RotasCadastro(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("configuracao/obterDadosCadastro", this::obterDadosCadastro);
        servidor.rota("cidade", this::cidade);
        servidor.rota("taxista/pesquisa", this::pesquisa);
        servidor.rota("taxista/salvarCadastro", this::salvarCadastro);
        servidor.rota("taxista/salvarFoto", this::salvarFoto);
        servidor.rota("foto", this::foto);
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

    /**
     * GET taxista/pesquisa: the registration of the driver id, to that driver in session (user_id);
     * each photo as an address on this server (foto?id=), as the app asked it (its Host header).
     */
    Object pesquisa(Map<String, String> p, Map<String, String> h) {
        Taxista t = servidor.dados().taxistaPorId(p.get("id"));
        if (t == null || !t.logado || !Objects.equals(t.user_id, p.get("user_id"))) {
            return erro("Sessão inválida. Entre novamente.");
        }
        Registro r = registroDoTaxista(t.id);
        if (r == null) {
            return erro("Cadastro não encontrado.");
        }
        JsonObject cadastro = new Gson().toJsonTree(r).getAsJsonObject();
        for (String interno : new String[]{"taxista_id", "user_id", "grupo_bandeira_id", "termos_uso_id", "politica_privacidade_id", "fotos"}) {
            cadastro.remove(interno);
        }
        JsonArray documentos = new JsonArray();
        for (Foto f : r.fotos) {
            JsonObject anexo = new JsonObject();
            anexo.addProperty("tipo", f.tipo);
            anexo.addProperty("url", "http://" + h.get("Host") + "/foto?id=" + f.id);
            if (FOTO_ROSTO.equals(f.tipo)) {
                cadastro.add("foto_rosto", anexo);
            } else {
                documentos.add(anexo);
            }
        }
        cadastro.add("documentos", documentos);
        return ok(cadastro);
    }

    /**
     * POST taxista/salvarCadastro: a new driver's registration, with a central of the list and the
     * current terms, or the changes of the driver id in session. A new driver's CPF must not be
     * registered yet; the colour is kept as the colour table writes it. The photos follow from the
     * same device (taxista/salvarFoto).
     */
    Object salvarCadastro(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        for (String campo : CAMPOS) {
            if (vazio(p.get(campo))) {
                return erroCampo(campo, "é obrigatório");
            }
        }
        Veiculo tipo = null;
        for (Veiculo v : d.cadastro.veiculos) {
            if (String.valueOf(v.id).equals(p.get("veiculo_tipo_id"))) {
                tipo = v;
            }
        }
        if (tipo == null) {
            return erroCampo("veiculo_tipo_id", "tipo de veículo desconhecido");
        }
        String cor = corDaTabela(p.get("cor_veiculo"));
        if (tipo.exigir_cor && cor == null) {
            return erroCampo("cor_veiculo", "é obrigatório");
        }
        Registro r;
        if (p.get("id") != null) {
            Taxista t = d.taxistaPorId(p.get("id"));
            if (t == null || !t.logado || !Objects.equals(t.user_id, p.get("user_id"))) {
                return erro("Sessão inválida. Entre novamente.");
            }
            r = registroDoTaxista(t.id);
            if (r == null) {
                r = new Registro();
                r.taxista_id = t.id;
                d.cadastro.registros.add(r);
            }
        } else {
            if (d.cadastro.grupo_bandeiras.stream().noneMatch(g -> String.valueOf(g.id).equals(p.get("grupo_bandeira_id")))) {
                return erroCampo("grupo_bandeira_id", "central desconhecida");
            }
            for (String documento : new String[]{"termos_uso_id", "politica_privacidade_id"}) {
                JsonElement atual = d.bandeira.termos.get(documento);
                if (atual != null && !atual.getAsString().equals(p.get(documento))) {
                    return erro("Os termos mudaram. Aceite a versão atual para se cadastrar.");
                }
            }
            for (Registro outro : d.cadastro.registros) {
                if (p.get("cpf").equals(outro.cpf)) {
                    return erroCampo("cpf", "já cadastrado");
                }
            }
            r = new Registro();
            r.grupo_bandeira_id = p.get("grupo_bandeira_id");
            r.termos_uso_id = p.get("termos_uso_id");
            r.politica_privacidade_id = p.get("politica_privacidade_id");
            d.cadastro.registros.add(r);
        }
        r.user_id = p.get("user_id");
        try {
            for (String campo : CAMPOS) {
                Registro.class.getField(campo).set(r, p.get(campo));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        r.numero_endereco = p.get("numero_endereco");
        r.complemento = p.get("complemento");
        r.cidade_id = p.get("cidade_id");
        r.veiculo_tipo_id = tipo.id;
        r.cor_veiculo = tipo.exigir_cor ? cor : null;
        return ok(null);
    }

    /**
     * POST taxista/salvarFoto: a photo (the face, or a document the registration data lists) of the
     * registration this device (user_id) sent last; it takes the place of that type's photo.
     */
    Object salvarFoto(Map<String, String> p, Map<String, String> h) {
        Cadastro c = servidor.dados().cadastro;
        Registro r = null;
        for (Registro outro : c.registros) {
            if (outro.user_id != null && outro.user_id.equals(p.get("user_id"))) {
                r = outro;
            }
        }
        if (r == null) {
            return erro("Nenhum cadastro foi enviado deste aparelho.");
        }
        String tipo = p.get("tipo_foto");
        if (!FOTO_ROSTO.equals(tipo) && c.documentos.stream().noneMatch(doc -> doc.tipo.equals(tipo))) {
            return erroCampo("tipo_foto", "tipo de foto desconhecido");
        }
        if (vazio(p.get("foto"))) {
            return erroCampo("foto", "é obrigatória");
        }
        int maior = 0;
        for (Registro outro : c.registros) {
            for (Foto f : outro.fotos) {
                maior = Math.max(maior, Integer.parseInt(f.id));
            }
        }
        r.fotos.removeIf(f -> f.tipo.equals(tipo));
        Foto foto = new Foto();
        foto.id = String.valueOf(maior + 1);
        foto.tipo = tipo;
        foto.conteudo = p.get("foto");
        r.fotos.add(foto);
        return ok(null);
    }

    /** GET foto: a registration photo by its id, the image itself. */
    Object foto(Map<String, String> p, Map<String, String> h) {
        for (Registro r : servidor.dados().cadastro.registros) {
            for (Foto f : r.fotos) {
                if (f.id.equals(p.get("id"))) {
                    return new BackendServer.Arquivo("image/jpeg", bytes(f));
                }
            }
        }
        return erro("Foto não encontrada.");
    }

    /** A photo's bytes: those received, or its file under stubs/server/resources. */
    static byte[] bytes(Foto f) {
        if (f.conteudo != null) {
            return Base64.getDecoder().decode(f.conteudo);
        }
        try (InputStream in = RotasCadastro.class.getResourceAsStream("/" + f.arquivo)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Registro registroDoTaxista(String taxistaId) {
        for (Registro r : servidor.dados().cadastro.registros) {
            if (taxistaId.equals(r.taxista_id)) {
                return r;
            }
        }
        return null;
    }

    /** The colour table's code for the code sent, with or without its '#', in any case; null if none. */
    private String corDaTabela(String cor) {
        for (VeiculoCor c : servidor.dados().cadastro.veiculos_cores) {
            if (cor != null && c.hexadecimal.replace("#", "").equalsIgnoreCase(cor.replace("#", ""))) {
                return c.hexadecimal;
            }
        }
        return null;
    }

    private static boolean vazio(String valor) {
        return valor == null || valor.trim().isEmpty();
    }
}
