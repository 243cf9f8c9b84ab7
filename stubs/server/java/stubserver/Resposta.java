// Stand-in for the app's server, which can't be had here: the reply envelope every path returns,
// shaped like the app's DefaultObj (success, errors, validationErrors) plus response.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Resposta {
    public boolean success;
    public List<String> errors;
    public List<ErroCampo> validationErrors;
    public Object response;

    public static class ErroCampo {
        public String field;
        public String message;

        public ErroCampo(String field, String message) {
            this.field = field;
            this.message = message;
        }
    }

    public static Resposta ok(Object response) {
        Resposta r = new Resposta();
        r.success = true;
        r.response = response;
        return r;
    }

    public static Resposta erro(String mensagem) {
        Resposta r = new Resposta();
        r.errors = new ArrayList<>(List.of(mensagem));
        return r;
    }

    public static Resposta erroCampo(String campo, String mensagem) {
        Resposta r = new Resposta();
        r.validationErrors = new ArrayList<>(List.of(new ErroCampo(campo, mensagem)));
        return r;
    }

    /** An ordered map for building a response object: mapa("chave", valor, ...). */
    public static Map<String, Object> mapa(Object... chavesEValores) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < chavesEValores.length; i += 2) {
            m.put((String) chavesEValores[i], chavesEValores[i + 1]);
        }
        return m;
    }
}
