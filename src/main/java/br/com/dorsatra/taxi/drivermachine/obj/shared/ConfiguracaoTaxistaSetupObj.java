/*
 * Keeps the driver settings in one shared instance backed by SharedPreferences. carregar builds
 * that instance on its first call from the stored keys, each named PREFIXO plus the field name,
 * with fixed defaults for missing keys. Setters then change only memory, and salvar writes every
 * field back. Because the instance is cached, every caller of carregar sees a setter's change at
 * once, but the change reaches storage only when salvar runs. The arrays and payment types go
 * through Gson as JSON text, and the nullable minimum balance is stored as a present or missing
 * key.
 */
package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dorsatra.taxi.drivermachine.obj.json.TipoPagamentoObj;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

/**
 * Driver settings copied from the configuracao reply by ConfiguracaoTaxistaUtil. Arrays are stored
 * as JSON strings.
 */
public class ConfiguracaoTaxistaSetupObj {

    /**
     * Each key is this prefix plus the field name, e.g.
     * "ConfiguracaoTaxistaSetupObj_tempo_espera". salvar and carregar must spell a key the same
     * way, or the value read back is the default.
     */
    private static final String PREFIXO = "ConfiguracaoTaxistaSetupObj_";

    /**
     * Set by the first carregar call, and nothing in this class resets it, so storage is read only
     * once per process.
     */
    private static ConfiguracaoTaxistaSetupObj instance;

    /**
     * Read back as "" when missing, while the other String fields read back as null.
     */
    private String ultima_atualizacao;
    /**
     * tempo_espera and tempo_inatividade read back as 0 when missing; this class fixes no unit for
     * them.
     */
    private int tempo_espera;
    private int tempo_inatividade;
    private boolean permite_cadastro_pelo_app;
    private boolean permite_alterar_cadastro_pelo_app;
    private boolean taxista_envia_mensagem_geral;
    private boolean exibir_programadas;
    /**
     * tipoBandeira, siglaPais, siglaMoeda, nomeCidadeBandeira and urlSobre read back as null when
     * missing.
     */
    private String tipoBandeira;
    private boolean exibir_mapa;
    private boolean exibe_taxistas_online;
    private boolean confirma_mudanca_status_taxi;
    private String siglaPais;
    private String siglaMoeda;
    /**
     * Stored as Gson JSON text: a null array is written as "null" and read back as null.
     */
    private TipoPagamentoObj[] tipo_pagamento;
    private String nomeCidadeBandeira;
    private String urlSobre;
    private boolean verificarRoot;
    private boolean habilitaMacaneta;
    /**
     * Round trip as JSON text: {5, 10} is written as "[5,10]" and read back as a new int[] {5,
     * 10}.
     */
    private int[] listaDesconto;
    private boolean permite_alterar_filtros;
    private boolean permite_escolher_desconto_maximo;
    private boolean exibe_botao_panico;
    private String[] mascaraPlaca;
    /**
     * The blocked areas as the JSON text the server sent.
     */
    private String areas_bloqueio;
    private boolean gravarLogErroApp;
    /**
     * Boxed so that null can mean no minimum. SharedPreferences has no null float, so salvar and
     * carregar handle this field separately.
     */
    private Float saldo_minimo_corrida_presencial;
    private boolean faz_somente_entregas;
    private boolean termos_uso_habilitado;
    private boolean aceite_pendente;
    private boolean exigir_buscar_wifi_gps;
    private boolean usarReskinEstatisticasExtrato;

    /**
     * Private, so carregar is the only way to get an instance, and salvar can only run on the
     * shared one.
     */
    private ConfiguracaoTaxistaSetupObj() {

    }

