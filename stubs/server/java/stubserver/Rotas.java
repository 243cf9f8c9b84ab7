// Stand-in for the app's server, which can't be had here: one method per path the app calls,
// each computing its reply from the server's state and the request.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stubserver.Dados.Solicitacao;
import stubserver.Dados.Taxista;

class Rotas {

    private final BackendServer servidor;

    Rotas(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("configuracao", this::configuracao);
        servidor.rota("taxista/login", this::login);
        servidor.rota("taxista/logout", this::logout);
        servidor.rota("taxi/status", this::statusTaxi);
        servidor.rota("taxista/esqueciSenha", this::esqueciSenha);
        servidor.rota("taxista/trocarSenha", this::trocarSenha);
        servidor.rota("termos/obterTermos", this::obterTermos);
        servidor.rota("taxi/posicao", this::posicao);
        servidor.rota("solicitacao20/listaDisponiveis", this::listaDisponiveis);
        servidor.rota("solicitacao20/vista", this::vista);
        servidor.rota("solicitacao20/status", this::statusSolicitacao);
    }

    /** GET configuracao: the central's settings, plus whether the given driver owes a terms acceptance. */
    Object configuracao(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        JsonObject c = d.bandeira.configuracao.deepCopy();
        c.addProperty("nome_cidade", d.bandeira.cidade);
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        boolean termosHabilitados = c.has("termos_uso_habilitado") && c.get("termos_uso_habilitado").getAsBoolean();
        c.addProperty("aceite_pendente", termosHabilitados && t != null && !t.termos_aceitos);
        return ok(c);
    }

    /** POST taxista/login: checks login (or e-mail) and password; the session belongs to user_id. */
    Object login(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorLogin(p.get("login"));
        if (t == null || !t.senha.equals(p.get("senha"))) {
            return erro("Login ou senha inválidos.");
        }
        t.logado = true;
        t.user_id = p.get("user_id");
        return ok(mapa(
                "id", t.id,
                "nome", t.nome,
                "placa", t.placa,
                "ano_modelo", t.ano_modelo,
                "modelo", t.modelo,
                "categorias", t.categorias,
                "bandeira_id", t.bandeira_id,
                "status_taxista", t.status_taxista,
                "nome_bandeira", d.bandeira.nome,
                "desconto_maximo", t.desconto_maximo,
                "filtros_pagamento", t.filtros_pagamento,
                "filtros_solicitacao", t.filtros_solicitacao));
    }

    /** POST taxista/logout: ends the session, unless a later login from another device holds it. */
    Object logout(Map<String, String> p, Map<String, String> h) {
        Taxista t = servidor.dados().taxistaPorId(p.get("id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        if (t.user_id == null || t.user_id.equals(p.get("user_id"))) {
            t.logado = false;
            t.status = null;
        }
        return ok(null);
    }

    /** POST taxi/status: stores L/O for a driver in session; otherwise asks the app to log out. */
    Object statusTaxi(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        String status = p.get("status");
        if (!"L".equals(status) && !"O".equals(status)) {
            return Resposta.erroCampo("status", "valor inválido, use L ou O");
        }
        String mensagem = null;
        if (!t.logado) {
            mensagem = "Sua sessão foi encerrada. Entre novamente.";
        } else if (!Objects.equals(t.user_id, p.get("user_id"))) {
            mensagem = "Sua conta foi acessada em outro aparelho. Entre novamente.";
        } else {
            t.status = status;
        }
        // This reply's keys sit beside success, not under response.
        return mapa(
                "success", true,
                "status", t.status,
                "force_logout", mensagem != null,
                "message", mensagem,
                "taxistasAtivos", d.taxistasAtivos());
    }

    /** POST taxista/esqueciSenha: known login or e-mail gets the recovery message. */
    Object esqueciSenha(Map<String, String> p, Map<String, String> h) {
        Taxista t = servidor.dados().taxistaPorLogin(p.get("login"));
        if (t == null) {
            return erro("Login ou e-mail não encontrado.");
        }
        return ok(mapa("mensagem", "Enviamos as instruções para recuperar a senha para " + t.email + "."));
    }

    /** POST taxista/trocarSenha: checks the current password and stores the new one. */
    Object trocarSenha(Map<String, String> p, Map<String, String> h) {
        Taxista t = servidor.dados().taxistaPorLogin(p.get("login"));
        if (t == null) {
            return erro("Login ou e-mail não encontrado.");
        }
        if (!t.senha.equals(p.get("senha"))) {
            return erro("Senha atual incorreta.");
        }
        String nova = p.get("nova_senha");
        if (nova == null || nova.isEmpty()) {
            return erro("Informe a nova senha.");
        }
        if (!nova.equals(p.get("confirmacao"))) {
            return erro("A confirmação não confere.");
        }
        t.senha = nova;
        return ok(mapa("mensagem", "Senha alterada com sucesso."));
    }

    /** GET termos/obterTermos: the central's current terms of use and privacy policy, if it has any. */
    Object obterTermos(Map<String, String> p, Map<String, String> h) {
        JsonObject termos = servidor.dados().bandeira.termos;
        return termos.size() == 0 ? erro("Não há termos de uso vigentes.") : ok(termos);
    }

    /** GET taxi/posicao: keeps the driver's last reported position. */
    Object posicao(Map<String, String> p, Map<String, String> h) {
        Taxista t = servidor.dados().taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        t.posicao = p;
        t.posicoesRecebidas++;
        return ok(null);
    }

    /**
     * GET solicitacao20/listaDisponiveis: the immediate rides waiting for a driver, offered while
     * the driver is LIVRE; the pending ones and the scheduled ones are counted apart.
     */
    Object listaDisponiveis(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Taxista t = d.taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        List<Solicitacao> disponiveis = new ArrayList<>();
        List<Integer> pendentes = new ArrayList<>();
        List<String> programadas = new ArrayList<>();
        for (Solicitacao s : d.solicitacoes) {
            if (!"D".equals(s.status)) {
                continue;
            }
            if ("2".equals(s.tipo)) {
                programadas.add(s.id);
            } else if (s.pendente) {
                pendentes.add(Integer.valueOf(s.id));
            } else if ("L".equals(t.status)) {
                disponiveis.add(s);
            }
        }
        return ok(mapa(
                "disponiveis", disponiveis,
                "pendentes", pendentes.size(),
                "programadas", programadas.size(),
                "hash_pendentes", String.valueOf(pendentes.hashCode()),
                "hash_programadas", String.valueOf(programadas.hashCode()),
                "pendentes_ids", pendentes));
    }

    /** POST solicitacao20/vista: the driver saw the ride offered. */
    Object vista(Map<String, String> p, Map<String, String> h) {
        Solicitacao s = servidor.dados().solicitacaoPorId(p.get("id"));
        if (s == null) {
            return erro("Solicitação não encontrada.");
        }
        if (!s.vista_por.contains(p.get("taxista_id"))) {
            s.vista_por.add(p.get("taxista_id"));
        }
        return ok(null);
    }

    /** GET solicitacao20/status: the status of the driver's ride. */
    Object statusSolicitacao(Map<String, String> p, Map<String, String> h) {
        Solicitacao s = servidor.dados().solicitacaoPorId(p.get("id"));
        if (s == null || !Objects.equals(s.taxista_id, p.get("taxista_id"))) {
            return erro("Solicitação não encontrada.");
        }
        return ok(mapa("status", s.status));
    }
}
