package br.com.dorsatra.taxi.drivermachine.util;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.json.ConfiguracaoObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.ConfiguracaoTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.io.Serializable;

/**
 * Fetches driver settings from the server and caches them in ConfiguracaoTaxistaSetupObj. Requests
 * are throttled to one per TEMPO_PARA_PROXIMA_ATUALIZACAO minutes unless forced. All work is in
 * static methods.
 */
public class ConfiguracaoTaxistaUtil {

    private static boolean forceUpdate = false;
    private static ConfiguracaoTaxistaUtil instance = null;
    private static final int TEMPO_PARA_PROXIMA_ATUALIZACAO = 10; //TEMPO EM MINUTOS PARA FAZER UMA NOVA CONSULTA

    public static synchronized ConfiguracaoTaxistaUtil getInstance() {
        if (ConfiguracaoTaxistaUtil.instance == null) {
            ConfiguracaoTaxistaUtil.instance = new ConfiguracaoTaxistaUtil();
        }
        return ConfiguracaoTaxistaUtil.instance;
    }

    public static void getConfiguracoesBandeira(Context context) {
        getConfiguracoesBandeira(context, false, null);
    }

    public static void getConfiguracoesBandeira(Context context, boolean is_exibir_dialog_progresso, ICallback callback) {
        final ConfiguracaoTaxistaSetupObj conf = ConfiguracaoTaxistaSetupObj.carregar(context);

        // Fetches when nothing was fetched before, when the last attempt is more than the interval
        // old, or when forced.
        boolean mostrar = Util.ehVazio(conf.getUltima_atualizacao())
                || Util.getDateDiffMinutes(Util.getCurrentDate(), conf.getUltima_atualizacao()) > TEMPO_PARA_PROXIMA_ATUALIZACAO
                || forceUpdate;
        if (!mostrar) {
            return;
        }

        // The flag is cleared and the timestamp saved before sending. A failed request therefore
        // still waits a full interval, and calls made meanwhile return early.
        forceUpdate = false;
        conf.setUltima_atualizacao(Util.getCurrentDate());
        conf.salvar(context);

        ConfiguracaoTaxistaService cmd = new ConfiguracaoTaxistaService(context, new ICallback() {
            @Override
            public void callback(String errorMsg, Serializable obj) {
                // A null object is the error path. A response whose isSuccess is false changes
                // nothing and does not call the callback.
                if (obj != null) {
                    ConfiguracaoObj conf2 = (ConfiguracaoObj) obj;
                    if (conf2.isSuccess()) {
                        conf.setTempo_espera(conf2.getTempoEspera());
                        conf.setTempo_inatividade(conf2.getTempoInatividade());
                        conf.setUltima_atualizacao(Util.getCurrentDate());
                        conf.setPermite_cadastro_pelo_app(conf2.getPermiteCadastroTaxista());
                        conf.setPermite_alterar_cadastro_pelo_app(conf2.getPermiteAlterarCadastroTaxista());
                        conf.setTaxista_envia_mensagem_geral(conf2.getTaxista_envia_mensagem_geral());
                        conf.setExibir_programadas(conf2.getExibeCorridasProgramadas());
                        conf.setTipoBandeira(conf2.getResponse().getTipoBandeira());
                        conf.setExibir_mapa(conf2.getExibeMapa());
                        conf.setExibe_taxistas_online(conf2.getExibe_taxistas_online());
                        conf.setConfirma_mudanca_status_taxi(conf2.getConfirmarMudancaStatusTaxi());
                        conf.setSiglaPais(conf2.getSiglaPais());
                        conf.setSiglaMoeda(conf2.getSiglaMoeda());
                        conf.setTipo_pagamento(conf2.getResponse().getTipo_pagamento());
                        conf.setNomeCidadeBandeira(conf2.getResponse().getNome_cidade());
                        conf.setUrlSobre(conf2.getResponse().getUrlSobre());
                        conf.setVerificarRoot(conf2.getVerificarRoot());
                        conf.setHabilitaMacaneta(conf2.getHabilitaMacaneta());
                        conf.setListaDesconto(conf2.getListaDesconto());
                        conf.setPermite_alterar_filtros(conf2.getPermite_alterar_filtros());
                        conf.setPermite_escolher_desconto_maximo(conf2.getPermite_escolher_desconto_maximo());
                        conf.setExibe_botao_panico(conf2.getExibe_botao_panico());
                        conf.setMascaraPlaca(conf2.getMascara_placa());
                        conf.setAreas_bloqueio(conf2.getResponse().getAreas_bloqueio());
                        conf.setGravarLogErroApp(conf2.getGravarLogErroApp());
                        conf.setSaldo_minimo_corrida_presencial(conf2.getSaldo_minimo_corrida_presencial());
                        conf.setFaz_somente_entregas(conf2.isFazSomenteEntregas());
                        conf.setTermos_uso_habilitado(conf2.getResponse().getTermos_uso_habilitado());
                        conf.setAceite_pendente(conf2.getResponse().getAceite_pendente());
                        conf.setExigir_buscar_wifi_gps(conf2.getResponse().getExigir_buscar_wifi_gps());
                        conf.setUsarReskinEstatisticasExtrato(conf2.isUsarReskinEstatisticasExtrato());
                        // All received fields are persisted in a single save.
                        conf.salvar(context);

                        // The push token is refreshed only after the new settings are saved.
                        if (conf2.getResponse().getRenovarTokenPush()) {
                            ManagerUtil.refreshPushToken(context);
                        }

                        if (callback != null) {
                            // Success is reported as a null error with a null object.
                            callback.callback(null, null);
                        }
                    }
                } else {
                    Util.dlog("ERRO - CONFIGURACAO" + errorMsg + " ");
                    if (callback != null) {
                        callback.callback(errorMsg, null);
                    }
                }
            }
        });
        ConfiguracaoObj info = new ConfiguracaoObj();
        TaxiSetupObj config = TaxiSetupObj.carregar(context);
        // The driver id is sent only when one is stored.
        if (!Util.ehVazio(config.getTaxistaID())) {
            info.setTaxistaId(config.getTaxistaID());
        }
        cmd.setShowProgress(is_exibir_dialog_progresso);
        // Error messages are shown only when a caller passed a callback.
        cmd.setShowErrorMessage(callback != null);
        cmd.enviar(info);
    }

    public static void forceUpdate(Context context, ICallback callback) {
        // The progress dialog is shown exactly when a callback is given.
        forceUpdate(context, callback != null, callback);
    }

    public static void forceUpdate(Context context, boolean is_exibir_dialog_progresso, ICallback callback) {
        // getConfiguracoesBandeira reads and clears this flag. Without a callback, the application
        // context is passed so the request holds no screen context.
        forceUpdate = true;
        getConfiguracoesBandeira(callback == null ? context.getApplicationContext() : context, is_exibir_dialog_progresso, callback);
    }
}
