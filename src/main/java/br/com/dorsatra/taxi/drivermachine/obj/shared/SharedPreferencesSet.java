package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Set;

/**
 * Armazena um Set<String> no SharedPreferences e faz o parse e conversão entre JSON e Set.
 */
public class SharedPreferencesSet {

    private static final String SEPARADOR = "#";


    /**
     * Armazena um conjunto do tipo String através da conversão para JSON.
     */
    public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor prefsEditor, String name, Set<String> valor) {
        if (prefsEditor == null) {
            return null;
        }
        // A null or empty set, or a blank name, writes nothing, so any earlier value under that
        // key stays.
        if (valor != null && valor.size() != 0 && name != null && !"".equals(name)) {

            final String serialValor = new Gson().toJson(valor);
            // Stores the concrete class under name#type, e.g. "ids#type" for name "ids", so
            // getStringSet can rebuild the same Set class.
            prefsEditor.putString(name + SEPARADOR + "type", valor.getClass()
                    .getCanonicalName());
            prefsEditor.putString(name, serialValor);
        }
        return prefsEditor;
    }

    /**
     * Remove o conjunto do tipo String do SharedPreferences.
     */
    public static SharedPreferences.Editor removeStringSet(SharedPreferences.Editor prefsEditor, String name) {
        if (prefsEditor == null) return null;

        if (name != null && !"".equals(name)) {
            prefsEditor
                    .remove(name)
                    .remove(name + SEPARADOR + "type");
        }

        return prefsEditor;
    }

    /**
     * Recupera o conjunto armazenado no SharedPreferences e converte para a classe especificada.<br>
     * Se o campo estiver vazio será retornado o valor padrão fornecido.
     */
    public static Set<String> getStringSet(SharedPreferences prefs, String name, Set<String> defaultValor) {
        // A null prefs returns null, not defaultValor.
        if (prefs == null) {
            return null;
        }
        if (name != null && !"".equals(name)) {
            final String type = prefs.getString(name + SEPARADOR + "type", null);
            // Without a stored type, the JSON is read back as a TreeSet.
            final String classStr = type == null ? "java.util.TreeSet" : type;
            final Class<?> classe;
            try {
                classe = Class.forName(classStr);
            } catch (ClassNotFoundException e) {
                // An unknown stored class name returns the default instead of throwing.
                return defaultValor;
            }

            final String serialized = prefs.getString(name, null);
            if (serialized == null) {
                return defaultValor;
            }
            return new Gson().fromJson(serialized, (Class<Set<String>>) classe);
        }
        return defaultValor;
    }

}
