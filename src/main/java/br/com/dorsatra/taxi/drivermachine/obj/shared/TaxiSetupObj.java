package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's session on this device: who is logged in, and the installation id.
 */
public class TaxiSetupObj {

    private static final String PREFIXO = "TaxiSetupObj_";

    private static TaxiSetupObj instance;

    private boolean logado;
    private boolean veiculoConfirmado;
    private String taxistaID;
    private String login;
    private String nome;
    private String uniqueInstallationId;
    private boolean taxistaNaAreaBloqueio;
    /**
     * Kept in memory only: it holds for this run of the app.
     */
    private boolean exibirAvisoCredito;

    private TaxiSetupObj() {

    }

    /**
     * Writes synchronously with commit, so the values are stored when this returns.
     */
    public void salvar(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = config.edit();
        ed.putBoolean(PREFIXO + "logado", logado);
        ed.putBoolean(PREFIXO + "veiculoConfirmado", veiculoConfirmado);
        ed.putString(PREFIXO + "taxistaID", taxistaID);
        ed.putString(PREFIXO + "login", login);
        ed.putString(PREFIXO + "nome", nome);
        ed.putString(PREFIXO + "uniqueInstallationId", uniqueInstallationId);
        ed.putBoolean(PREFIXO + "taxistaNaAreaBloqueio", taxistaNaAreaBloqueio);
        ed.commit();
    }

    /**
     * Stored values are read only on the first call. Later calls return the same instance, so
     * changes not yet saved are seen by every caller.
     */
    public static synchronized TaxiSetupObj carregar(Context ctx) {
        if (instance == null) {
            SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            instance = new TaxiSetupObj();
            instance.logado = config.getBoolean(PREFIXO + "logado", false);
            instance.veiculoConfirmado = config.getBoolean(PREFIXO + "veiculoConfirmado", false);
            instance.taxistaID = config.getString(PREFIXO + "taxistaID", null);
            instance.login = config.getString(PREFIXO + "login", null);
            instance.nome = config.getString(PREFIXO + "nome", null);
            instance.uniqueInstallationId = config.getString(PREFIXO + "uniqueInstallationId", null);
            instance.taxistaNaAreaBloqueio = config.getBoolean(PREFIXO + "taxistaNaAreaBloqueio", false);
        }
        return instance;
    }

    /**
     * Ends the session and saves. Login and driver id stay, because the logout request sent
     * afterwards carries them.
     */
    public void doLogout(Context ctx) {
        logado = false;
        veiculoConfirmado = false;
        taxistaNaAreaBloqueio = false;
        exibirAvisoCredito = false;
        salvar(ctx);
    }

    public boolean getLogado() {
        return logado;
    }

    public boolean getVeiculoConfirmado() {
        return veiculoConfirmado;
    }

    public String getTaxistaID() {
        return taxistaID;
    }

    public String getLogin() {
        return login;
    }

    public String getNome() {
        return nome;
    }

    public String getUniqueInstallationId() {
        return uniqueInstallationId;
    }

    public void setUniqueInstallationId(String uniqueInstallationId) {
        this.uniqueInstallationId = uniqueInstallationId;
    }

    public boolean getTaxistaNaAreaBloqueio() {
        return taxistaNaAreaBloqueio;
    }

    public void setExibirAvisoCredito(boolean exibirAvisoCredito) {
        this.exibirAvisoCredito = exibirAvisoCredito;
    }
}
