/*
 * Feeds data maps to TxmFirebaseMessagingService.onMessageReceived as a RemoteMessage, then idles
 * the main looper so the handlers posted by the service run. Each test checks the outcome in one
 * of several places: the server's records, stored setup objects, the offers held by
 * CorridasDisponiveisService, or notifications read through the NotificationManager shadow. Most
 * tests first log joao in and start the services via logado; the last one pushes while logged out.
 * The "pid" value chooses what the app does with each push.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.taxista.msgs.ConversasActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;
import stubserver.Dados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes handed to the app as the push client hands them, and what each type makes it do. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    private void logado() {
        Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        Aparelho.iniciarServicosPedidos();
    }

    /**
     * A new service instance per call, created through Robolectric, so no state is carried between
     * pushes.
     */
    private static TxmFirebaseMessagingService servico() {
        return Robolectric.buildService(TxmFirebaseMessagingService.class).create().get();
    }

    /** A push with these data keys and values, then the main looper runs its handler. */
    private static void push(String... chavesEValores) {
        // Arguments are key/value pairs: keys at even indexes, values at odd ones. For example,
        // ("pid", "31", "id", "ping-9") gives {pid=31, id=ping-9}. An odd count throws on the
        // missing value.
        Map<String, String> dados = new HashMap<>();
        for (int i = 0; i < chavesEValores.length; i += 2) {
            dados.put(chavesEValores[i], chavesEValores[i + 1]);
        }
        servico().onMessageReceived(new RemoteMessage(dados));
        // Without idling, work the service posted to the main looper would not have run when the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the notification currently posted under that id, so a later post with the same id
     * replaces what texto and aoTocar see.
     */
    private Notification notificacao(int id) {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private String texto(int id) {
        // String.valueOf turns a missing text into "null" rather than throwing.
        return String.valueOf(notificacao(id).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private Intent aoTocar(int id) {
        // The Intent saved in the notification's PendingIntent, which is what tapping it would
        // start.
        return shadowOf(notificacao(id).contentIntent).getSavedIntent();
    }

    @Test
    public void novoTokenEGuardadoEVaiNaPosicao() {
        logado();
        // A first position report gives taxista 101 a posicao map on the server, which the later
        // report overwrites.
        Aparelho.entregarPosicao(-22.9, -47.06, false);
        Aparelho.esperar(() -> servidor.dados().taxistaPorId("101").posicao != null);

        servico().onNewToken("token-novo");

        // Both the token and the app version code are stored in FcmConfigObj.
        assertEquals("token-novo", FcmConfigObj.carregar(ctx).getToken());
        assertEquals(ManagerUtil.getAppVersionCode(ctx), FcmConfigObj.carregar(ctx).getVersion());
        // The token reaches the server as user_id in a later position report.
        assertTrue(Aparelho.esperar(() -> "token-novo".equals(servidor.dados().taxistaPorId("101").posicao.get("user_id"))));
    }

    @Test
    public void corridaDisponivelTrazAsOfertasDoServidor() {
        logado();
        // Waits for the first poll to fill the popup object, so oferecidas does not read a null
        // one.
        Aparelho.esperar(() -> CorridasDisponiveisService.getCorridaDisponivelPopupTaxista() != null);
        Dados.Solicitacao nova = new Dados.Solicitacao();
        nova.id = "5004";
        nova.endereco_partida = "Rua José Paulino, 50";
        // Added after the first poll, so 5004 can only appear through a fresh fetch triggered by
        // the push.
        servidor.dados().solicitacoes.add(nova);

        push("pid", "19", "id", "5004");

        // Within half a second the loop's clock moves about 5 s, short of the next periodic poll (10 s).
        assertTrue(Aparelho.esperar(() -> oferecidas().contains("5004"), Duration.ZERO, 25));
    }

    /**
     * Precondition: getCorridaDisponivelPopupTaxista() is not null. Ids are returned in the order
     * of the available offers.
     */
    private static List<String> oferecidas() {
        List<String> ids = new ArrayList<>();
        for (CorridasDisponiveisObj.CorridaJson c : CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis()) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void pingEConfirmadoAoServidor() {
        logado();

        push("pid", "31", "id", "ping-9");

        assertTrue(Aparelho.esperar(() -> servidor.dados().push.pings.containsKey("101")));
        // The server keeps pings per taxista as a list of maps; the first holds the push id and
        // the app's version name.
        Map<String, String> ping = servidor.dados().push.pings.get("101").get(0);
        assertEquals("ping-9", ping.get("push_id"));
        assertEquals(ManagerUtil.getAppVersion(ctx), ping.get("versao"));
    }

    @Test
    public void configuracaoPorPushAtualizaAGuardada() {
        logado();
        // Changes only the server copy; the stored configuration keeps "R$" until the pid 115 push
        // makes the app fetch it again.
        servidor.dados().bandeira.configuracao.addProperty("sigla_moeda", "US$");

        push("pid", "115");

        assertTrue(Aparelho.esperar(() -> "US$".equals(ConfiguracaoTaxistaSetupObj.carregar(ctx).getSiglaMoeda())));
    }

    @Test
    public void pedidoDeLogEnviaOTrajetoDaCorrida() {
        logado();
        // Starts and closes a GPX file for 5001 so the log push has a finished track to send,
        // ending in "</gpx>".
        Util.iniciarArquivoGPX(ctx, "5001");
        Util.encerrarArquivoGPX(ctx, "5001");

        push("pid", "120", "sid", "5001");

        assertTrue(Aparelho.esperar(() -> servidor.dados().push.logs_corrida.containsKey("5001")));
        assertEquals("101", servidor.dados().push.logs_corrida.get("5001").get("taxista_id"));
        assertTrue(servidor.dados().push.logs_corrida.get("5001").get("trajeto_gpx").contains("</gpx>"));
    }

    @Test
    public void mensagemSemTelaDeConversasECreditosInsuficientesAvisamETocarAbreATela() {
        logado();

        // A chat message arrives with no ConversasActivity open, so it becomes a notification
        // under MENSAGEM_NOTIFICATION_ID.
        push("pid", "17", "cid", "9", "au", "Central", "tx", "Passe na central.", "sq", "3");
        push("pid", "111", "message", "Seu saldo não permite corridas presenciais.");

        Intent conversas = aoTocar(MessageController.MENSAGEM_NOTIFICATION_ID);
        assertEquals(ConversasActivity.class.getName(), conversas.getComponent().getClassName());
        // The extra tells ConversasActivity that it was opened from a message push.
        assertTrue(conversas.getBooleanExtra("br.com.dorsatra.drivermachine.message_chat_push", false));
        assertEquals(CreditosInsuficientesPopupActivity.class.getName(),
                aoTocar(MessageController.CREDITO_NOTIFICATION_ID).getComponent().getClassName());
    }

    @Test
    public void pushDeCorridaRejeitadaEDescartado() {
        logado();
        // 5001 is on the rejected list, so its pid 1 push is dropped. Both pushes use
        // ALERTA_NOTIFICATION_ID, so if 5001 had been shown its text would have replaced 5002's.
        RejeitarListSetupObj.getInstance().addSolicitacaoID(ctx, "5001");

        push("pid", "1", "id", "5002", "message", "A corrida 5002 foi cancelada.");
        push("pid", "1", "id", "5001", "message", "A corrida 5001 foi cancelada.");

        assertEquals("A corrida 5002 foi cancelada.", texto(MessageController.ALERTA_NOTIFICATION_ID));
    }

    @Test
    public void deslogadoSoAlertasEPedidosDeLogPassam() {
        // Started and never closed, yet the log push below still sends a non-empty track.
        Util.iniciarArquivoGPX(ctx, "5001");

        // Logged out: the pid 18 alert is shown. The pid 1 push that follows is dropped, since the
        // alert keeps the pid 18 text.
        push("pid", "18", "message", "Reunião na central às 18h.");
        push("pid", "1", "id", "5002", "message", "A corrida 5002 foi cancelada.");
        push("pid", "120", "sid", "5001");

        assertEquals("Reunião na central às 18h.", texto(MessageController.ALERTA_NOTIFICATION_ID));
        assertTrue(Aparelho.esperar(() -> servidor.dados().push.logs_corrida.containsKey("5001")));
        assertFalse(servidor.dados().push.logs_corrida.get("5001").get("trajeto_gpx").isEmpty());
    }
}
