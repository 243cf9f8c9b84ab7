package br.com.dorsatra.taxi.drivermachine.servico.rota;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a driving route and hands the parsed RotasObj to the callback on the thread that runs
 * it; it blocks on network I/O, so it must run off the main thread.
 */
public class BuscarRotaRunnable implements Runnable {
    private static String URL_ORIGEM = "origin=";
    private static String URL_DESTINO = "&destination=";
    private static String URL_WAYPOINTS = "&waypoints=";
    private static String URL_SUFIXO = "&mode=driving&alternatives=false&units=metric&sensor=false";
    private static String URL_CHAVE = "&key=";
    private Context context;
    private GPSDataObj origem;
    private GPSDataObj destino;
    private GPSDataObj[] waypoints;

    private RotasObj rotas;

    private ICallback callback;

    public BuscarRotaRunnable(GPSDataObj origem, GPSDataObj destino, Context context, ICallback callback) {
        this.origem = origem;
        this.destino = destino;
        this.callback = callback;
        this.context = context;
    }

    public BuscarRotaRunnable(GPSDataObj origem, GPSDataObj destino, GPSDataObj[] waypoints, Context context,
                              ICallback callback) {
        this.origem = origem;
        this.destino = destino;
        this.callback = callback;
        this.waypoints = waypoints;
        this.context = context;
    }

    @Override
    public void run() {
        // Cria uma variavel com a chamada da URL
        String rota = context.getString(R.string.url_directions) + URL_ORIGEM + origem.getLatitudeString() + "," + origem.getLongitudeString() +
                URL_DESTINO + destino.getLatitudeString() + "," + destino.getLongitudeString();

        // Waypoints are added only when present; two points give "&waypoints=lat1,lng1|lat2,lng2"
        // before the fixed suffix.
        if (waypoints != null && waypoints.length != 0) {
            rota += URL_WAYPOINTS + transformWayPoints() + URL_SUFIXO;
        } else {
            rota += URL_SUFIXO;
        }

        Util.dlog(rota);
        // Cria um objeto que ira abrigar a rota que sera feita
        rotas = new RotasObj();

        boolean cancelado = false;

        HttpURLConnection yc = null;

        BufferedReader in = null;

        StringBuilder sb = null;

        try {
            yc = (HttpURLConnection) new URL(rota).openConnection();
            in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            String linha;
            sb = new StringBuilder(8192);
            // Faz o download da string do Google Maps
            while (((linha = in.readLine()) != null) && !cancelado) {
                // Interruption is checked after each line is read; that line is still appended,
                // and reading stops before the next one. Thread.interrupted() also clears the
                // flag.
                cancelado = Thread.interrupted();
                sb.append(linha);
            }
        } catch (Exception e) {
            // Any connection or read failure marks the route as an error, but the callback below
            // still receives it.
            rotas.setErro(true);
        } finally {
            try {
                // If the connection failed before the reader was created, there is no reader to
                // close, and the error already skips calcularRota.
                if (in != null)
                    in.close();
                yc.disconnect();
                // Chama funcao que gera a rota de acordo com o retorno do Google
                if (!rotas.isErro() && !cancelado)
                    rotas.calcularRota(sb.toString());
            } catch (Exception e) {
                // Nada de fazer
            }
        }

        // A cancelled download reports null instead of a partial route; exceptions thrown by the
        // callback are discarded.
        try {
            if (!cancelado) {
                callback.callback(null, rotas);
            } else {
                callback.callback(null, null);
            }
        } catch (Exception e) {
            // Nada de fazer
        }
    }

    /**
     * Function to transform waypoints into string.
     * @return String
     */
    private String transformWayPoints() {
        // Defines builder.
        StringBuilder builder = new StringBuilder();
        // Builds the string.
        for (GPSDataObj gps : this.waypoints) {
            // Separators ("|", written encoded as %7C) go only between points, so none leads or trails.
            if (builder.length() > 0) {
                builder.append("%7C");
            }
            builder.append(gps.getLatitudeString()).append(",").append(gps.getLongitudeString());
        }
        // Returns string.
        return builder.toString();
    }
}
