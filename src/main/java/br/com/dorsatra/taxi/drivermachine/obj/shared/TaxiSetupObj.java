package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxistaEnum;

/**
 * The driver's session on this device: who is logged in, the taxi's status, and the installation
 * id.
 */
public class TaxiSetupObj {

    private static final String PREFIXO = "TaxiSetupObj_";

    private static TaxiSetupObj instance;

    private boolean logado;
    private boolean veiculoConfirmado;
    private String taxistaID;
    private String login;
    private String nome;
    private String bandeira_id;
    private StatusTaxistaEnum statusTaxista;
    private StatusTaxiEnum status;
    private String uniqueInstallationId;
    private boolean taxistaNaAreaBloqueio;
    /**
     * Kept in memory only: it holds for this run of the app.
     */
    private boolean exibirAvisoCredito;
    /**
     * Number of drivers on duty, as the last status change reported it. Kept in memory only.
     */
    private int taxistasAtivos;
    /**
     * Credit warning code from the last available-rides poll. Kept in memory only: every poll
     * sends it again.
     */
    private String aviso_credito;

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
        ed.putString(PREFIXO + "bandeira_id", bandeira_id);
        ed.putString(PREFIXO + "statusTaxista", statusTaxista == null ? null : statusTaxista.getData());
        ed.putString(PREFIXO + "status", status == null ? null : status.getData());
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
            instance.bandeira_id = config.getString(PREFIXO + "bandeira_id", null);
            instance.statusTaxista = StatusTaxistaEnum.getEnumData(config.getString(PREFIXO + "statusTaxista", null));
            instance.status = statusFromData(config.getString(PREFIXO + "status", null));
            instance.uniqueInstallationId = config.getString(PREFIXO + "uniqueInstallationId", null);
            instance.taxistaNaAreaBloqueio = config.getBoolean(PREFIXO + "taxistaNaAreaBloqueio", false);
        }
        return instance;
    }

    /**
     * Unlike StatusTaxiEnum.getEnumData, this also reads TRANSICAO back. A taxi with no stored
     * status is LIVRE.
     */
    private static StatusTaxiEnum statusFromData(String valor) {
        for (StatusTaxiEnum s : StatusTaxiEnum.values()) {
            if (s.getData().equals(valor)) {
                return s;
            }
        }
        return StatusTaxiEnum.LIVRE;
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

    public void setLogado(boolean logado) {
        this.logado = logado;
    }

    public boolean getVeiculoConfirmado() {
        return veiculoConfirmado;
    }

    public void setVeiculoConfirmado(boolean veiculoConfirmado) {
        this.veiculoConfirmado = veiculoConfirmado;
    }

    public String getTaxistaID() {
        return taxistaID;
    }

    public void setTaxistaID(String taxistaID) {
        this.taxistaID = taxistaID;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getBandeira_id() {
        return bandeira_id;
    }

    public void setBandeira_id(String bandeira_id) {
        this.bandeira_id = bandeira_id;
    }

    public StatusTaxistaEnum getStatusTaxista() {
        return statusTaxista;
    }

    public void setStatusTaxista(StatusTaxistaEnum statusTaxista) {
        this.statusTaxista = statusTaxista;
    }

    public StatusTaxiEnum getStatus() {
        return status;
    }

    /**
     * Not saved until salvar is called.
     */
    public void setStatus(StatusTaxiEnum status) {
        this.status = status;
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

    public void setTaxistaNaAreaBloqueio(boolean taxistaNaAreaBloqueio) {
        this.taxistaNaAreaBloqueio = taxistaNaAreaBloqueio;
    }

    public void setExibirAvisoCredito(boolean exibirAvisoCredito) {
        this.exibirAvisoCredito = exibirAvisoCredito;
    }

    public void setTaxistasAtivos(int taxistasAtivos) {
        this.taxistasAtivos = taxistasAtivos;
    }

    public void setAviso_credito(String aviso_credito) {
        this.aviso_credito = aviso_credito;
    }

    /**
     * The last poll said the balance is below the minimum.
     */
    public boolean isAvisoCreditoSemCredito() {
        return "SEM_CREDITO".equals(aviso_credito);
    }

    /**
     * The last poll said the balance is close to the minimum.
     */
    public boolean isAvisoCreditoAcionarRecarga() {
        return "ACIONAR_RECARGA".equals(aviso_credito);
    }
}
