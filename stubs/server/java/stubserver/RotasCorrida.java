// Stand-in for the app's server, which can't be had here: following an accepted ride. Its details,
// the driver's marks moving it through its states (arrived, passenger on board, each stop,
// finish), its distance, the driver's cancel with a reason, the finished rides and the ride
// waiting for the company's authorization.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Dados.Solicitacao;
import stubserver.Dados.Taxista;
import stubserver.DadosCorrida.Andamento;

class RotasCorrida {

    /** StatusSolicitacaoEnum's letters, by their names. */
    private static final Map<String, String> NOMES_STATUS = Map.of("D", "Pendente", "G", "Aguardando aceite",
            "A", "Aceita", "E", "Em andamento", "F", "Finalizada", "N", "Não atendida", "C", "Cancelada");
    /** TipoPagamentoEnum's siglas, by their names. */
    private static final Map<String, String> NOMES_PAGAMENTO = Map.of("D", "Dinheiro", "B", "Debito", "C", "Credito",
            "V", "Voucher", "A", "Cartão App", "F", "Faturado", "P", "PicPay", "X", "Pix");

    private final BackendServer servidor;

    RotasCorrida(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("solicitacao20/detalhes", this::detalhes);
        servidor.rota("solicitacao/registroCorrida", this::registroCorrida);
        servidor.rota("solicitacao/registroDistancia", this::registroDistancia);
        servidor.rota("motivoCancelamento/taxista", this::motivosCancelamento);
        servidor.rota("solicitacao/cancelamento", this::cancelamento);
        servidor.rota("solicitacao20/listaFinalizadas", this::listaFinalizadas);
        servidor.rota("solicitacao/pendenteAutorizacao", this::pendenteAutorizacao);
    }

    private DadosCorrida corrida() {
        return servidor.dados().corrida;
    }

    /** The ride with this id taken by this driver, current or finished; null when there is none. */
    private Solicitacao corridaDoTaxista(String id, String taxistaId) {
        Solicitacao s = servidor.dados().solicitacaoPorId(id);
        for (Solicitacao f : corrida().finalizadas) {
            if (s == null && f.id.equals(id)) {
                s = f;
            }
        }
        return s != null && s.taxista_id != null && s.taxista_id.equals(taxistaId) ? s : null;
    }

    /**
     * The ride in the keys of the app's DetalhesCorridaJson: the offer's, the payment by name, the
     * passenger, destination and stops still to make, the last mark and, once the distance is
     * known, the fare and the driver's share.
     */
    private Map<String, Object> detalhesCorrida(Solicitacao s) {
        Andamento a = corrida().andamento(s.id);
        Map<String, Object> m = RotasCorridas.detalhes(s);
        m.put("status_solicitacao", status(s, a));
        m.put("tipo_pagamento", s.tipo_pagamento == null ? null : NOMES_PAGAMENTO.getOrDefault(s.tipo_pagamento, s.tipo_pagamento));
        m.put("nome_passageiro", a.nome_passageiro);
        m.put("referencia_partida", a.referencia_partida);
        m.put("endereco_destino", a.endereco_destino);
        m.put("bairro_destino", a.bairro_destino);
        m.put("empresa", a.empresa == null ? null : mapa("nome", a.empresa));
        m.put("registro_corrida", a.registro == null ? null : mapa("registro", a.registro));
        m.put("solicitacao_paradas", a.paradas);
        if (a.distancia != null) {
            DadosCorrida.Tarifa t = corrida().tarifa;
            double valor = t.bandeirada + Double.parseDouble(a.distancia) * t.valor_km;
            m.put("valor_corrida", String.format(Locale.US, "%.2f", valor));
            m.put("valor_ganho_motorista", String.format(Locale.US, "%.2f", valor * (100 - t.taxa_central) / 100));
        }
        return m;
    }

    /** The status with its name; a passenger's cancel carries what the driver is told of it. */
    private static Map<String, Object> status(Solicitacao s, Andamento a) {
        return mapa("status", s.status, "nome", NOMES_STATUS.get(s.status),
                "mensagem", "C".equals(s.status) ? a.mensagem_cancelamento : null);
    }

    /** GET solicitacao20/detalhes: one of the driver's rides. */
    Object detalhes(Map<String, String> p, Map<String, String> h) {
        Solicitacao s = corridaDoTaxista(p.get("id"), p.get("taxista_id"));
        if (s == null) {
            return erro("Solicitação não encontrada.");
        }
        return ok(detalhesCorrida(s));
    }

