// Stand-in for the app's server, which can't be had here: the paths of the app's public calls that
// no driver screen makes (passenger side, vehicle lookup, app review, ride filters, map data,
// error reports), and the path of Google's Directions, which is not reachable here either.
package stubserver;

import static stubserver.Resposta.erro;
import static stubserver.Resposta.erroCampo;
import static stubserver.Resposta.mapa;
import static stubserver.Resposta.ok;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Dados.Solicitacao;
import stubserver.Dados.Taxista;
import stubserver.Publico.AvaliacaoPendente;
import stubserver.Publico.CorridaCliente;
import stubserver.Publico.Relacionamento;

class RotasPublicas {

    /** How far from the point a taxi counts as near, in metres. */
    private static final double RAIO_PROXIMOS = 5000;

    private final BackendServer servidor;
    private final Gson gson = new Gson();

    RotasPublicas(BackendServer servidor) {
        this.servidor = servidor;
    }

    void registrar() {
        servidor.rota("solicitacao/detalhesTaxista", this::detalhesTaxista);
        servidor.rota("solicitacao/listaTaxistasFavoritos", this::listaTaxistasFavoritos);
        servidor.rota("passageiro/marcarTaxista", this::marcarTaxista);
        servidor.rota("solicitacao/novaBaseadaExistente", this::novaBaseadaExistente);
        servidor.rota("veiculo/pesquisa", this::pesquisaVeiculo);
        servidor.rota("avaliacao/obterPendentes", this::obterPendentes);
        servidor.rota("avaliacao/registrarAcao", this::registrarAcao);
        servidor.rota("taxista/salvarFiltros", this::salvarFiltros);
        servidor.rota("taxi/proximos", this::proximos);
        servidor.rota("taxi/verticesArea", this::verticesArea);
        servidor.rota("solicitacao/trajeto", this::trajeto);
        servidor.rota("motivoCancelamento/cliente", this::motivosCancelamentoCliente);
        servidor.rota("marcaAplicativo/registrarErro", this::registrarErro);
        servidor.rota("maps/api/directions/json", this::directions);
    }

    private Publico publico() {
        return servidor.dados().publico;
    }

    /** GET solicitacao/detalhesTaxista: the driver serving the passenger's ride. */
    Object detalhesTaxista(Map<String, String> p, Map<String, String> h) {
        CorridaCliente c = publico().corrida(p.get("id"), p.get("cliente_id"));
        if (c == null) {
            return erro("Solicitação não encontrada.");
        }
        Taxista t = c.taxista_id == null ? null : servidor.dados().taxistaPorId(c.taxista_id);
        if (t == null) {
            return erro("Nenhum taxista atende esta solicitação ainda.");
        }
        return ok(mapa("id", t.id, "nome", t.nome, "placa", t.placa, "modelo", t.modelo));
    }

    /** GET solicitacao/listaTaxistasFavoritos: the drivers the passenger marked as favourite. */
    Object listaTaxistasFavoritos(Map<String, String> p, Map<String, String> h) {
        List<Object> favoritos = new ArrayList<>();
        for (Relacionamento r : publico().relacionamentos) {
            Taxista t = servidor.dados().taxistaPorId(r.taxista_id);
            if (r.cliente_id.equals(p.get("cliente_id")) && "F".equals(r.tipo_relacionamento) && t != null) {
                favoritos.add(mapa(
                        "id", r.id,
                        "avaliacao", r.avaliacao,
                        "data_hora_avaliacao", r.data_hora_avaliacao,
                        "observacao_avaliacao", r.observacao_avaliacao,
                        "taxista", mapa(
                                "id", t.id,
                                "nome", t.nome,
                                "status_taxi", t.status,
                                "avaliacao_media", avaliacaoMedia(t.id),
                                "relacionamentoCliente", mapa("id", r.id, "tipo_relacionamento", r.tipo_relacionamento))));
            }
        }
        return ok(favoritos);
    }

