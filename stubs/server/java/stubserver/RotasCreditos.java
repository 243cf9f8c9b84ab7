// Stand-in for the app's server, which can't be had here: the credit paths. Each reply sums the
// driver's entries (DadosCreditos) over the period asked for.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.erroCampo;
import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.DadosCreditos.Lancamento;

class RotasCreditos {

    private static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final BackendServer servidor;

    RotasCreditos(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("taxista/obterSaldoCreditos", this::saldoCreditos);
        servidor.rota("taxista/obterSaldoGanhos", this::saldoGanhos);
        servidor.rota("taxista/obterExtratoCreditos", this::extrato);
        servidor.rota("taxista/obterExtratoCreditosQuantidade", this::extratoQuantidade);
        servidor.rota("taxista/resumoGanhos", this::resumoGanhos);
    }

    /** A period's first and last day, from FiltroPeriodoEnum's sigla; null for an unknown one. */
    private LocalDate[] periodo(String sigla) {
        LocalDate hoje = servidor.dados().creditos.hoje();
        LocalDate domingo = hoje.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        switch (sigla == null ? "" : sigla) {
            case "H": return new LocalDate[]{hoje, hoje};
            case "S": return new LocalDate[]{domingo, hoje};
            case "A": return new LocalDate[]{domingo.minusWeeks(1), domingo.minusDays(1)};
            case "M": return new LocalDate[]{hoje.withDayOfMonth(1), hoje};
            case "O": return new LocalDate[]{hoje.minusMonths(1).withDayOfMonth(1), hoje.withDayOfMonth(1).minusDays(1)};
            default: return null;
        }
    }

    /** The driver's entries in date order, earnings only (rides, rubrics 1 to 5) or all. */
    private List<Lancamento> lancamentos(String taxistaId, boolean ganhos) {
        List<Lancamento> lista = new ArrayList<>();
        for (Lancamento l : servidor.dados().creditos.lancamentos) {
            if (l.taxista_id.equals(taxistaId) && (!ganhos || (l.rubrica_id != null && l.rubrica_id <= 5))) {
                lista.add(l);
            }
        }
        lista.sort(Comparator.comparing(l -> l.data_hora));
        return lista;
    }

    private static List<Lancamento> noPeriodo(List<Lancamento> lista, LocalDate[] p) {
        List<Lancamento> dentro = new ArrayList<>();
        for (Lancamento l : lista) {
            if (!l.dia().isBefore(p[0]) && !l.dia().isAfter(p[1])) {
                dentro.add(l);
            }
        }
        return dentro;
    }

    private static double soma(List<Lancamento> lista) {
        double s = 0;
        for (Lancamento l : lista) {
            s += l.valor;
        }
        return Math.round(s * 100) / 100.0;
    }

    /** The error of a request without a known driver or period, else null. */
    private Object invalido(Map<String, String> p) {
        if (servidor.dados().taxistaPorId(p.get("taxista_id")) == null) {
            return erro("Taxista não encontrado.");
        }
        if (periodo(p.get("periodo")) == null) {
            return erroCampo("periodo", "valor inválido, use O, M, A, S ou H");
        }
        return null;
    }

    Object saldoCreditos(Map<String, String> p, Map<String, String> h) {
        return saldo(p, false);
    }

    Object saldoGanhos(Map<String, String> p, Map<String, String> h) {
        return saldo(p, true);
    }

    /** The balance now, before the period and within it, with the period's totals by rubric. */
    private Object saldo(Map<String, String> p, boolean ganhos) {
        Object erro = invalido(p);
        if (erro != null) {
            return erro;
        }
        LocalDate[] periodo = periodo(p.get("periodo"));
        List<Lancamento> todos = lancamentos(p.get("taxista_id"), ganhos);
        List<Lancamento> dentro = noPeriodo(todos, periodo);
        List<Lancamento> antes = new ArrayList<>();
        for (Lancamento l : todos) {
            if (l.dia().isBefore(periodo[0])) {
                antes.add(l);
            }
        }
        // Entries with a rubric first, by rubric id; the others by name.
        Map<String, List<Lancamento>> grupos = new TreeMap<>();
        for (Lancamento l : dentro) {
            String chave = l.rubrica_id != null ? String.format("0%03d", l.rubrica_id) : "1" + l.nome;
            grupos.computeIfAbsent(chave, k -> new ArrayList<>()).add(l);
        }
        List<Object> resumo = new ArrayList<>();
        for (List<Lancamento> grupo : grupos.values()) {
            resumo.add(mapa(
                    "rubrica_id", grupo.get(0).rubrica_id,
                    "titulo", grupo.get(0).nome,
                    "saldo", soma(grupo),
                    "quantidade_lancamentos", grupo.size()));
        }
        return ok(mapa(
                "saldo", soma(todos),
                "saldo_periodo", soma(dentro),
                "saldo_anterior", soma(antes),
                "periodo_inicio", periodo[0].format(DIA),
                "periodo_fim", periodo[1].format(DIA),
                "quantidade_lancamentos", dentro.size(),
                "resumo", resumo));
    }

    /** The period's entries, oldest first. */
    Object extrato(Map<String, String> p, Map<String, String> h) {
        Object erro = invalido(p);
        if (erro != null) {
            return erro;
        }
        LocalDate[] periodo = periodo(p.get("periodo"));
        return ok(mapa(
                "data_inicio_periodo", periodo[0].format(DIA),
                "data_fim_periodo", periodo[1].format(DIA),
                "extrato", itens(noPeriodo(lancamentos(p.get("taxista_id"), false), periodo))));
    }

    /** One page of the period's entries, newest first: qtd entries from posicao_partida. */
    Object extratoQuantidade(Map<String, String> p, Map<String, String> h) {
        Object erro = invalido(p);
        if (erro != null) {
            return erro;
        }
        LocalDate[] periodo = periodo(p.get("periodo"));
        List<Lancamento> dentro = noPeriodo(lancamentos(p.get("taxista_id"), false), periodo);
        Collections.reverse(dentro);
        int de = Math.min(Integer.parseInt(p.getOrDefault("posicao_partida", "0")), dentro.size());
        int ate = Math.min(de + Integer.parseInt(p.getOrDefault("qtd", "0")), dentro.size());
        return ok(mapa(
                "data_inicio_periodo", periodo[0].format(DIA),
                "data_fim_periodo", periodo[1].format(DIA),
                "extrato", itens(dentro.subList(de, ate))));
    }

    private static List<Object> itens(List<Lancamento> lista) {
        List<Object> itens = new ArrayList<>();
        for (Lancamento l : lista) {
            itens.add(mapa("nome", l.nome, "data_hora", l.data_hora, "valor", l.valor));
        }
        return itens;
    }

    /** The period's earnings: rides, their total and the total of each day that had any. */
    Object resumoGanhos(Map<String, String> p, Map<String, String> h) {
        Object erro = invalido(p);
        if (erro != null) {
            return erro;
        }
        List<Lancamento> dentro = noPeriodo(lancamentos(p.get("taxista_id"), true), periodo(p.get("periodo")));
        Map<LocalDate, List<Lancamento>> dias = new TreeMap<>();
        for (Lancamento l : dentro) {
            dias.computeIfAbsent(l.dia(), k -> new ArrayList<>()).add(l);
        }
        List<Object> resumo = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Lancamento>> dia : dias.entrySet()) {
            resumo.add(mapa("data", dia.getKey().format(DIA), "valor", soma(dia.getValue())));
        }
        return ok(mapa(
                "quantidade_corridas", dentro.size(),
                "saldo_ganhos_periodo", soma(dentro),
                "resumo", resumo));
    }
}
