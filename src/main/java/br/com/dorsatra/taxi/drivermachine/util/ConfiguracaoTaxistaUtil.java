/*
 * Refreshes the driver's configuration from the server, at most once per ten minutes unless
 * forced. getConfiguracoesBandeira loads the saved ConfiguracaoTaxistaSetupObj and returns early
 * if it is fresh. Otherwise it stamps and saves the time, sends a ConfiguracaoObj holding the
 * driver id, and on a successful reply copies the returned settings into the saved object.
 * forceUpdate sets a static flag that the next getConfiguracoesBandeira call reads and clears.
 * Results reach the caller only through the optional ICallback.
 */
package br.com.dorsatra.taxi.drivermachine.util;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.json.ConfiguracaoObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.ConfiguracaoTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import java.io.Serializable;

public class ConfiguracaoTaxistaUtil {

    /**
     * Shared across calls; set by forceUpdate and cleared as soon as a refresh starts.
     */
    private static boolean forceUpdate = false;
    private static ConfiguracaoTaxistaUtil instance = null;
    private static final int TEMPO_PARA_PROXIMA_ATUALIZACAO = 10; //TEMPO EM MINUTOS PARA FAZER UMA NOVA CONSULTA

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls get the same
     * object.
     */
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

        // A refresh happens when no time was ever saved, when the minute difference from
        // Util.getDateDiffMinutes exceeds 10 (11 refreshes, 10 does not), or when forced.
        boolean atualizar = Util.ehVazio(conf.getUltima_atualizacao())
                || Util.getDateDiffMinutes(Util.getCurrentDate(), conf.getUltima_atualizacao()) > TEMPO_PARA_PROXIMA_ATUALIZACAO
                || forceUpdate;
        if (!atualizar) {
            return;
        }

        // The flag is cleared and the timestamp saved before the request goes out, so calls in the
        // next ten minutes return early even while this request is pending or after it fails; only
        // forceUpdate retries sooner.
        forceUpdate = false;
        conf.setUltima_atualizacao(Util.getCurrentDate());
        conf.salvar(context);

        ConfiguracaoTaxistaService cmd = new ConfiguracaoTaxistaService(context, new ICallback() {
            @Override
            public void callback(String errorMsg, Serializable obj) {
                // A null result takes the error path; a non-null reply that is not a success
                // changes nothing and does not call the callback.
                if (obj != null) {
                    ConfiguracaoObj resposta = (ConfiguracaoObj) obj;
                    if (resposta.isSuccess()) {
                        conf.setTempo_espera(resposta.getTempoEspera());
                        conf.setTempo_inatividade(resposta.getTempoInatividade());
                        conf.setUltima_atualizacao(Util.getCurrentDate());
                        conf.setPermite_cadastro_pelo_app(resposta.getPermiteCadastroTaxista());
                        conf.setPermite_alterar_cadastro_pelo_app(resposta.getPermiteAlterarCadastroTaxista());
                        conf.setTaxista_envia_mensagem_geral(resposta.getTaxista_envia_mensagem_geral());
                        conf.setExibir_programadas(resposta.getExibeCorridasProgramadas());
                        conf.setTipoBandeira(resposta.getResponse().getTipoBandeira());
                        conf.setExibir_mapa(resposta.getExibeMapa());
                        conf.setExibe_taxistas_online(resposta.getExibe_taxistas_online());
                        conf.setConfirma_mudanca_status_taxi(resposta.getConfirmarMudancaStatusTaxi());
                        conf.setSiglaPais(resposta.getSiglaPais());
                        conf.setSiglaMoeda(resposta.getSiglaMoeda());
                        conf.setTipo_pagamento(resposta.getResponse().getTipo_pagamento());
                        conf.setNomeCidadeBandeira(resposta.getResponse().getNome_cidade());
                        conf.setUrlSobre(resposta.getResponse().getUrlSobre());
                        conf.setVerificarRoot(resposta.getVerificarRoot());
                        conf.setHabilitaMacaneta(resposta.getHabilitaMacaneta());
                        conf.setListaDesconto(resposta.getListaDesconto());
                        conf.setPermite_alterar_filtros(resposta.getPermite_alterar_filtros());
                        conf.setPermite_escolher_desconto_maximo(resposta.getPermite_escolher_desconto_maximo());
                        conf.setExibe_botao_panico(resposta.getExibe_botao_panico());
                        conf.setMascaraPlaca(resposta.getMascara_placa());
                        conf.setAreas_bloqueio(resposta.getResponse().getAreas_bloqueio());
                        conf.setGravarLogErroApp(resposta.getGravarLogErroApp());
                        conf.setSaldo_minimo_corrida_presencial(resposta.getSaldo_minimo_corrida_presencial());
                        conf.setFaz_somente_entregas(resposta.isFazSomenteEntregas());
                        conf.setTermos_uso_habilitado(resposta.getResponse().getTermos_uso_habilitado());
                        conf.setAceite_pendente(resposta.getResponse().getAceite_pendente());
                        conf.setExigir_buscar_wifi_gps(resposta.getResponse().getExigir_buscar_wifi_gps());
                        conf.setUsarReskinEstatisticasExtrato(resposta.isUsarReskinEstatisticasExtrato());
                        // One save after all fields are set, so the stored settings are written
                        // together.
                        conf.salvar(context);

                        if (resposta.getResponse().getRenovarTokenPush()) {
                            ManagerUtil.refreshPushToken(context);
                        }

                        if (callback != null) {
                            // Success is signalled with a null error and a null object.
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
        // The driver id is sent only when one is saved.
        if (!Util.ehVazio(config.getTaxistaID())) {
            info.setTaxistaId(config.getTaxistaID());
        }
        cmd.setShowProgress(is_exibir_dialog_progresso);
        // Error messages are shown to the user only when a caller passed a callback.
        cmd.setShowErrorMessage(callback != null);
        cmd.enviar(info);
    }

    public static void forceUpdate(Context context, ICallback callback) {
        // The progress dialog is shown exactly when a callback is given.
        forceUpdate(context, callback != null, callback);
    }

    public static void forceUpdate(Context context, boolean is_exibir_dialog_progresso, ICallback callback) {
        forceUpdate = true;
        // With no callback, the application context is used in place of the caller's context.
        getConfiguracoesBandeira(callback == null ? context.getApplicationContext() : context, is_exibir_dialog_progresso, callback);
    }
}