    /** The mean of the ratings passengers gave the driver, "4.5"; null when none did. */
    private String avaliacaoMedia(String taxistaId) {
        double soma = 0;
        int n = 0;
        for (Relacionamento r : publico().relacionamentos) {
            if (r.taxista_id.equals(taxistaId) && r.avaliacao != null) {
                soma += Double.parseDouble(r.avaliacao);
                n++;
            }
        }
        return n == 0 ? null : String.format(Locale.US, "%.1f", soma / n);
    }

    /** POST passageiro/marcarTaxista: the passenger marks a driver F (favourite), B (blocked) or N (no mark). */
    Object marcarTaxista(Map<String, String> p, Map<String, String> h) {
        String tipo = p.get("tipo_relacionamento");
        if (!List.of("F", "B", "N").contains(tipo)) {
            return erroCampo("tipo_relacionamento", "valor inválido, use F, B ou N");
        }
        if (p.get("cliente_id") == null || servidor.dados().taxistaPorId(p.get("taxista_id")) == null) {
            return erro("Passageiro ou taxista não encontrado.");
        }
        Relacionamento rel = null;
        for (Relacionamento r : publico().relacionamentos) {
            if (r.cliente_id.equals(p.get("cliente_id")) && r.taxista_id.equals(p.get("taxista_id"))) {
                rel = r;
            }
        }
        if (rel == null) {
            rel = new Relacionamento();
            rel.id = String.valueOf(publico().relacionamentos.size() + 1);
            rel.cliente_id = p.get("cliente_id");
            rel.taxista_id = p.get("taxista_id");
            publico().relacionamentos.add(rel);
        }
        rel.tipo_relacionamento = tipo;
        return ok(null);
    }

    /**
     * POST solicitacao/novaBaseadaExistente: a new immediate ride from the same pickup as one of
     * the passenger's rides, waiting for a driver.
     */
    Object novaBaseadaExistente(Map<String, String> p, Map<String, String> h) {
        CorridaCliente base = publico().corrida(p.get("id"), p.get("cliente_id"));
        if (base == null) {
            return erro("Solicitação não encontrada.");
        }
        CorridaCliente nova = gson.fromJson(gson.toJson(base), CorridaCliente.class);
        int maior = 0;
        for (Solicitacao s : servidor.dados().solicitacoes) {
            maior = Math.max(maior, Integer.parseInt(s.id));
        }
        for (Solicitacao s : publico().corridas) {
            maior = Math.max(maior, Integer.parseInt(s.id));
        }
        nova.id = String.valueOf(maior + 1);
        nova.tipo = "1";
        nova.status = "D";
        nova.pendente = false;
        nova.taxista_id = null;
        nova.data_agendamento = null;
        nova.vista_por = new ArrayList<>();
        publico().corridas.add(nova);
        servidor.dados().solicitacoes.add(nova);
        return ok(mapa("id", nova.id, "statusSolicitacao", mapa(
                "status", nova.status,
                "nome", "Aguardando taxista",
                "mensagem_cliente", "Estamos procurando um taxista para você.")));
    }

    /** GET veiculo/pesquisa: the vehicle of the driver with that plate and/or that id. */
    Object pesquisaVeiculo(Map<String, String> p, Map<String, String> h) {
        String placa = p.get("placa");
        String taxistaId = p.get("taxista_id");
        if (placa == null && taxistaId == null) {
            return erro("Informe a placa ou o taxista.");
        }
        for (Taxista t : servidor.dados().taxistas) {
            if ((placa == null || placa.equalsIgnoreCase(t.placa)) && (taxistaId == null || taxistaId.equals(t.id))) {
                return ok(mapa("placa", t.placa, "modelo", t.modelo, "ano_modelo", t.ano_modelo));
            }
        }
        return erro("Veículo não encontrado.");
    }

