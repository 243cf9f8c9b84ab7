package br.com.dorsatra.taxi.drivermachine.servico.rota;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Same download as BuscarRotaRunnable but without waypoints; it runs on its own thread and calls
 * back from it.
 */
public class BuscarRotaThread extends Thread
{
	private static String URL_ORIGEM 		= "origin=";
	private static String URL_DESTINO 		= "&destination=";
	private static String URL_SUFIXO      	= "&mode=driving&alternatives=false&units=metric&sensor=false";
	private static String URL_CHAVE      	= "&key=";

	private Context context;
	private GPSDataObj origem;
	private GPSDataObj destino;
	
	private RotasObj rotas;
	
	private ICallback callback;
	
	public BuscarRotaThread(GPSDataObj origem, GPSDataObj destino, Context context, ICallback callback) {
		this.origem = origem;
		this.destino = destino;
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public void run() 
	{
		// Cria uma variavel com a chamada da URL
        String rota = context.getString(R.string.url_directions) +
                URL_ORIGEM + origem.getLatitudeString() + "," + origem.getLongitudeString() +
                URL_DESTINO + destino.getLatitudeString() + "," + destino.getLongitudeString() + 
                URL_SUFIXO;

        // Cria um objeto que ira abrigar a rota que sera feita
      	rotas = new RotasObj();

        boolean cancelado = false;
      
        HttpURLConnection yc = null;

      	BufferedReader in = null;

      	StringBuilder sb = null;
      	try 
      	{
        	yc = (HttpURLConnection) new URL(rota).openConnection(); 
        	in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            String linha;
        	sb = new StringBuilder(8192);
        	// Faz o download da string do Google Maps
        	while (((linha = in.readLine()) != null) && !cancelado)
        	{
                // Checked after every line; the line just read is still appended. interrupted()
                // clears the flag.
                cancelado = Thread.interrupted();
        	    sb.append(linha);
        	}
      	} 
      	catch (Exception e) 
      	{
      		// Error is flagged but the object is still passed to the callback.
      		rotas.setErro(true);
      	}
      	finally
      	{
      		try {
          		// No reader exists when the connection failed before it; the error then skips
          		// parsing.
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

        try {
        	// Cancellation yields a null result rather than a partial route; callback exceptions
        	// are ignored.
        	if (!cancelado)
        		callback.callback(null, rotas);
            else
                callback.callback(null, null);

        } catch(Exception e) {
            // Nada de fazer
        }

	}
}