    /**
     * Writes synchronously with commit, so the values are stored when this returns.
     */
    public void salvar(Context ctx) {
        // A new Gson is made on each call; it keeps no state between saves.
        Gson gson = new Gson();
        // The file name and mode must match the ones carregar uses, or the values saved are not
        // the ones loaded.
        SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = config.edit();
        // SharedPreferences treats a null String as a remove. A null ultima_atualizacao therefore
        // comes back as "" on the next load in a new process, and the other null Strings come back
        // as null.
        ed.putString(PREFIXO + "ultima_atualizacao", ultima_atualizacao);
        ed.putInt(PREFIXO + "tempo_espera", tempo_espera);
        ed.putInt(PREFIXO + "tempo_inatividade", tempo_inatividade);
        ed.putBoolean(PREFIXO + "permite_cadastro_pelo_app", permite_cadastro_pelo_app);
        ed.putBoolean(PREFIXO + "permite_alterar_cadastro_pelo_app", permite_alterar_cadastro_pelo_app);
        ed.putBoolean(PREFIXO + "taxista_envia_mensagem_geral", taxista_envia_mensagem_geral);
        ed.putBoolean(PREFIXO + "exibir_programadas", exibir_programadas);
        ed.putString(PREFIXO + "tipoBandeira", tipoBandeira);
        ed.putBoolean(PREFIXO + "exibir_mapa", exibir_mapa);
        ed.putBoolean(PREFIXO + "exibe_taxistas_online", exibe_taxistas_online);
        ed.putBoolean(PREFIXO + "confirma_mudanca_status_taxi", confirma_mudanca_status_taxi);
        ed.putString(PREFIXO + "siglaPais", siglaPais);
        ed.putString(PREFIXO + "siglaMoeda", siglaMoeda);
        // Gson writes every non-null field of each TipoPagamentoObj, including sigla, which has no
        // getter; null fields are left out.
        ed.putString(PREFIXO + "tipo_pagamento", gson.toJson(tipo_pagamento));
        ed.putString(PREFIXO + "nomeCidadeBandeira", nomeCidadeBandeira);
        ed.putString(PREFIXO + "urlSobre", urlSobre);
        ed.putBoolean(PREFIXO + "verificarRoot", verificarRoot);
        ed.putBoolean(PREFIXO + "habilitaMacaneta", habilitaMacaneta);
        ed.putString(PREFIXO + "listaDesconto", gson.toJson(listaDesconto));
        ed.putBoolean(PREFIXO + "permite_alterar_filtros", permite_alterar_filtros);
        ed.putBoolean(PREFIXO + "permite_escolher_desconto_maximo", permite_escolher_desconto_maximo);
        ed.putBoolean(PREFIXO + "exibe_botao_panico", exibe_botao_panico);
        ed.putString(PREFIXO + "mascaraPlaca", gson.toJson(mascaraPlaca));
        // areas_bloqueio is already JSON text, so it is stored as it is rather than passed through
        // Gson again.
        ed.putString(PREFIXO + "areas_bloqueio", areas_bloqueio);
        ed.putBoolean(PREFIXO + "gravarLogErroApp", gravarLogErroApp);
        // A null minimum balance is stored as a missing key.
        if (saldo_minimo_corrida_presencial == null) {
            ed.remove(PREFIXO + "saldo_minimo_corrida_presencial");
        } else {
            // Unboxed into putFloat; this branch is reached only with a non-null value.
            ed.putFloat(PREFIXO + "saldo_minimo_corrida_presencial", saldo_minimo_corrida_presencial);
        }
        ed.putBoolean(PREFIXO + "faz_somente_entregas", faz_somente_entregas);
        ed.putBoolean(PREFIXO + "termos_uso_habilitado", termos_uso_habilitado);
        ed.putBoolean(PREFIXO + "aceite_pendente", aceite_pendente);
        ed.putBoolean(PREFIXO + "exigir_buscar_wifi_gps", exigir_buscar_wifi_gps);
        ed.putBoolean(PREFIXO + "usarReskinEstatisticasExtrato", usarReskinEstatisticasExtrato);
        // Every put and remove above takes effect together, with this one commit.
        ed.commit();
    }