    /** POST avaliacao/obterPendentes: whether the driver still has the app review to answer. */
    Object obterPendentes(Map<String, String> p, Map<String, String> h) {
        AvaliacaoPendente a = publico().avaliacaoPendente(p.get("taxista_id"));
        return ok(mapa(
                "appReview", mapa("mostrar", a != null, "etapa", a == null ? null : a.etapa),
                "nps_mostrar", a != null && a.nps_mostrar));
    }

    /**
     * POST avaliacao/registrarAcao: records the driver's answer; AVALIAR or FECHAR ends the
     * pending review, PERGUNTAR (ask again later) keeps it.
     */
    Object registrarAcao(Map<String, String> p, Map<String, String> h) {
        String acao = p.get("acao");
        if (!List.of("PERGUNTAR", "FECHAR", "AVALIAR").contains(acao)) {
            return erroCampo("acao", "valor inválido, use PERGUNTAR, FECHAR ou AVALIAR");
        }
        if (servidor.dados().taxistaPorId(p.get("taxista_id")) == null) {
            return erro("Taxista não encontrado.");
        }
        publico().acoesAppReview.add(p);
        if (!"PERGUNTAR".equals(acao)) {
            publico().avaliacoesPendentes.remove(publico().avaliacaoPendente(p.get("taxista_id")));
        }
        // This reply's message sits beside success, not under response.
        return mapa("success", true, "message", List.of("Obrigado pela sua resposta."));
    }

    /** POST taxista/salvarFiltros: stores the driver's ride and payment filters and maximum discount. */
    @SuppressWarnings("unchecked")
    Object salvarFiltros(Map<String, String> p, Map<String, String> h) {
        Taxista t = servidor.dados().taxistaPorId(p.get("taxista_id"));
        if (t == null) {
            return erro("Taxista não encontrado.");
        }
        List<Object> solicitacao = gson.fromJson(p.get("filtros_solicitacao"), List.class);
        List<Object> pagamento = gson.fromJson(p.get("filtros_pagamento"), List.class);
        t.filtros_solicitacao = solicitacao == null ? new ArrayList<>() : solicitacao;
        t.filtros_pagamento = pagamento == null ? new ArrayList<>() : pagamento;
        if (p.get("desconto_maximo") != null) {
            t.desconto_maximo = Integer.parseInt(p.get("desconto_maximo"));
        }
        return ok(null);
    }

    /** GET taxi/proximos: the free taxis whose last position is near the point, nearest first. */
    Object proximos(Map<String, String> p, Map<String, String> h) {
        double lat = Double.parseDouble(p.get("lat"));
        double lng = Double.parseDouble(p.get("lng"));
        List<Taxista> perto = new ArrayList<>();
        for (Taxista t : servidor.dados().taxistas) {
            if ("L".equals(t.status) && t.posicao != null && distancia(lat, lng, t) <= RAIO_PROXIMOS) {
                perto.add(t);
            }
        }
        perto.sort(Comparator.comparingDouble(t -> distancia(lat, lng, t)));
        List<Object> taxis = new ArrayList<>();
        for (Taxista t : perto) {
            taxis.add(mapa("id", t.id, "lat", Double.parseDouble(t.posicao.get("lat")), "lng", Double.parseDouble(t.posicao.get("lng"))));
        }
        return ok(taxis);
    }

    private static double distancia(double lat, double lng, Taxista t) {
        return metros(lat, lng, Double.parseDouble(t.posicao.get("lat")), Double.parseDouble(t.posicao.get("lng")));
    }

