/*
 * Drives the driver app under Robolectric against the server taken from Aparelho, from login
 * through accepting ride 5001 to its steps, both cancel paths, a log request, the ride history and
 * the authorization screen. Tests that need an accepted ride start from corridaAceita, which
 * returns the main screen once Ana Souza's name shows. Assertions read two sides: the server's
 * data through servidor.dados(), and the phone's saved state through SolicitacaoSetupObj and
 * TaxiSetupObj. Each step taps a button by its text and waits for the next label, so the order of
 * taps in a test matters.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.taxista.AutorizacaoActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.MinhasCorridasActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.MinhasCorridasDetalhesActivity;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.BackendServer;
import stubserver.Dados.Solicitacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The accepted ride: its steps, cancels, the ride history and the pending authorization. */
@RunWith(RobolectricTestRunner.class)
public class CorridaAceitaTest {

    /**
     * Set before every test in iniciar. Tests both edit its data to steer the app and read it back
     * to see what the app sent.
     */
    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    /**
     * Reads the texts under the screen's decor view. Because this is a List, contains and
     * containsAll match whole labels exactly, not substrings.
     */
    private static List<String> textos(Activity tela) {
        return Aparelho.textos(tela.getWindow().getDecorView());
    }

    /** Taps the list row that shows this text. */
    private static void tocarLinha(ListView lista, String texto) {
        // Only rows attached as children are searched, and every matching row is clicked, not just
        // the first. The child index is passed as the position, which equals the adapter position
        // only while the list sits at its top.
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (Aparelho.textos(lista.getChildAt(i)).contains(texto)) {
                lista.performItemClick(lista.getChildAt(i), i, lista.getItemIdAtPosition(i));
            }
        }
    }

    /** Logged in, 5001 (Ana Souza's) accepted on the rides screen: the main screen that follows it. */
    private Activity corridaAceita() {
        // The screen that entrar lands on is followed one step further to reach the main screen,
        // whose layAlternarTela leads to the rides list.
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        Aparelho.iniciarServicosPedidos();
        // The service must first hold an offer from the poll. Only then is the switch pressed, so
        // the rides list has a row to tap.
        Aparelho.esperar(() -> CorridasDisponiveisService.getCorridaDisponivelPopupTaxista() != null);
        principal.findViewById(R.id.layAlternarTela).performClick();
        Activity corridas = Aparelho.seguir(principal);
        // Rows fill in asynchronously, so the test waits for ride 5001's address before tapping
        // its row.
        Aparelho.esperar(() -> textos(corridas).contains("Rua Barão de Jaguara, 1000 - Centro"));
        tocarLinha(corridas.findViewById(R.id.listaCorridas), "Rua Barão de Jaguara, 1000 - Centro");
        // Tapping the row opens a dialog whose Aceitar button sends the accept. The activity that
        // follows the rides screen must be the main screen.
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), "Aceitar");
        Activity tela = Aparelho.esperarProxima(corridas);
        assertTrue(tela instanceof MainTaxistaActivity);
        // Ana Souza's name on the main screen shows that the accepted ride has loaded, and callers
        // rely on it before their first step.
        Aparelho.esperar(() -> textos(tela).contains("Ana Souza"));
        return tela;
    }

    /**
     * Clicks the button labelled botao, then fails unless the label proximo appears. This confirms
     * each ride step before the next one is taken.
     */
    private void etapa(Activity tela, String botao, String proximo) {
        Aparelho.clicar(tela.getWindow().getDecorView(), botao);
        assertTrue(Aparelho.esperar(() -> textos(tela).contains(proximo)));
    }

    /**
     * Reads the ride status saved on the phone, as opposed to servidor.dados(), which gives the
     * server's copy.
     */
    private static String status() {
        return SolicitacaoSetupObj.carregar(RuntimeEnvironment.getApplication()).getSolicitacao().getStatusSolicitacao().getStatus();
    }

    @Test
    public void corridaAceitaPassaPelasEtapasAteFinalizada() {
        Activity aceite = corridaAceita();
        assertTrue(textos(aceite).containsAll(List.of("Rua Barão de Jaguara, 1000 - Centro", "Dinheiro", "Parada: Rua José Paulino, 800")));
        etapa(aceite, "Cheguei ao local", "Passageiro embarcou");

        // The app started again follows the ride it holds.
        Activity tela = Aparelho.esperarProxima(Aparelho.seguir(Aparelho.abrir(ChooseActivity.class)));
        assertTrue(tela instanceof MainTaxistaActivity);
        assertTrue(Aparelho.esperar(() -> textos(tela).containsAll(List.of("Ana Souza", "Passageiro embarcou"))));
        etapa(tela, "Passageiro embarcou", "Confirmar parada");
        // After boarding, the phone's saved status is E.
        assertEquals("E", status());
        // Two positions at the same longitude, 0.0056 degrees of latitude apart (about 0.63 km),
        // give the ride a track. Its length reaches the server as distancia when the ride ends.
        Aparelho.entregarPosicao(-22.9056, -47.0608, false);
        Aparelho.entregarPosicao(-22.9000, -47.0608, false);
        etapa(tela, "Confirmar parada", "Destino: Av. Moraes Salles, 1500 - Centro");
        Aparelho.clicar(tela.getWindow().getDecorView(), "Finalizar corrida");
        // Finishing counts as done only when the server has a distance for 5001 and the ride panel
        // is hidden. Waiting on both keeps the assertions below from running ahead of the request.
        Aparelho.esperar(() -> servidor.dados().corrida.andamento("5001").distancia != null
                && tela.findViewById(R.id.layCorrida).getVisibility() == View.GONE);

        List<Map<String, String>> marcas = servidor.dados().publico.registrosCorrida.get("5001");
        // The server logged four marks for 5001, in the order C, E, R, S. The third one, R,
        // carries stop id 71.
        assertEquals(List.of("C", "E", "R", "S"), marcas.stream().map(m -> m.get("registro")).collect(Collectors.toList()));
        assertEquals("71", marcas.get(2).get("solicitacao_parada_id"));
        assertEquals("F", servidor.dados().solicitacaoPorId("5001").status);
        // The smoothed track is no longer than the 0.63 km between the two fixes.
        double km = Double.parseDouble(servidor.dados().corrida.andamento("5001").distancia);
        // The lower bound of 0.2 km rules out a zero or missing track.
        assertTrue(km > 0.2 && km <= 0.63);
        // Once finished, the phone no longer holds a ride id and the taxi is free again.
        assertNull(SolicitacaoSetupObj.carregar(ctx).getSolicitacaoID());
        assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(ctx).getStatus());
        assertEquals(View.GONE, tela.findViewById(R.id.layCorrida).getVisibility());
    }

    @Test
    public void statusProibidoNaoEAplicadoECancelamentoDoPassageiroEncerraComAMensagem() {
        Activity tela = corridaAceita();
        // Two steps bring the ride to E before the server's status is changed.
        etapa(tela, "Cheguei ao local", "Passageiro embarcou");
        etapa(tela, "Passageiro embarcou", "Confirmar parada");

        // The server says "accepted" again: under way, only D, F or C may follow.
        Solicitacao s = servidor.dados().solicitacaoPorId("5001");
        // The status is changed directly on the server's object, and push112 then makes the app
        // fetch it.
        s.status = "A";
        push112();
        // The condition never holds, so this call only lets time pass for the poll to answer and
        // its result is ignored. The checks after it show the phone kept E and the stop button.
        Aparelho.esperar(() -> false, Duration.ofMillis(100), 100);
        assertEquals("E", status());
        assertTrue(textos(tela).contains("Confirmar parada"));

        // C is one of the statuses allowed under way, so this time the app applies it and shows
        // the server's cancel message in a dialog.
        s.status = "C";
        servidor.dados().corrida.andamento("5001").mensagem_cancelamento = "A passageira cancelou a corrida.";
        push112();
        assertTrue(Aparelho.esperar(() -> Aparelho.dialogoMostra("A passageira cancelou a corrida.")));
        assertNull(SolicitacaoSetupObj.carregar(ctx).getSolicitacaoID());
        assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(ctx).getStatus());
        assertEquals(View.GONE, tela.findViewById(R.id.layCorrida).getVisibility());
    }

    /** The ride's data changed (push 112): the ride-status poll runs now. */
    private static void push112() {
        // Builds and creates the messaging service, then hands it a message whose data holds only
        // pid 112. This is the callback a real push reaches.
        Robolectric.buildService(TxmFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(Map.of("pid", "112")));
    }

    @Test
    public void cancelarComMotivoLiberaOTaxi() {
        Activity tela = corridaAceita();
        Aparelho.clicar(tela.getWindow().getDecorView(), "Cancelar corrida");
        // The wait requires both an AlertDialog and the reason text, so clickOnItem runs only once
        // the list of reasons is on screen.
        Aparelho.esperar(() -> Aparelho.dialogo() instanceof AlertDialog && Aparelho.dialogoMostra("Problema no veículo"));
        // Index 1 picks the second reason, which the server records below as
        // motivo_cancelamento_id 2.
        shadowOf((AlertDialog) Aparelho.dialogo()).clickOnItem(1);
        Aparelho.esperar(() -> SolicitacaoSetupObj.carregar(ctx).getSolicitacaoID() == null);

        assertEquals("C", servidor.dados().solicitacaoPorId("5001").status);
        assertEquals("2", servidor.dados().corrida.andamento("5001").motivo_cancelamento_id);
        assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(ctx).getStatus());
        // Ana Souza's name leaving the screen shows that the main screen has cleared the ride.
        assertFalse(textos(tela).contains("Ana Souza"));
    }

    @Test
    public void pedidoDeLogEnviaAsLinhasRegistradasDuranteACorrida() {
        corridaAceita();
        // The first fix of the accepted ride opens its track.
        Aparelho.entregarPosicao(-22.9056, -47.0608, false);
        // The line is logged after the track has opened, so it falls among the lines recorded
        // during ride 5001.
        CrashUtil.log("Linha registrada durante a corrida 5001");

        // Push pid 120 with sid 5001 asks for that ride's log. The service is driven directly, as
        // in push112, and the test waits until the server holds logs under 5001.
        Robolectric.buildService(TxmFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(Map.of("pid", "120", "sid", "5001")));
        Aparelho.esperar(() -> servidor.dados().push.logs_corrida.containsKey("5001"));

        // The uploaded log_corrida text must contain the exact line logged above.
        assertTrue(servidor.dados().push.logs_corrida.get("5001").get("log_corrida").contains("Linha registrada durante a corrida 5001"));
    }

    /** Logged in, the settings row tapped: the screen it opens. */
    private Activity doMenu(int linha) {
        // Opens the settings menu from the main screen, taps the row with the given view id and
        // returns the activity the menu starts.
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        principal.findViewById(R.id.layMenu).performClick();
        Activity menu = Aparelho.seguir(principal);
        menu.findViewById(linha).performClick();
        return Aparelho.seguir(menu);
    }

    @Test
    public void historicoListaAFinalizadaEODetalheMostraOValor() {
        Activity historico = doMenu(R.id.layHistorico);
        assertTrue(historico instanceof MinhasCorridasActivity);
        Aparelho.esperar(() -> textos(historico).contains("Beatriz Rocha"));
        // The finished ride's date and pickup are checked only after its name shows, since the
        // rows arrive with the server's answer.
        assertTrue(textos(historico).containsAll(List.of("15/06/2026 19:40", "Rua Conceição, 233, Centro")));

        tocarLinha(historico.findViewById(R.id.listaCorridas), "Beatriz Rocha");
        Activity detalhe = Aparelho.seguir(historico);
        assertTrue(detalhe instanceof MinhasCorridasDetalhesActivity);
        // The detail screen loads on its own, so its values are asserted only after R$ 29,50
        // appears.
        Aparelho.esperar(() -> textos(detalhe).contains("R$ 29,50"));
        assertTrue(textos(detalhe).containsAll(List.of("4990", "R$ 26,55", "Faturado", "Empresa Alfa", "Finalizada",
                "Rua Coronel Quirino, 900, Cambuí")));
    }

    @Test
    public void autorizacaoPendenteMostradaOuNenhuma() {
        Activity autorizacao = doMenu(R.id.layAutorizacao);
        assertTrue(autorizacao instanceof AutorizacaoActivity);
        Aparelho.esperar(() -> textos(autorizacao).contains("Daniel Alves"));
        assertTrue(textos(autorizacao).containsAll(List.of("Esta corrida aguarda a autorização da empresa.",
                "Av. Andrade Neves, 300 - Centro", "Faturado - Empresa Alfa")));

        // With the server's waiting list emptied, a freshly opened screen shows the empty-state
        // message and not the earlier ride.
        servidor.dados().corrida.aguardandoAutorizacao.clear();
        Activity denovo = Aparelho.abrir(AutorizacaoActivity.class);
        assertTrue(Aparelho.esperar(() -> textos(denovo).contains("Nenhuma corrida aguarda autorização.")));
        assertFalse(textos(denovo).contains("Daniel Alves"));
    }
}
