// Stand-in for the app's server, which can't be had here: the data of the calls no driver screen
// makes (passenger side, app review, map data, error reports), loaded from backend.json's
// "publico" key.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Publico {

    /** Passengers' rides; the ones made here are also in the server's ride list. */
    public List<CorridaCliente> corridas = new ArrayList<>();
    /** How a passenger marked a driver (F favourite, B blocked, N no mark), with the rating given. */
    public List<Relacionamento> relacionamentos = new ArrayList<>();
    /** The app reviews the drivers have not answered yet. */
    public List<AvaliacaoPendente> avaliacoesPendentes = new ArrayList<>();
    /** Area id to the [lat, lng] vertices of its polygon. */
    public Map<String, List<double[]>> verticesAreas = new HashMap<>();
    public List<Map<String, String>> motivosCancelamentoCliente = new ArrayList<>();

    // State; absent from the file at start.
    /** Each driver's answer to the app review, as its parameters came. */
    public List<Map<String, String>> acoesAppReview = new ArrayList<>();
    /** The app's error reports, as their parameters came. */
    public List<Map<String, String>> errosRegistrados = new ArrayList<>();
    /** Ride id to the marks posted for it (solicitacao/registroCorrida), as their parameters came. */
    public Map<String, List<Map<String, String>>> registrosCorrida = new HashMap<>();

    public static class CorridaCliente extends Dados.Solicitacao {
        public String cliente_id;
    }

    public static class Relacionamento {
        public String id;
        public String cliente_id;
        public String taxista_id;
        public String tipo_relacionamento;
        public String avaliacao;
        public String data_hora_avaliacao;
        public String observacao_avaliacao;
    }

    public static class AvaliacaoPendente {
        public String taxista_id;
        /** The step of the review prompt to show. */
        public String etapa;
        public boolean nps_mostrar;
    }

    public CorridaCliente corrida(String id, String clienteId) {
        for (CorridaCliente c : corridas) {
            if (c.id.equals(id) && c.cliente_id.equals(clienteId)) {
                return c;
            }
        }
        return null;
    }

    public AvaliacaoPendente avaliacaoPendente(String taxistaId) {
        for (AvaliacaoPendente a : avaliacoesPendentes) {
            if (a.taxista_id.equals(taxistaId)) {
                return a;
            }
        }
        return null;
    }
}
