/*
 * Sends an error report to marcaAplicativo/registrarErro, with both the progress display and error
 * messages turned off. The static registrar methods are the entry point. If the driver
 * configuration enables error logging, they gather session ids, driver status, a GPS snapshot, GPS
 * status and device data into a RegistroErroObj and send it through a fresh service instance.
 * prepareToSend maps every field of that object to a request parameter, and the reply is parsed
 * back into the same type. When the callback gets no reply object or an unsuccessful one, the
 * report is written to CrashUtil instead.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarErroService extends CoreCommOkHttp {

    private static final String URL = "marcaAplicativo/registrarErro";

    private static final String TAXISTA_ID = "taxista_id";
    private static final String USER_ID = "user_id";
    private static final String SERVICO = "servico";
    private static final String STATUS_TAXI = "status";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String SOLICITACAO_ID = "solicitacao_id";
    private static final String ERROR_MSG = "error_msg";
    private static final String STATUS_GPS = "status_gps";
    private static final String DATA_HORA_POSICAO = "data_hora_posicao";
    private static final String VERSAO = "versao";
    private static final String VERSAO_SO = "versao_so";
    private static final String IMEI = "imei";
    private static final String MODELO = "modelo";
    private static final String OPERADORA = "operadora";

    /**
     * Set by enviar and read by prepareToSend; prepareToReceive replaces it with the parsed reply.
     */
    private RegistroErroObj objeto;

    public RegistrarErroService(Context ctx, ICallback comunicador) {
        super(ctx, comunicador, RegistrarErroService.URL, false);
        super.setShowErrorMessage(false);
        super.setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(final String response) {

        // The reply reuses RegistroErroObj so that the callback in registrar can read its success
        // flag through isSuccess.
        this.objeto = new Gson().fromJson(response, RegistroErroObj.class);

        return this.objeto;
    }

    /**
     * Sends all fifteen fields of the report, each under the key constant declared above.
     */
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();

        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, TAXISTA_ID, this.objeto.getTaxista_id());
        addParam(params, SERVICO, this.objeto.getServico());
        addParam(params, STATUS_TAXI, this.objeto.getStatus_taxi());
        // Latitude and longitude are boxed Doubles and stay null when registrar received no GPS
        // data.
        addParam(params, LATITUDE, this.objeto.getLatitude());
        addParam(params, LONGITUDE, this.objeto.getLongitude());
        addParam(params, SOLICITACAO_ID, this.objeto.getSolicitacao_id());
        // The getter is named getErrorMessage while the setter is setError_message; both use the
        // error_message field.
        addParam(params, ERROR_MSG, this.objeto.getErrorMessage());
        addParam(params, STATUS_GPS, this.objeto.getStatus_gps());
        addParam(params, DATA_HORA_POSICAO, this.objeto.getData_hora_posicao());
        addParam(params, VERSAO, this.objeto.getVersao());
        addParam(params, VERSAO_SO, this.objeto.getVersao_so());
        addParam(params, IMEI, this.objeto.getImei());
        addParam(params, MODELO, this.objeto.getModelo());
        addParam(params, OPERADORA, this.objeto.getOperadora());

        return params;
    }

    //******************
    // PUBLIC METHODS
    //******************
    public boolean enviar(DefaultObj objeto) {
        // Casts to the private RegistroErroObj; passing any other DefaultObj subclass makes this
        // cast throw ClassCastException.
        this.objeto = (RegistroErroObj) objeto;

        return super.enviar();
    }

    /**
     * Método estático para registro de erro a ser utilizado por qualquer classe
     *
     * @param ctx                do chamador
     * @param servico             Nome da Classe.MetodoQualquer (ex: SolicitarCorridaService.enviar)
     * @param mensagem_de_erro   deve ser um texto resumido explicando o motivo de não ter podido
     *                           executar a tarefa naquele momento. Ex: não consegui ler a data
     *                           nos dados de resposta do Web Service
     */
    public static void registrar(Context ctx, String servico, String mensagem_de_erro){
        // Uses the current position as the snapshot, for callers that have no earlier GPS data of
        // their own.
        GPSDataObj gps = LocationGooglePlayRetriever.getInstance(ctx).getCurrentGPSData();

        // Delegates to the four-argument overload, so both entry points share the configuration
        // check and the send.
        RegistrarErroService.registrar(ctx, servico, mensagem_de_erro, gps);
    }

    /**
     * Método estático para registro de erro a ser utilizado por qualquer classe
     *
     * @param ctx                do chamador
     * @param servico             Nome da Classe.MetodoQualquer (ex: SolicitarCorridaService.enviar)
     * @param mensagem_de_erro   deve ser um texto resumido explicando o motivo de não ter podido
     *                           executar a tarefa naquele momento. Ex: não consegui ler a data
     *                           nos dados de resposta do Web Service
     */
    public static void registrar(final Context ctx, String servico, String mensagem_de_erro, GPSDataObj gpsData) {
        ConfiguracaoTaxistaSetupObj configTaxista = ConfiguracaoTaxistaSetupObj.carregar(ctx);

        // The driver configuration gates everything: when getGravarLogErroApp is false, nothing is
        // built, sent or logged.
        if(!configTaxista.getGravarLogErroApp())
            return;

        // Dados da sessão utilizados no decorrer do processo de solicitação, portanto sempre dados válidos
        // não importando quando ocorreu o crash/erro
        TaxiSetupObj taxisetup = TaxiSetupObj.carregar(ctx);
        FcmConfigObj fcmConfig = FcmConfigObj.carregar(ctx);
        SolicitacaoSetupObj solicitacao = SolicitacaoSetupObj.carregar(ctx);

        // Declared final so the anonymous callback below can log it when the server does not
        // confirm the report.
        final RegistroErroObj erroObj = new RegistroErroObj();

        // Dados da sessão utilizados no decorrer do processo de solicitação, portanto sempre dados válidos
        // não importando quando ocorreu o crash/erro
        erroObj.setUser_id(fcmConfig.getToken());
        erroObj.setTaxista_id(taxisetup.getTaxistaID());
        erroObj.setServico(servico);
        // The driver status is stored as the getData value of the current status.
        erroObj.setStatus_taxi(taxisetup.getStatus().getData());

        // A posição referente ao momento do erro/crash que aconteceu, ou seja, pode não ser o momento
        // atual
        if(gpsData != null) {
            erroObj.setLatitude(gpsData.getLatitude());
            erroObj.setLongitude(gpsData.getLongitude());
            // Formatted with Util.formataDataHoraTimestamp from getQuando; it is skipped along
            // with the coordinates when gpsData is null.
            erroObj.setData_hora_posicao(Util.formataDataHoraTimestamp(gpsData.getQuando()));
        }

        // ID da corrida de quando ocorreu a exception/erro
        erroObj.setSolicitacao_id(solicitacao.getSolicitacaoID());

        // O motivo do erro/crash que aconteceu
        erroObj.setError_message(mensagem_de_erro);

        // GPS status is read at report time, even when the position came from an earlier snapshot.
        erroObj.setStatus_gps(String.valueOf(LocationGooglePlayRetriever.getInstance(ctx).getGpsStatus()));

        // Device identity and versions come from ManagerUtil and are sent as plain strings.
        erroObj.setImei(ManagerUtil.getIMEI(ctx));
        erroObj.setVersao(ManagerUtil.getAppVersion(ctx));
        erroObj.setModelo(ManagerUtil.getDeviceName());
        erroObj.setVersao_so(ManagerUtil.getSOVersion());

        // getSystemService may return null, which is why the operator lookup below is guarded.
        TelephonyManager localTelephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        // When the telephony service is unavailable, a fixed placeholder text is sent as the
        // operator name instead of null.
        String operadora = (localTelephonyManager != null) ? localTelephonyManager.getNetworkOperatorName() : "Erro ao obter operadora";

        erroObj.setOperadora(operadora);

        // Each report gets its own service instance, so the objeto field of one report is never
        // shared with another.
        RegistrarErroService registrarErro = new RegistrarErroService(ctx, new ICallback(){

            @Override
            public void callback(String status, Serializable params) {
                // The cast relies on prepareToReceive having parsed the reply into
                // RegistroErroObj.
                RegistroErroObj obj = (RegistroErroObj)params;

                // A null params value counts as failure, just like a reply whose isSuccess is
                // false.
                boolean status_registro = (obj != null)? obj.isSuccess() : false;

                if(!status_registro){
                    // Logs the whole report as JSON through toString, then records a generic
                    // exception marking that the server did not accept it.
                    CrashUtil.log("ErroObj: " + erroObj.toString());
                    CrashUtil.logException(new Exception("Erro ao registrar error_message no servidor"));
                }
            }
        });

        // The boolean returned by enviar is ignored; success is judged only in the callback.
        registrarErro.enviar(erroObj);
    }

    /**
     * Private to this class, so outside code cannot create one and reports are built by registrar.
     * Gson reads and writes its fields by name, which makes the field names the JSON keys in
     * toString.
     */
    private static class RegistroErroObj extends DefaultObj {
        private String taxista_id;
        private String servico;
        private String status_taxi;
        /**
         * Boxed so that a missing GPS position stays null rather than 0.0.
         */
        private Double latitude;
        private Double longitude;
        private String solicitacao_id;
        private String error_message;
        private String status_gps;
        private String user_id;
        private String data_hora_posicao;
        private String versao;
        private String versao_so;
        private String imei;
        private String modelo;
        private String operadora;

        public String getTaxista_id() {
            return taxista_id;
        }

        public void setTaxista_id(String taxista_id) {
            this.taxista_id = taxista_id;
        }

        public String getServico() {
            return servico;
        }

        public void setServico(String servico) {
            this.servico = servico;
        }

        public String getStatus_taxi() {
            return status_taxi;
        }

        public void setStatus_taxi(String status_taxi) {
            this.status_taxi = status_taxi;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public String getSolicitacao_id() {
            return solicitacao_id;
        }

        public void setSolicitacao_id(String solicitacao_id) {
            this.solicitacao_id = solicitacao_id;
        }

        public String getStatus_gps() {
            return status_gps;
        }

        public void setStatus_gps(String status_gps) {
            this.status_gps = status_gps;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getErrorMessage(){ return this.error_message; }

        public void setError_message(String error_message){ this.error_message = error_message; }

        @NonNull
        @Override
        public String toString(){
            // Serializes every field, and this JSON is what the failure log in registrar records.
            final Gson gson = new Gson();

            return gson.toJson(this);
        }

        public String getData_hora_posicao() {
            return data_hora_posicao;
        }

        public void setData_hora_posicao(String data_hora_posicao) {
            this.data_hora_posicao = data_hora_posicao;
        }

        public void setImei(String imei){ this.imei = imei; }

        public String getImei(){ return imei; }

        public void setVersao(String versao){ this.versao = versao; }

        public String getVersao(){ return versao; }

        public void setModelo(String modelo){ this.modelo = modelo; }

        public String getModelo(){ return modelo; }

        public void setVersao_so(String versao_so){ this.versao_so = versao_so; }

        public String getVersao_so(){ return versao_so; }

        public void setOperadora(String operadora){ this.operadora = operadora; }

        public String getOperadora(){ return this.operadora; }
    }
}
