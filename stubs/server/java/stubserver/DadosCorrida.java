// Stand-in for the app's server, which can't be had here: the data of following a ride (the
// passenger, destination and stops the offers don't carry, the marks, distance and cancel of each
// ride, the fare table, the drivers' finished rides and the rides waiting for authorization),
// loaded from backend.json's "corrida" key.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Dados.Solicitacao;

public class DadosCorrida {

    /** The reasons a driver may give for cancelling a ride. */
    public List<Map<String, String>> motivosCancelamento = new ArrayList<>();
    public Tarifa tarifa = new Tarifa();
    /** Ride id to what its following needs beyond the offer; a ride without one has an empty one. */
    public Map<String, Andamento> andamentos = new HashMap<>();
    /** Rides finished before this server started (status F), each with its Andamento. */
    public List<Solicitacao> finalizadas = new ArrayList<>();
    /** Rides that wait for the passenger's company to authorize them, each for its taxista_id. */
    public List<Solicitacao> aguardandoAutorizacao = new ArrayList<>();

    /** The fare: bandeirada plus valor_km per km run; the central keeps taxa_central percent of it. */
    public static class Tarifa {
        public double bandeirada;
        public double valor_km;
        public double taxa_central;
    }

    public static class Andamento {
        public String nome_passageiro;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String data_hora_solicitacao;
        public String referencia_partida;
        public String endereco_destino;
        public String bairro_destino;
        /** The paying company's name; null for the passenger's own ride. */
        public String empresa;
        /** The stops still to make, in order: id and endereco. */
        public List<Map<String, String>> paradas = new ArrayList<>();

        // State of the ride's following.
        /** The driver's last mark (C, E, R, F, S); null before the first. */
        public String registro;
        /** Km run, as the app sent it on finishing. */
        public String distancia;
        public String motivo_cancelamento_id;
        /** What the driver is told of the passenger's cancel. */
        public String mensagem_cancelamento;
    }

    public Andamento andamento(String solicitacaoId) {
        return andamentos.computeIfAbsent(solicitacaoId, k -> new Andamento());
    }
}