    /**
     * Stored values are read only on the first call. Later calls return the same instance.
     */
    public static synchronized ConfiguracaoTaxistaSetupObj carregar(Context ctx) {
        // synchronized keeps two first calls from building two instances; ctx matters only on the
        // call that builds the instance.
        if (instance == null) {
            Gson gson = new Gson();
            SharedPreferences config = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            instance = new ConfiguracaoTaxistaSetupObj();
            instance.ultima_atualizacao = config.getString(PREFIXO + "ultima_atualizacao", "");
            instance.tempo_espera = config.getInt(PREFIXO + "tempo_espera", 0);
            instance.tempo_inatividade = config.getInt(PREFIXO + "tempo_inatividade", 0);
            instance.permite_cadastro_pelo_app = config.getBoolean(PREFIXO + "permite_cadastro_pelo_app", false);
            instance.permite_alterar_cadastro_pelo_app = config.getBoolean(PREFIXO + "permite_alterar_cadastro_pelo_app", false);
            instance.taxista_envia_mensagem_geral = config.getBoolean(PREFIXO + "taxista_envia_mensagem_geral", false);
            instance.exibir_programadas = config.getBoolean(PREFIXO + "exibir_programadas", false);
            instance.tipoBandeira = config.getString(PREFIXO + "tipoBandeira", null);
            instance.exibir_mapa = config.getBoolean(PREFIXO + "exibir_mapa", false);
            instance.exibe_taxistas_online = config.getBoolean(PREFIXO + "exibe_taxistas_online", false);
            instance.confirma_mudanca_status_taxi = config.getBoolean(PREFIXO + "confirma_mudanca_status_taxi", false);
            instance.siglaPais = config.getString(PREFIXO + "siglaPais", null);
            instance.siglaMoeda = config.getString(PREFIXO + "siglaMoeda", null);
            // A missing key gives a null string, which Gson turns into a null array rather than an
            // empty one.
            instance.tipo_pagamento = gson.fromJson(config.getString(PREFIXO + "tipo_pagamento", null), TipoPagamentoObj[].class);
            instance.nomeCidadeBandeira = config.getString(PREFIXO + "nomeCidadeBandeira", null);
            instance.urlSobre = config.getString(PREFIXO + "urlSobre", null);
            instance.verificarRoot = config.getBoolean(PREFIXO + "verificarRoot", false);
            instance.habilitaMacaneta = config.getBoolean(PREFIXO + "habilitaMacaneta", false);
            // The stored "[5,10]" parses back to a new array; changing that array does not touch
            // storage until salvar runs.
            instance.listaDesconto = gson.fromJson(config.getString(PREFIXO + "listaDesconto", null), int[].class);
            instance.permite_alterar_filtros = config.getBoolean(PREFIXO + "permite_alterar_filtros", false);
            instance.permite_escolher_desconto_maximo = config.getBoolean(PREFIXO + "permite_escolher_desconto_maximo", false);
            instance.exibe_botao_panico = config.getBoolean(PREFIXO + "exibe_botao_panico", false);
            // Same round trip as listaDesconto: {"A", "B"} is stored as ["A","B"].
            instance.mascaraPlaca = gson.fromJson(config.getString(PREFIXO + "mascaraPlaca", null), String[].class);
            instance.areas_bloqueio = config.getString(PREFIXO + "areas_bloqueio", null);
            instance.gravarLogErroApp = config.getBoolean(PREFIXO + "gravarLogErroApp", false);
            // contains separates an absent key from a stored value: an absent key leaves the field
            // null, while a stored 0.0 reads back as 0.0 rather than as the 0f default.
            if (config.contains(PREFIXO + "saldo_minimo_corrida_presencial")) {
                instance.saldo_minimo_corrida_presencial = config.getFloat(PREFIXO + "saldo_minimo_corrida_presencial", 0f);
            }
            instance.faz_somente_entregas = config.getBoolean(PREFIXO + "faz_somente_entregas", false);
            instance.termos_uso_habilitado = config.getBoolean(PREFIXO + "termos_uso_habilitado", false);
            instance.aceite_pendente = config.getBoolean(PREFIXO + "aceite_pendente", false);
            instance.exigir_buscar_wifi_gps = config.getBoolean(PREFIXO + "exigir_buscar_wifi_gps", false);
            instance.usarReskinEstatisticasExtrato = config.getBoolean(PREFIXO + "usarReskinEstatisticasExtrato", false);
        }
        // Returned without copying, so a caller holding it sees later setter calls made by others.
        return instance;
    }

