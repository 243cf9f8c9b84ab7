/*
 * Keeps a token and an integer version in one in-process object, read from the "SHARED_PREFS" file
 * on the first carregar call and written back by salvar. Later carregar calls return the cached
 * instance without rereading the file. Setter changes are therefore seen by every caller at once,
 * but they reach storage only when salvar runs.
 */
package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class FcmConfigObj {

    private int version;
    private static FcmConfigObj instance;
    private String token;

    /**
     * commit writes synchronously, so both values are stored by the time this returns.
     */
    public void salvar(Context ctx){
        SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = config.edit();
        ed.putString("Configuracao_token", this.token);
        ed.putInt("Configuracao_version", this.getVersion());
        ed.commit();
    }

    public static synchronized FcmConfigObj carregar(Context ctx){
        if (instance == null) {
            instance = new FcmConfigObj();
            SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            instance.setToken(config.getString("Configuracao_token", ""));
            instance.setVersion(config.getInt("Configuracao_version",0));
        }
        return instance;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
