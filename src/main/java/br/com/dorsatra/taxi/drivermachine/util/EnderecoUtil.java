package br.com.dorsatra.taxi.drivermachine.util;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Address data for the registration forms: the Brazilian states (UF), kept in memory.
 */
public class EnderecoUtil {

    private static final String[][] UFS = {
            {"AC", "Acre"},
            {"AL", "Alagoas"},
            {"AP", "Amapá"},
            {"AM", "Amazonas"},
            {"BA", "Bahia"},
            {"CE", "Ceará"},
            {"DF", "Distrito Federal"},
            {"ES", "Espírito Santo"},
            {"GO", "Goiás"},
            {"MA", "Maranhão"},
            {"MT", "Mato Grosso"},
            {"MS", "Mato Grosso do Sul"},
            {"MG", "Minas Gerais"},
            {"PA", "Pará"},
            {"PB", "Paraíba"},
            {"PR", "Paraná"},
            {"PE", "Pernambuco"},
            {"PI", "Piauí"},
            {"RJ", "Rio de Janeiro"},
            {"RN", "Rio Grande do Norte"},
            {"RS", "Rio Grande do Sul"},
            {"RO", "Rondônia"},
            {"RR", "Roraima"},
            {"SC", "Santa Catarina"},
            {"SP", "São Paulo"},
            {"SE", "Sergipe"},
            {"TO", "Tocantins"}
    };

    /**
     * Sigla to name, in the order above. Null until setListaUFs runs.
     */
    private static LinkedHashMap<String, String> listaUFs;

    /**
     * Preloads the list of states. Later calls keep the list already loaded.
     */
    public static synchronized void setListaUFs(Context ctx) {
        if (listaUFs == null) {
            LinkedHashMap<String, String> lista = new LinkedHashMap<>();
            for (String[] uf : UFS) {
                lista.put(uf[0], uf[1]);
            }
            listaUFs = lista;
        }
    }
}