    /** Great-circle distance in metres. */
    private static double metros(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** GET taxi/verticesArea: the vertices of the area's polygon. */
    Object verticesArea(Map<String, String> p, Map<String, String> h) {
        List<double[]> vertices = publico().verticesAreas.get(p.get("area_id"));
        if (vertices == null) {
            return erro("Área não encontrada.");
        }
        List<Object> lista = new ArrayList<>();
        for (double[] v : vertices) {
            lista.add(mapa("lat", v[0], "lng", v[1]));
        }
        return ok(lista);
    }

    /** GET solicitacao/trajeto: the latest route the driver sent with a mark on the ride. */
    Object trajeto(Map<String, String> p, Map<String, String> h) {
        if (servidor.dados().solicitacaoPorId(p.get("id")) == null) {
            return erro("Solicitação não encontrada.");
        }
        String polyline = null;
        for (Map<String, String> r : publico().registrosCorrida.getOrDefault(p.get("id"), List.of())) {
            if (r.get("trajeto_polyline") != null) {
                polyline = r.get("trajeto_polyline");
            }
        }
        return ok(mapa("trajeto_polyline", polyline));
    }

    /** GET motivoCancelamento/cliente: the reasons a passenger may give for cancelling. */
    Object motivosCancelamentoCliente(Map<String, String> p, Map<String, String> h) {
        return ok(publico().motivosCancelamentoCliente);
    }

    /** POST marcaAplicativo/registrarErro: keeps the app's error report. */
    Object registrarErro(Map<String, String> p, Map<String, String> h) {
        publico().errosRegistrados.add(p);
        return ok(null);
    }

    /**
     * GET maps/api/directions/json, in Google's Directions reply format: one route from origin
     * through the waypoints to destination, straight between them, one leg per stretch.
     */
    Object directions(Map<String, String> p, Map<String, String> h) {
        // Google's Directions service also accepts addresses and place IDs for origin, destination
        // and waypoints, while this stub parses only "lat,lng" pairs; any other form, or a missing
        // origin or destination, ends in INVALID_REQUEST here. The stub also ignores the key, mode
        // and other parameters, where Google refuses a request without a valid key.
        List<double[]> pontos = new ArrayList<>();
        try {
            pontos.add(ponto(p.get("origin")));
            if (p.get("waypoints") != null) {
                for (String w : p.get("waypoints").split("\\|")) {
                    pontos.add(ponto(w));
                }
            }
            pontos.add(ponto(p.get("destination")));
        } catch (RuntimeException e) {
            return mapa("status", "INVALID_REQUEST", "routes", List.of());
        }
        List<Object> legs = new ArrayList<>();
        for (int i = 1; i < pontos.size(); i++) {
            double[] a = pontos.get(i - 1);
            double[] b = pontos.get(i);
            long m = Math.round(metros(a[0], a[1], b[0], b[1]));
            // Each leg here holds only its start, end and distance. Google's legs also carry
            // duration, start and end addresses and turn-by-turn steps, which this stub never
            // sends.
            legs.add(mapa(
                    "start_location", mapa("lat", a[0], "lng", a[1]),
                    "end_location", mapa("lat", b[0], "lng", b[1]),
                    "distance", mapa("value", m, "text", String.format(Locale.US, "%.1f km", m / 1000.0))));
        }
        // The single route lacks the bounds, summary, warnings and waypoint order that Google's
        // routes include, and there is no geocoded_waypoints list beside it.
        return mapa("status", "OK", "routes", List.of(mapa(
                "overview_polyline", mapa("points", polyline(pontos)),
                "legs", legs)));
    }

    private static double[] ponto(String latLng) {
        String[] partes = latLng.split(",");
        return new double[]{Double.parseDouble(partes[0]), Double.parseDouble(partes[1])};
    }

    /** Google's encoded polyline of the points. */
    private static String polyline(List<double[]> pontos) {
        StringBuilder sb = new StringBuilder();
        long latAnterior = 0;
        long lngAnterior = 0;
        for (double[] ponto : pontos) {
            long lat = Math.round(ponto[0] * 1e5);
            long lng = Math.round(ponto[1] * 1e5);
            for (long v : new long[]{lat - latAnterior, lng - lngAnterior}) {
                long c = v < 0 ? ~(v << 1) : v << 1;
                while (c >= 0x20) {
                    sb.append((char) ((0x20 | (c & 0x1f)) + 63));
                    c >>= 5;
                }
                sb.append((char) (c + 63));
            }
            latAnterior = lat;
            lngAnterior = lng;
        }
        return sb.toString();
    }
}
