package br.com.dorsatra.taxi.drivermachine.servico.rota;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A route from a Directions reply: the points of its first route's overview polyline.
 */
public class RotasObj implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean erro;
    private List<LatLng> pontos = new ArrayList<>();

    /**
     * A reply whose status is not OK, or with no route, marks the route as an error.
     */
    public void calcularRota(String json) {
        JsonObject resposta = JsonParser.parseString(json).getAsJsonObject();
        JsonArray rotas = resposta.getAsJsonArray("routes");
        if (!"OK".equals(resposta.get("status").getAsString()) || rotas == null || rotas.size() == 0) {
            erro = true;
            return;
        }
        String codificada = rotas.get(0).getAsJsonObject().getAsJsonObject("overview_polyline").get("points").getAsString();
        // Google's encoded polyline: each coordinate to 1e-5 degrees, as the difference from the
        // point before, in 5-bit chunks offset by 63.
        int i = 0;
        long lat = 0;
        long lng = 0;
        while (i < codificada.length()) {
            long[] valor = new long[2];
            for (int c = 0; c < 2; c++) {
                long v = 0;
                int deslocamento = 0;
                int b;
                do {
                    b = codificada.charAt(i++) - 63;
                    v |= (long) (b & 0x1f) << deslocamento;
                    deslocamento += 5;
                } while (b >= 0x20);
                valor[c] = (v & 1) != 0 ? ~(v >> 1) : v >> 1;
            }
            lat += valor[0];
            lng += valor[1];
            pontos.add(new LatLng(lat / 1e5, lng / 1e5));
        }
    }

    public boolean isErro() {
        return erro;
    }

    public void setErro(boolean erro) {
        this.erro = erro;
    }

    public List<LatLng> getPontos() {
        return pontos;
    }
}