    public String getUltima_atualizacao() {
        return ultima_atualizacao;
    }

    /**
     * This setter, like the others, changes only the shared instance; call salvar to keep the
     * change across restarts.
     */
    public void setUltima_atualizacao(String ultima_atualizacao) {
        this.ultima_atualizacao = ultima_atualizacao;
    }

    public void setTempo_espera(int tempo_espera) {
        this.tempo_espera = tempo_espera;
    }

    public void setTempo_inatividade(int tempo_inatividade) {
        this.tempo_inatividade = tempo_inatividade;
    }

    public void setPermite_cadastro_pelo_app(boolean permite_cadastro_pelo_app) {
        this.permite_cadastro_pelo_app = permite_cadastro_pelo_app;
    }

    public void setPermite_alterar_cadastro_pelo_app(boolean permite_alterar_cadastro_pelo_app) {
        this.permite_alterar_cadastro_pelo_app = permite_alterar_cadastro_pelo_app;
    }

    public void setTaxista_envia_mensagem_geral(boolean taxista_envia_mensagem_geral) {
        this.taxista_envia_mensagem_geral = taxista_envia_mensagem_geral;
    }

    public void setExibir_programadas(boolean exibir_programadas) {
        this.exibir_programadas = exibir_programadas;
    }

    public String getTipoBandeira() {
        return tipoBandeira;
    }

    public void setTipoBandeira(String tipoBandeira) {
        this.tipoBandeira = tipoBandeira;
    }

    public void setExibir_mapa(boolean exibir_mapa) {
        this.exibir_mapa = exibir_mapa;
    }

    public void setExibe_taxistas_online(boolean exibe_taxistas_online) {
        this.exibe_taxistas_online = exibe_taxistas_online;
    }

    public boolean isConfirma_mudanca_status_taxi() {
        return confirma_mudanca_status_taxi;
    }

    public void setConfirma_mudanca_status_taxi(boolean confirma_mudanca_status_taxi) {
        this.confirma_mudanca_status_taxi = confirma_mudanca_status_taxi;
    }

    public void setSiglaPais(String siglaPais) {
        this.siglaPais = siglaPais;
    }

    public String getSiglaMoeda() {
        return siglaMoeda;
    }

    public void setSiglaMoeda(String siglaMoeda) {
        this.siglaMoeda = siglaMoeda;
    }

    public TipoPagamentoObj[] getTipo_pagamento() {
        return tipo_pagamento;
    }

    /**
     * The array is kept as given, so later changes the caller makes to it show through the getter
     * and in the next salvar.
     */
    public void setTipo_pagamento(TipoPagamentoObj[] tipo_pagamento) {
        this.tipo_pagamento = tipo_pagamento;
    }

    public String getNomeCidadeBandeira() {
        return nomeCidadeBandeira;
    }

    public void setNomeCidadeBandeira(String nomeCidadeBandeira) {
        this.nomeCidadeBandeira = nomeCidadeBandeira;
    }

    public void setUrlSobre(String urlSobre) {
        this.urlSobre = urlSobre;
    }

    /**
     * Returns the flag as loaded or as last set in memory; false when it was never stored.
     */
    public boolean getVerificarRoot() {
        return verificarRoot;
    }

    public void setVerificarRoot(boolean verificarRoot) {
        this.verificarRoot = verificarRoot;
    }

