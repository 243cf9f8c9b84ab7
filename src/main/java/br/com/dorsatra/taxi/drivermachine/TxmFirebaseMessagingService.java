/*
 * Handles Firebase Cloud Messaging callbacks for the driver app. A new token is saved with the app
 * version code in FcmConfigObj and, for a logged-in driver with a running polling service,
 * triggers an immediate position call. Each incoming message is turned into a push object and
 * filtered by expiry, type, login state and the list of rejected request ids. An accepted message
 * is posted to the main thread, where the first matching type check picks the MessageController
 * method that handles it.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.PushObjFactory;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class TxmFirebaseMessagingService extends FirebaseMessagingService {
    public static final int NOTIFICATION_ID = 1;
    public String push_token;
    private RejeitarListSetupObj listaIdsRejeitados;


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        this.push_token = s;

        CrashUtil.log("FCMDBG - New token: " + s);

        FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(this);
        fcmConfigObj.setToken(s);
        fcmConfigObj.setVersion(ManagerUtil.getAppVersionCode(this));

        fcmConfigObj.salvar(this);

        TaxiSetupObj taxiSetupObj = TaxiSetupObj.carregar(this);

        // The position call is made only for a logged-in driver, and only when the controller
        // currently holds a polling service.
        if (taxiSetupObj.getLogado()) {
            if (MessageController.getInstance(this).getPollingService() != null)
                MessageController.getInstance(this).getPollingService().callServicePosicaoNow();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCMDBG", "From: " + remoteMessage.getFrom());
        final PushPayloadObj pobj = PushObjFactory.createPushObj(remoteMessage);

        TaxiSetupObj taxiSetupObj = TaxiSetupObj.carregar(getApplicationContext());
        listaIdsRejeitados = RejeitarListSetupObj.getInstance();
        boolean processou = false;

        // Filters run in order: expired pushes are dropped, chat and open-store pushes pass
        // whatever the login state, and a logged-in driver gets support-point pushes or any push
        // whose id is not rejected. A logged-out driver gets only alerts and log requests.
        // Example: a ride push for a logged-out driver matches none of these and is dropped.
        if (PushObjFactory.pushIsExpired(pobj)) {
            // Nada a fazer
        } else if (PushObjFactory.isNovaMensagemConversaPush(pobj) || PushObjFactory.isAbrirLoja(pobj)) { // Processar a mensagem de nova conversa independente de estar logado
            processou = true;
        } else if (taxiSetupObj.getLogado()) {
            if (PushObjFactory.isPontoApoioPush(pobj) || !listaIdsRejeitados.isSolicitacaoIDRejected(pobj.getId())) {
                processou = true;
            }
        } else if (PushObjFactory.isMessageAlert(pobj) || PushObjFactory.isLogSolicitacaoPush(pobj)) { // Mensagens aceitas mesmo sem estar logado
            processou = true;
        }

        if (processou) {
            // onMessageReceived runs on a background thread, so handling is moved to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Order matters: the first matching check wins, and a push that matches none
                    // goes to the generic notificationFromGCMArrived.
                    if (PushObjFactory.isNovaMensagemConversaPush(pobj)) {
                        MessageController.getInstance(getApplicationContext()).notificationMessageFromGCMArrived(getApplicationContext(), pobj, taxiSetupObj.getLogado());
                    } else if (PushObjFactory.isMessageAlert(pobj))
                        MessageController.getInstance(getApplicationContext()).notificationMessageAlertArrived(getApplicationContext(), pobj);
                    else if (PushObjFactory.isLogSolicitacaoPush(pobj)) {
                        MessageController.getInstance(getApplicationContext()).notificationLogRequestArrived(getApplicationContext(), pobj);
                    } else if (PushObjFactory.isUpdateConfiguracao(pobj)) {
                        MessageController.getInstance(getApplicationContext()).notificationUpdateConfiguracao(getApplicationContext(), pobj);
                    } else if (PushObjFactory.isFcmPing(pobj)) {
                        MessageController.getInstance(getApplicationContext()).notificationFcmPing(pobj);
                    } else if (PushObjFactory.isCorridaDisponivelPush(pobj)) {
                        MessageController.getInstance(getApplicationContext()).notificationCorridaDisponivel();
                    } else if (PushObjFactory.isUpdateDadosCorrida(pobj)) {
                        MessageController.getInstance(getApplicationContext()).notificationUpdateDadosCorrida();
                    } else if (PushObjFactory.isMchPayOperacaoCredito(pobj)) {
                        MessageController.getInstance(getApplicationContext()).notificationOperacaoCredito(pobj);
                    } else if (PushObjFactory.isMchPayCreditosInsuficientes(pobj)) {
                        MessageController.getInstance(getApplicationContext()).notificationCreditosInsuficientes(pobj);
                    } else if (PushObjFactory.isAbrirLoja(pobj)) {
                        MessageController.getInstance(getApplicationContext()).showAbrirLojaNotification(pobj);
                    } else {
                        MessageController.getInstance(getApplicationContext()).notificationFromGCMArrived(getApplicationContext(), pobj);
                    }
                }
            });
        }
    }

    public static class FcmToken {
        String token;

        public FcmToken(String token) {
            this.token = token;
        }
    }
}
