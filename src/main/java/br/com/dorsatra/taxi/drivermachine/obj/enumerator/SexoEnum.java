/*
 * Sex options with one-letter codes, used both as Gson names and by getData. The static helpers
 * read a free-form string by its first character in upper case, so "feminino" counts as F.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.gson.annotations.SerializedName;

public enum SexoEnum {
    @SerializedName("M")
    MASCULINO("M"),
    @SerializedName("F")
    FEMININO("F"),
    @SerializedName("N")
    NAO_INFORMAR("N"),
    @SerializedName("O")
    OUTRO("O");

    private final String sexo;

    SexoEnum(String sexo) {
        this.sexo = sexo;
    }

    public String getData() {
        return sexo;
    }

    /**
     * Input judged empty by Util.ehVazio returns false before substring is reached.
     */
    public static boolean isFeminino(String sexo) {
        if (Util.ehVazio(sexo)) {
            return false;
        }
        // Only the first character matters: "m" and "Masc" both become "M".
        sexo = sexo.substring(0, 1).toUpperCase();
        return FEMININO.getData().equals(sexo);
    }

    public static boolean isMasculino(String sexo) {
        if (Util.ehVazio(sexo)) {
            return false;
        }
        sexo = sexo.substring(0, 1).toUpperCase();
        return MASCULINO.getData().equals(sexo);
    }

    /**
     * Each constant maps to its own label resource.
     */
    public String getDescription(Context context) {
        switch (this) {
            case MASCULINO:
                return context.getString(R.string.masculino);
            case FEMININO:
                return context.getString(R.string.feminino);
            case NAO_INFORMAR:
                return context.getString(R.string.naoInformar);
            case OUTRO:
                return context.getString(R.string.outro);
            default:
                return "";
        }
    }

    /**
     * "o" fails isMasculino, matches OUTRO in the loop and returns its label; "x" matches nothing
     * and falls through to the feminine label.
     */
    public static String getDescription(Context context, String sexo) {
        if (isMasculino(sexo)) {
            return context.getResources().getString(R.string.masculino);
        }
        // The other codes, read by the first character like isMasculino, get their own labels.
        for (SexoEnum s : values()) {
            if (!Util.ehVazio(sexo) && s.getData().equals(sexo.substring(0, 1).toUpperCase())) {
                return s.getDescription(context);
            }
        }
        // Anything else, including empty, gets the feminine label.
        return context.getResources().getString(R.string.feminino);
    }
}
