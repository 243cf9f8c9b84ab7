package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's last known place at the support points: the point, the place in its queue and the
 * penalty text, if any. Screens also build one with new to hand a fresh reading around.
 */
public class UltimaPosicaoSetupObj {

    private static final String PREFIXO = "UltimaPosicaoSetupObj_";

    private String pontoApoio;
    private String posicaoFilaPA;
    private String textoPunicao;

    public UltimaPosicaoSetupObj() {

    }

    /**
     * Reads the stored values into a new object on every call.
     */
    public static UltimaPosicaoSetupObj carregar(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        UltimaPosicaoSetupObj obj = new UltimaPosicaoSetupObj();
        obj.pontoApoio = config.getString(PREFIXO + "pontoApoio", null);
        obj.posicaoFilaPA = config.getString(PREFIXO + "posicaoFilaPA", null);
        obj.textoPunicao = config.getString(PREFIXO + "textoPunicao", null);
        return obj;
    }

    public void setPontoApoio(String pontoApoio) {
        this.pontoApoio = pontoApoio;
    }

    public void setPosicaoFilaPA(String posicaoFilaPA) {
        this.posicaoFilaPA = posicaoFilaPA;
    }

    public void setTextoPunicao(String textoPunicao) {
        this.textoPunicao = textoPunicao;
    }
}
