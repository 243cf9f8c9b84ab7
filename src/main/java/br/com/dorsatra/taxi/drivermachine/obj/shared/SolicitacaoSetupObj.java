package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.dorsatra.taxi.drivermachine.obj.json.RegistroCorridaObj;

import com.google.gson.Gson;

/**
 * The ride the driver is attending: its id, the details the server sent for it, its destination
 * and the distance and time counters. The details are stored as JSON text.
 */
public class SolicitacaoSetupObj {

    private static final String PREFIXO = "SolicitacaoSetupObj_";

    private static SolicitacaoSetupObj instance;

    private String solicitacaoID;
    private DetalhesCorridaJson solicitacao;
    private String km;
    private String sec;
    private long timestampSolicitacao;
    private Endereco endereco = new Endereco();
    /**
     * Set when the ride changed on the server since the last poll. Kept in memory only.
     */
    private boolean houveModificacao;

    private SolicitacaoSetupObj() {

    }

    /**
     * Writes synchronously with commit, so the values are stored when this returns.
     */
    public void salvar(Context ctx) {
        SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = config.edit();
        ed.putString(PREFIXO + "solicitacaoID", solicitacaoID);
        ed.putString(PREFIXO + "solicitacao", solicitacao == null ? null : new Gson().toJson(solicitacao));
        ed.putString(PREFIXO + "km", km);
        ed.putString(PREFIXO + "sec", sec);
        ed.putLong(PREFIXO + "timestampSolicitacao", timestampSolicitacao);
        endereco.salvar(ed);
        ed.commit();
    }

    /**
     * Stored values are read only on the first call. Later calls return the same instance, so
     * changes not yet saved are seen by every caller.
     */
    public static synchronized SolicitacaoSetupObj carregar(Context ctx) {
        if (instance == null) {
            SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            instance = new SolicitacaoSetupObj();
            instance.solicitacaoID = config.getString(PREFIXO + "solicitacaoID", null);
            instance.solicitacao = new Gson().fromJson(config.getString(PREFIXO + "solicitacao", null), DetalhesCorridaJson.class);
            instance.km = config.getString(PREFIXO + "km", null);
            instance.sec = config.getString(PREFIXO + "sec", null);
            instance.timestampSolicitacao = config.getLong(PREFIXO + "timestampSolicitacao", 0);
            instance.endereco.carregar(config);
        }
        return instance;
    }

    /**
     * Forgets the ride, here and in storage. The destination is kept until getEndereco().apagar.
     */
    public void apagar(Context ctx) {
        solicitacaoID = null;
        solicitacao = null;
        km = null;
        sec = null;
        timestampSolicitacao = 0;
        houveModificacao = false;
        SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        config.edit()
                .remove(PREFIXO + "solicitacaoID")
                .remove(PREFIXO + "solicitacao")
                .remove(PREFIXO + "km")
                .remove(PREFIXO + "sec")
                .remove(PREFIXO + "timestampSolicitacao")
                .commit();
    }

    /**
     * Takes the ride from the details the server sent, and saves.
     */
    public void updateFromDetalhesCorrida(Context ctx, DetalhesCorridaJson detalhes) {
        solicitacao = detalhes;
        solicitacaoID = detalhes.getId();
        endereco.endereco = detalhes.getEndereco_destino();
        endereco.bairro = detalhes.getBairro_destino();
        salvar(ctx);
    }

    /**
     * The time a ride is taken, in milliseconds since the epoch.
     */
    public static long getHoraSolicitacao() {
        return System.currentTimeMillis();
    }

    public String getSolicitacaoID() {
        return solicitacaoID;
    }

    /**
     * The ride's details; null when there is no ride.
     */
    public DetalhesCorridaJson getSolicitacao() {
        return solicitacao;
    }

    /**
     * True while the ride is accepted or under way.
     */
    public boolean isOrderAccepted() {
        if (solicitacao == null || solicitacao.getStatusSolicitacao() == null) {
            return false;
        }
        String status = solicitacao.getStatusSolicitacao().getStatus();
        return StatusSolicitacaoEnum.ACEITO.getData().equals(status)
                || StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(status);
    }

    public void clearHouveModificacao() {
        houveModificacao = false;
    }

    public void setHouveModificacao() {
        houveModificacao = true;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    /**
     * Distance run in the ride so far, in km.
     */
    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    /**
     * Time spent in the ride so far, in seconds.
     */
    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public void setTimestampSolicitacao(long timestampSolicitacao) {
        this.timestampSolicitacao = timestampSolicitacao;
    }

    /**
     * The ride's destination as the details gave it. Stored with the ride, under its own keys.
     */
    public static class Endereco {

        private static final String PREFIXO_ENDERECO = PREFIXO + "endereco_";

        private String endereco;
        private String bairro;

        private void salvar(SharedPreferences.Editor ed) {
            ed.putString(PREFIXO_ENDERECO + "endereco", endereco);
            ed.putString(PREFIXO_ENDERECO + "bairro", bairro);
        }

        private void carregar(SharedPreferences config) {
            endereco = config.getString(PREFIXO_ENDERECO + "endereco", null);
            bairro = config.getString(PREFIXO_ENDERECO + "bairro", null);
        }

        /**
         * Forgets the destination, here and in storage.
         */
        public void apagar(Context ctx) {
            endereco = null;
            bairro = null;
            SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            config.edit()
                    .remove(PREFIXO_ENDERECO + "endereco")
                    .remove(PREFIXO_ENDERECO + "bairro")
                    .commit();
        }
    }

    /**
     * The ride's last mark, as its details gave it; null when there is none.
     */
    public RegistroCorridaObj getRegistroCorrida() {
        return solicitacao == null ? null : solicitacao.getRegistro_corrida();
    }

    /**
     * The stops still to be made, as the ride's details list them.
     */
    public int countEnderecosParadasRestantes() {
        if (solicitacao == null || solicitacao.getSolicitacao_paradas() == null) {
            return 0;
        }
        return solicitacao.getSolicitacao_paradas().length;
    }

    /**
     * Takes newer details of the ride, unless their status may not follow the stored one
     * (StatusSolicitacaoEnum.checkTransition): then nothing changes and false is returned.
     */
    public boolean atualizarDetalhes(Context ctx, DetalhesCorridaJson detalhes) {
        if (!solicitacao.getStatusSolicitacao().setStatus(detalhes.getStatusSolicitacao().getStatus())) {
            return false;
        }
        updateFromDetalhesCorrida(ctx, detalhes);
        return true;
    }

    /**
     * Takes a mark the server accepted: it becomes the ride's last mark, the stops are the ones
     * the server says remain, and the status moves when checkTransition allows it. Saves.
     */
    public void registrarEvento(Context ctx, String registro, String status, DetalhesCorridaJson.SolicitacaoParada[] paradas) {
        RegistroCorridaObj registroCorrida = new RegistroCorridaObj();
        registroCorrida.setRegistro(registro);
        solicitacao.setRegistro_corrida(registroCorrida);
        solicitacao.setSolicitacao_paradas(paradas);
        solicitacao.getStatusSolicitacao().setStatus(status);
        salvar(ctx);
    }
}