    public boolean getHabilitaMacaneta() {
        return habilitaMacaneta;
    }

    public void setHabilitaMacaneta(boolean habilitaMacaneta) {
        this.habilitaMacaneta = habilitaMacaneta;
    }

    public void setListaDesconto(int[] listaDesconto) {
        this.listaDesconto = listaDesconto;
    }

    public void setPermite_alterar_filtros(boolean permite_alterar_filtros) {
        this.permite_alterar_filtros = permite_alterar_filtros;
    }

    public void setPermite_escolher_desconto_maximo(boolean permite_escolher_desconto_maximo) {
        this.permite_escolher_desconto_maximo = permite_escolher_desconto_maximo;
    }

    public boolean getExibe_botao_panico() {
        return exibe_botao_panico;
    }

    public void setExibe_botao_panico(boolean exibe_botao_panico) {
        this.exibe_botao_panico = exibe_botao_panico;
    }

    public String[] getMascaraPlaca() {
        return mascaraPlaca;
    }

    public void setMascaraPlaca(String[] mascaraPlaca) {
        this.mascaraPlaca = mascaraPlaca;
    }

    /**
     * Returns raw JSON text that the caller must parse: the setter takes a JsonArray, but the
     * getter gives a String.
     */
    public String getAreas_bloqueio() {
        return areas_bloqueio;
    }

    /**
     * Kept as JSON text; null when the server sent none.
     */
    public void setAreas_bloqueio(JsonArray areas_bloqueio) {
        // toString gives the array's JSON text, so an empty JsonArray becomes "[]". A null
        // argument leaves the field null, which salvar turns into a missing key.
        this.areas_bloqueio = areas_bloqueio == null ? null : areas_bloqueio.toString();
    }

    public void setGravarLogErroApp(boolean gravarLogErroApp) {
        this.gravarLogErroApp = gravarLogErroApp;
    }

    /**
     * May be null, and unboxing it into a float without a check throws NullPointerException.
     */
    public Float getSaldo_minimo_corrida_presencial() {
        return saldo_minimo_corrida_presencial;
    }

    public void setSaldo_minimo_corrida_presencial(Float saldo_minimo_corrida_presencial) {
        this.saldo_minimo_corrida_presencial = saldo_minimo_corrida_presencial;
    }

    public boolean isFaz_somente_entregas() {
        return faz_somente_entregas;
    }

    public void setFaz_somente_entregas(boolean faz_somente_entregas) {
        this.faz_somente_entregas = faz_somente_entregas;
    }

    public boolean getTermos_uso_habilitado() {
        return termos_uso_habilitado;
    }

    public void setTermos_uso_habilitado(boolean termos_uso_habilitado) {
        this.termos_uso_habilitado = termos_uso_habilitado;
    }

    public boolean getAceite_pendente() {
        return aceite_pendente;
    }

    /**
     * The change is made in memory only; an unsaved change is lost when the process ends.
     */
    public void setAceite_pendente(boolean aceite_pendente) {
        this.aceite_pendente = aceite_pendente;
    }

    public void setExigir_buscar_wifi_gps(boolean exigir_buscar_wifi_gps) {
        this.exigir_buscar_wifi_gps = exigir_buscar_wifi_gps;
    }

    public void setUsarReskinEstatisticasExtrato(boolean usarReskinEstatisticasExtrato) {
        this.usarReskinEstatisticasExtrato = usarReskinEstatisticasExtrato;
    }

    /**
     * False when the key was never stored, as with every boolean here.
     */
    public boolean isPermite_cadastro_pelo_app() {
        return permite_cadastro_pelo_app;
    }

    public String getUrlSobre() {
        return urlSobre;
    }

    public boolean getGravarLogErroApp() {
        return gravarLogErroApp;
    }

    public boolean isPermite_alterar_cadastro_pelo_app() {
        return permite_alterar_cadastro_pelo_app;
    }

    public boolean isExibir_programadas() {
        return exibir_programadas;
    }
}
