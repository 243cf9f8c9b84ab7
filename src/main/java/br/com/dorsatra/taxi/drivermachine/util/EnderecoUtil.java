package br.com.dorsatra.taxi.drivermachine.util;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.json.CidadeObj;
import br.com.dorsatra.taxi.drivermachine.servico.CidadeService;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Address data for the registration forms: the Brazilian states (UF), kept in memory, and each
 * state's cities, fetched from the server (GET cidade) once per process.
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
     * Cities by state code, as the server listed them.
     */
    private static final HashMap<String, CidadeObj.CidadeJson[]> cidadesPorUF = new HashMap<>();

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

    /**
     * The states are held in the app, so nothing is fetched: the list is made ready and null is
     * returned, telling the caller to go on at once (callback is not called).
     */
    public static CoreCommOkHttp setListaUFs(Context ctx, boolean forcar, ICallback callback) {
        setListaUFs(ctx);
        return null;
    }

    /**
     * The states as "SP - São Paulo", code first; empty until setListaUFs runs.
     */
    public static synchronized String[] getStringArrayUFs() {
        if (listaUFs == null) {
            return new String[0];
        }
        String[] ufs = new String[listaUFs.size()];
        int i = 0;
        for (String sigla : listaUFs.keySet()) {
            ufs[i++] = sigla + " - " + listaUFs.get(sigla);
        }
        return ufs;
    }

    /**
     * Fetches the state's cities unless they are already held. Returns the call started, whose end
     * calls callback, or null when nothing was started (cities held, or the call could not start).
     */
    public static CoreCommOkHttp setCidadesFromUF(Context ctx, String uf, ICallback callback) {
        if (getCidadesFromUF(uf) != null) {
            return null;
        }
        CidadeService cidadeService = new CidadeService(ctx, (erro, saida) -> {
            if (erro == null) {
                synchronized (EnderecoUtil.class) {
                    cidadesPorUF.put(uf, ((CidadeObj) saida).getResponse());
                }
            }
            callback.callback(erro, saida);
        });
        CidadeObj cidadeObj = new CidadeObj();
        cidadeObj.setUf_id(uf);
        return cidadeService.enviar(cidadeObj) ? cidadeService : null;
    }

    /**
     * The state's cities, or null when not fetched yet.
     */
    public static synchronized CidadeObj.CidadeJson[] getCidadesFromUF(String uf) {
        return cidadesPorUF.get(uf);
    }
}