    /**
     * POST solicitacao/registroCorrida: the driver's mark on the ride, kept with its parameters.
     * A (near the pickup) may come while the ride is accepted and moves nothing. Then, in order:
     * C arrived; E passenger on board, the ride is under way; R, once per stop, names the stop
     * made (solicitacao_parada_id); F finish signalled; S the passenger's exit, with no stop left:
     * the ride is finished and the taxi free. A mark out of this order is refused.
     */
    Object registroCorrida(Map<String, String> p, Map<String, String> h) {
        Solicitacao s = corridaDoTaxista(p.get("id"), p.get("taxista_id"));
        if (s == null) {
            return erro("Solicitação não encontrada.");
        }
        Andamento a = corrida().andamento(s.id);
        String registro = p.getOrDefault("registro", "");
        boolean aceita = "A".equals(s.status);
        boolean emAndamento = "E".equals(s.status);
        boolean aBordo = "E".equals(a.registro) || "R".equals(a.registro);
        Map<String, String> parada = null;
        for (Map<String, String> pr : a.paradas) {
            if (pr.get("id").equals(p.get("solicitacao_parada_id"))) {
                parada = pr;
            }
        }
        boolean valido = switch (registro) {
            case "A" -> aceita;
            case "C" -> aceita && a.registro == null;
            case "E" -> aceita && "C".equals(a.registro);
            case "R" -> emAndamento && aBordo && parada != null;
            case "F" -> emAndamento && aBordo && a.paradas.isEmpty();
            case "S" -> emAndamento && (aBordo || "F".equals(a.registro)) && a.paradas.isEmpty();
            default -> false;
        };
        if (!valido) {
            return erro("O registro " + registro + " não cabe agora nesta corrida.");
        }
        if ("E".equals(registro)) {
            s.status = "E";
        } else if ("R".equals(registro)) {
            a.paradas.remove(parada);
        } else if ("S".equals(registro)) {
            s.status = "F";
            servidor.dados().taxistaPorId(s.taxista_id).status = "L";
        }
        if (!"A".equals(registro)) {
            a.registro = registro;
        }
        servidor.dados().publico.registrosCorrida.computeIfAbsent(s.id, k -> new ArrayList<>()).add(p);
        return ok(mapa("status_solicitacao", status(s, a), "solicitacao_paradas", a.paradas));
    }

    /** POST solicitacao/registroDistancia: the km run in the ride, from which its fare follows. */
    Object registroDistancia(Map<String, String> p, Map<String, String> h) {
        Solicitacao s = corridaDoTaxista(p.get("id"), p.get("taxista_id"));
        if (s == null) {
            return erro("Solicitação não encontrada.");
        }
        try {
            Double.parseDouble(p.get("distancia"));
        } catch (NullPointerException | NumberFormatException e) {
            return Resposta.erroCampo("distancia", "informe os km percorridos");
        }
        corrida().andamento(s.id).distancia = p.get("distancia");
        return ok(null);
    }

    /** GET motivoCancelamento/taxista: the reasons a driver may give for cancelling. */
    Object motivosCancelamento(Map<String, String> p, Map<String, String> h) {
        return ok(corrida().motivosCancelamento);
    }

    /**
     * POST solicitacao/cancelamento: the driver gives up an accepted ride or one under way, with one
     * of the reasons; the taxi is free again.
     */
    Object cancelamento(Map<String, String> p, Map<String, String> h) {
        Solicitacao s = corridaDoTaxista(p.get("id"), p.get("taxista_id"));
        if (s == null) {
            return erro("Solicitação não encontrada.");
        }
        if (!"A".equals(s.status) && !"E".equals(s.status)) {
            return erro("Esta corrida não pode mais ser cancelada.");
        }
        boolean motivoExiste = corrida().motivosCancelamento.stream().anyMatch(m -> m.get("id").equals(p.get("motivo_cancelamento_id")));
        if (!motivoExiste) {
            return Resposta.erroCampo("motivo_cancelamento_id", "escolha um dos motivos");
        }
        s.status = "C";
        corrida().andamento(s.id).motivo_cancelamento_id = p.get("motivo_cancelamento_id");
        servidor.dados().taxistaPorId(s.taxista_id).status = "L";
        return ok(null);
    }

    /** GET solicitacao20/listaFinalizadas: the driver's finished rides, newest first. */
    Object listaFinalizadas(Map<String, String> p, Map<String, String> h) {
        Taxista t = servidor.dados().taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        List<Solicitacao> todas = new ArrayList<>(servidor.dados().solicitacoes);
        todas.addAll(corrida().finalizadas);
        List<Map<String, Object>> finalizadas = new ArrayList<>();
        for (Solicitacao s : todas) {
            if ("F".equals(s.status) && t.id.equals(s.taxista_id)) {
                Andamento a = corrida().andamento(s.id);
                finalizadas.add(mapa("id", s.id, "nome_passageiro", a.nome_passageiro, "endereco_partida", s.endereco_partida,
                        "bairro_partida", s.bairro_partida, "data_hora_solicitacao", a.data_hora_solicitacao));
            }
        }
        finalizadas.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("data_hora_solicitacao"),
                Comparator.nullsLast(Comparator.reverseOrder())));
        return ok(finalizadas);
    }

    /** GET solicitacao/pendenteAutorizacao: the ride waiting for authorization for this driver, or none. */
    Object pendenteAutorizacao(Map<String, String> p, Map<String, String> h) {
        for (Solicitacao s : corrida().aguardandoAutorizacao) {
            if (s.taxista_id.equals(p.get("taxista_id"))) {
                return ok(detalhesCorrida(s));
            }
        }
        return ok(null);
    }
}
