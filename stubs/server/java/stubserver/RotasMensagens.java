// Stand-in for the app's server, which can't be had here: the driver's conversations and their
// messages, paged from the newest back.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stubserver.Conversa.Mensagem;
import stubserver.Dados.Solicitacao;
import stubserver.Dados.Taxista;

class RotasMensagens {

    /** Messages per page of listaMensagens and listaAnteriores. */
    static final int PAGINA = 5;

    private final BackendServer servidor;

    RotasMensagens(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("mensagem/listaConversas", this::listaConversas);
        servidor.rota("mensagem/listaMensagens", this::listaMensagens);
        servidor.rota("mensagem/listaAnteriores", this::listaAnteriores);
        servidor.rota("mensagem/enviaMensagem", this::enviaMensagem);
        servidor.rota("mensagem/conversaSolicitacao", this::conversaSolicitacao);
    }

    /** GET mensagem/listaConversas: the driver's conversations with their unread counts. */
    Object listaConversas(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        if (d.taxistaPorId(p.get("taxista_id")) == null) {
            return erro("Taxista não encontrado.");
        }
        List<Object> r = new ArrayList<>();
        for (Conversa c : d.conversas) {
            if (c.taxista_id.equals(p.get("taxista_id"))) {
                r.add(resumo(c));
            }
        }
        return ok(r);
    }

    /**
     * GET mensagem/listaMensagens: without ultima the latest page, with it every message after
     * it. The driver has then read the conversation.
     */
    Object listaMensagens(Map<String, String> p, Map<String, String> h) {
        Conversa c = conversa(p);
        if (c == null) {
            return erro("Conversa não encontrada.");
        }
        List<Mensagem> r = new ArrayList<>();
        for (Mensagem m : c.mensagens) {
            if (p.get("ultima") == null || m.sq > Integer.parseInt(p.get("ultima"))) {
                r.add(m);
            }
        }
        if (p.get("ultima") == null && r.size() > PAGINA) {
            r = r.subList(r.size() - PAGINA, r.size());
        }
        c.lida_ate = c.mensagens.isEmpty() ? c.lida_ate : c.mensagens.get(c.mensagens.size() - 1).sq;
        return ok(paraApp(r));
    }

    /** GET mensagem/listaAnteriores: the page of messages just before primeira. */
    Object listaAnteriores(Map<String, String> p, Map<String, String> h) {
        Conversa c = conversa(p);
        if (c == null) {
            return erro("Conversa não encontrada.");
        }
        List<Mensagem> r = new ArrayList<>();
        for (Mensagem m : c.mensagens) {
            if (m.sq < Integer.parseInt(p.get("primeira"))) {
                r.add(m);
            }
        }
        return ok(paraApp(r.subList(Math.max(0, r.size() - PAGINA), r.size())));
    }

    /** POST mensagem/enviaMensagem: appends the driver's message and answers it as stored. */
    Object enviaMensagem(Map<String, String> p, Map<String, String> h) {
        Conversa c = conversa(p);
        if (c == null) {
            return erro("Conversa não encontrada.");
        }
        String texto = p.get("texto") == null ? "" : p.get("texto").trim();
        if (texto.isEmpty()) {
            return erro("A mensagem está vazia.");
        }
        int sq = 0;
        for (Conversa outra : servidor.dados().conversas) {
            for (Mensagem m : outra.mensagens) {
                sq = Math.max(sq, m.sq);
            }
        }
        Mensagem m = new Mensagem();
        m.sq = sq + 1;
        m.tx = texto;
        m.tu = Conversa.TIPO_TAXISTA;
        m.au = servidor.dados().taxistaPorId(c.taxista_id).nome;
        m.dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        c.mensagens.add(m);
        c.lida_ate = m.sq;
        return ok(paraApp(List.of(m)));
    }

    /** GET mensagem/conversaSolicitacao: the conversation of the driver's ride, opened on first ask. */
    Object conversaSolicitacao(Map<String, String> p, Map<String, String> h) {
        Dados d = servidor.dados();
        Solicitacao s = d.solicitacaoPorId(p.get("solicitacao_id"));
        if (s == null || !Objects.equals(s.taxista_id, p.get("taxista_id"))) {
            return erro("Solicitação não encontrada.");
        }
        int maiorId = 0;
        for (Conversa c : d.conversas) {
            if (s.id.equals(c.solicitacao_id)) {
                return ok(resumo(c));
            }
            maiorId = Math.max(maiorId, Integer.parseInt(c.id));
        }
        Conversa c = new Conversa();
        c.id = String.valueOf(maiorId + 1);
        c.taxista_id = s.taxista_id;
        c.solicitacao_id = s.id;
        c.assunto = "Corrida " + s.id;
        d.conversas.add(c);
        return ok(resumo(c));
    }

    /** The driver's own conversation named by conversa_id, or null. */
    private Conversa conversa(Map<String, String> p) {
        for (Conversa c : servidor.dados().conversas) {
            if (c.id.equals(p.get("conversa_id")) && c.taxista_id.equals(p.get("taxista_id"))) {
                return c;
            }
        }
        return null;
    }

    private static Object resumo(Conversa c) {
        return mapa("id", c.id, "assunto", c.assunto, "nao_lidas", String.valueOf(c.naoLidas()));
    }

    /** Messages as the app reads them (MensagemJson): eu marks the driver's own. */
    private static List<Object> paraApp(List<Mensagem> mensagens) {
        List<Object> r = new ArrayList<>();
        for (Mensagem m : mensagens) {
            r.add(mapa("sq", String.valueOf(m.sq), "tx", m.tx, "tu", m.tu, "au", m.au, "dt", m.dt,
                    "eu", Conversa.TIPO_TAXISTA.equals(m.tu)));
        }
        return r;
    }
}
