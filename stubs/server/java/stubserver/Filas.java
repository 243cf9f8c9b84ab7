// Stand-in for the app's server, which can't be had here: the central's areas, support points and
// queues, each a circle on the map. A logged-in driver whose last position report (taxi/posicao)
// lies inside one is in its queue, in the order the server found the drivers there.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import stubserver.Dados.Taxista;

public class Filas {

    public List<Lugar> areas = new ArrayList<>();
    public List<Lugar> pontos = new ArrayList<>();
    public List<Lugar> filas = new ArrayList<>();

    public static class Lugar {
        public String id;
        public String nome;
        public double lat;
        public double lng;
        /** In metres. */
        public double raio;
        /** Ids of the drivers in the queue, first arrived first; absent from the file at start. */
        public List<String> chegadas = new ArrayList<>();

        /** Drops the drivers gone from the circle, then appends the ones newly inside. */
        void atualizar(List<Taxista> taxistas) {
            chegadas.removeIf(id -> taxistas.stream().noneMatch(t -> t.id.equals(id) && dentro(t)));
            for (Taxista t : taxistas) {
                if (dentro(t) && !chegadas.contains(t.id)) {
                    chegadas.add(t.id);
                }
            }
        }

        private boolean dentro(Taxista t) {
            if (!t.logado || t.posicao == null || t.posicao.get("lat") == null || t.posicao.get("lng") == null) {
                return false;
            }
            return distancia(lat, lng, Double.parseDouble(t.posicao.get("lat")), Double.parseDouble(t.posicao.get("lng"))) <= raio;
        }
    }

    /** Brings every queue up to the drivers' last positions. */
    void atualizar(List<Taxista> taxistas) {
        for (List<Lugar> grupo : List.of(areas, pontos, filas)) {
            for (Lugar l : grupo) {
                l.atualizar(taxistas);
            }
        }
    }

    /** Great-circle distance in metres. */
    static double distancia(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
