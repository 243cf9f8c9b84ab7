/*
 * Caches a single on/off flag that is loaded from "SHARED_PREFS" on the first carregar call. The
 * private constructor leaves carregar as the only way to get the object. salvar stores the current
 * value.
 */
package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageVoiceSetupObj {

    private static MessageVoiceSetupObj instance;
    private Boolean ativo;

    private MessageVoiceSetupObj(){

    }

    public void salvar(Context ctx){
        SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = config.edit();
        ed.putBoolean("MessageVoiceSetupObj_ativo", this.ativo);
        ed.commit();
    }

    public static synchronized MessageVoiceSetupObj carregar(Context ctx){
        if (instance == null) {
            instance = new MessageVoiceSetupObj();
            SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            // A missing key yields false, so the flag stays off until a value has been saved.
            instance.ativo = config.getBoolean("MessageVoiceSetupObj_ativo", false);
        }
        return instance;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }
}
