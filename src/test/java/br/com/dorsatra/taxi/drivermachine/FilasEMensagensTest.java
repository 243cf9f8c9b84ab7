/*
 * Drives the queue list, queue detail, conversation list and message screens through Robolectric,
 * with the BackendServer that each test takes in iniciar. Tests log joao in through the login
 * screen, either via doMenu or via Aparelho.entrar. They then open a screen and follow the
 * activity it starts with Aparelho.seguir or esperarProxima. Server data is edited directly before
 * or after a screen acts. List screens are checked by their texts in view order once the expected
 * text appears. Messages are checked by the MensagemJson items in the adapter. Effects on the
 * server, such as the read marker, a stored message or a created conversation, are read back from
 * servidor.dados().
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.MensagemJson;
import br.com.dorsatra.taxi.drivermachine.taxista.msgs.ConversasActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.msgs.MensagensActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.pa.DetalheFilaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.pa.ListaPAActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;
import stubserver.Conversa;
import stubserver.Dados.Taxista;
import stubserver.Filas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Queues (areas, support points, queues and their drivers) and conversations with their messages. */
@RunWith(RobolectricTestRunner.class)
public class FilasEMensagensTest {

    /**
     * Kept as strings because the server's position map holds strings. mariaNoAeroporto stores
     * them as they are, while filaMostra parses them to doubles for the device position, so both
     * drivers report the same point.
     */
    private static final String AEROPORTO_LAT = "-23.0074";
    private static final String AEROPORTO_LNG = "-47.1345";

    /**
     * Set before every test. The tests edit servidor.dados() to shape what the screens load and
     * read it afterwards to see what the app sent.
     */
    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    /** Logs joao in and opens a row of the settings menu. */
    private Activity doMenu(int linha) {
        // joao/1234 is a valid login in the server data. esperarProxima waits for the activity the
        // login screen starts, and that screen holds layMenu.
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        principal.findViewById(R.id.layMenu).performClick();
        // seguir returns the activity the given one started, so it must come after the click that
        // starts it.
        Activity menu = Aparelho.seguir(principal);
        // linha is a view id inside the menu screen, such as R.id.layListaPA or R.id.layMensagens,
        // and the row it names decides which screen is returned.
        menu.findViewById(linha).performClick();
        return Aparelho.seguir(menu);
    }

    /**
     * Waits until the list view shows esperado and only then reads all its texts, so the assertion
     * does not see a half-loaded list. The result includes section headers and counts in display
     * order.
     */
    private static List<String> mostra(Activity tela, int lista, String esperado) {
        View v = tela.findViewById(lista);
        Aparelho.esperar(() -> Aparelho.textos(v).contains(esperado));
        return Aparelho.textos(v);
    }

    /** Maria checks in by a position report at the airport. */
    private void mariaNoAeroporto() {
        // Taxista 102 is the driver shown as Maria Souza; she is marked logged in and given a
        // position directly on the server, with no device involved.
        Taxista maria = servidor.dados().taxistaPorId("102");
        maria.logado = true;
        // Same keys the app's own position report fills; Map.of makes the map immutable.
        maria.posicao = Map.of("taxista_id", "102", "lat", AEROPORTO_LAT, "lng", AEROPORTO_LNG);
    }

    @Test
    public void listaDeFilasAgrupaAreasPontosEFilasComSeusCarrosOuDizQueNaoHa() {
        mariaNoAeroporto();
        // Maria's position must already be on the server before the list loads, or the airport
        // count would be 0.
        Activity lista = doMenu(R.id.layListaPA);

        assertTrue(lista instanceof ListaPAActivity);
        // Each header (Áreas, Pontos de apoio, Filas) is followed by its entries, each with a car
        // count. Only the airport counts 1, because Maria is the only driver placed there.
        assertEquals(List.of("Áreas", "Centro", "0", "Pontos de apoio", "Rodoviária", "0", "Shopping Iguatemi", "0",
                "Filas", "Aeroporto de Viracopos", "1"), mostra(lista, R.id.listaPA, "Aeroporto de Viracopos"));

        // An empty Filas leaves nothing to list. joao is still logged in from doMenu, so
        // ListaPAActivity can be opened directly and shows txtMensagem with nenhumaPA.
        servidor.dados().filas = new Filas();
        Activity vazia = Aparelho.abrir(ListaPAActivity.class);
        Aparelho.esperar(() -> vazia.findViewById(R.id.txtMensagem).getVisibility() == View.VISIBLE);
        assertTrue(Aparelho.textos(vazia.getWindow().getDecorView()).contains(ctx.getString(R.string.nenhumaPA)));
    }

    @Test
    public void filaMostraOsMotoristasNaOrdemDeChegadaEMarcaOProprio() {
        mariaNoAeroporto();
        Activity lista = doMenu(R.id.layListaPA);
        mostra(lista, R.id.listaPA, "Aeroporto de Viracopos");
        // Services must run for the delivered position to be reported. The wait below confirms the
        // report reached the server as taxista 101's position.
        Aparelho.iniciarServicosPedidos();
        // false means a real, not mock, position, at the same airport point where Maria was
        // placed.
        Aparelho.entregarPosicao(Double.parseDouble(AEROPORTO_LAT), Double.parseDouble(AEROPORTO_LNG), false);
        Aparelho.esperar(() -> servidor.dados().taxistaPorId("101").posicao != null);

        // The click happens in the list activity from doMenu, which starts DetalheFilaActivity for
        // that queue.
        shadowOf((ListView) lista.findViewById(R.id.listaPA)).clickFirstItemContainingText("Aeroporto de Viracopos");
        Activity fila = Aparelho.seguir(lista);

        assertTrue(fila instanceof DetalheFilaActivity);
        ListView linhas = fila.findViewById(R.id.listaDetalhes);
        // Ranks follow arrival: Maria, placed before joao's report, is 1º; joao is 2º.
        assertEquals(List.of("1º", "Maria Souza", "2º", "João da Silva"), mostra(fila, R.id.listaDetalhes, "João da Silva"));
        assertEquals("Fila: Aeroporto de Viracopos", ((TextView) fila.findViewById(R.id.txtFila)).getText().toString());
        // Row 0 is Maria and is white; row 1 is the logged-in driver, joao, and gets the
        // fila_travada colour, which is how the app marks the driver's own place.
        assertEquals(Color.WHITE, ((ColorDrawable) linhas.getChildAt(0).getBackground()).getColor());
        assertEquals(ctx.getColor(R.color.fila_travada), ((ColorDrawable) linhas.getChildAt(1).getBackground()).getColor());

        // The same list activity is reused. Shopping Iguatemi has 0 cars, so its detail screen
        // shows the nenhumveiculo message instead of rows.
        shadowOf((ListView) lista.findViewById(R.id.listaPA)).clickFirstItemContainingText("Shopping Iguatemi");
        Activity vazia = Aparelho.seguir(lista);
        Aparelho.esperar(() -> vazia.findViewById(R.id.txtMensagem).getVisibility() == View.VISIBLE);
        assertTrue(Aparelho.textos(vazia.getWindow().getDecorView()).contains(ctx.getString(R.string.nenhumveiculo)));
    }

    @Test
    public void nomeAreaPAAbreDiretoOPontoDeApoioComEsseNome() {
        Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        // With the nomeAreaPA extra, the list screen needs no click. It starts the detail of the
        // support point with that name.
        Activity lista = Aparelho.abrir(new Intent(ctx, ListaPAActivity.class).putExtra("nomeAreaPA", "Rodoviária"));

        Activity ponto = Aparelho.esperarProxima(lista);

        assertTrue(ponto instanceof DetalheFilaActivity);
        // TIPO_FILA_PA in INTENT_TIPO_FILA tells the detail screen it shows a support point, hence
        // the header "Ponto de apoio: Rodoviária".
        assertEquals(ListaPAActivity.TIPO_FILA_PA, ponto.getIntent().getStringExtra(ListaPAActivity.INTENT_TIPO_FILA));
        assertTrue(Aparelho.textos(ponto.getWindow().getDecorView()).contains("Ponto de apoio: Rodoviária"));
    }

    @Test
    public void conversasMostramOsNaoLidosEUmPushAtualiza() {
        Activity conversas = doMenu(R.id.layMensagens);

        assertTrue(conversas instanceof ConversasActivity);
        // Central shows 2 unread messages; Financeiro shows no count, so a conversation with none
        // unread shows no number.
        assertEquals(List.of("Central", "2", "Financeiro"), mostra(conversas, R.id.listaConversas, "Financeiro"));

        Conversa.Mensagem nova = new Conversa.Mensagem();
        nova.sq = 13;
        nova.tu = "5";
        nova.tx = "Pagamento recebido.";
        // The push below names conversation id "2", and the new count appears beside Financeiro,
        // which is the conversation at index 1 receiving this message.
        servidor.dados().conversas.get(1).mensagens.add(nova);
        PushPayloadObj push = new PushPayloadObj();
        push.setConversaId("2");
        // The push carries an empty MensagemJson. The count of 1 at the next check comes from what
        // the list loads back from the server, not from the push itself.
        push.setMensagemWAJson(new MensagemJson());
        ((ConversasActivity) conversas).notificationCallback(push);

        assertEquals(List.of("Central", "2", "Financeiro", "1"), mostra(conversas, R.id.listaConversas, "1"));
    }

    /** joao's conversation with the central, opened from the conversations list. */
    private Activity mensagensDaCentral() {
        Activity conversas = doMenu(R.id.layMensagens);
        mostra(conversas, R.id.listaConversas, "Central");
        shadowOf((ListView) conversas.findViewById(R.id.listaConversas)).clickFirstItemContainingText("Central");
        return Aparelho.seguir(conversas);
    }

    /**
     * Reads the adapter's MensagemJson items rather than the views, so rows that are not laid out
     * still count. The order is the adapter's, newest first.
     */
    private static List<String> textosDasMensagens(Activity tela) {
        List<String> textos = new ArrayList<>();
        ListView lista = tela.findViewById(R.id.listaMensagens);
        for (int i = 0; i < lista.getCount(); i++) {
            textos.add(((MensagemJson) lista.getItemAtPosition(i)).tx);
        }
        return textos;
    }

    @Test
    public void mensagensEmOrdemDeSequenciaEAsAnterioresAPedido() {
        Activity mensagens = mensagensDaCentral();

        assertTrue(mensagens instanceof MensagensActivity);
        mostra(mensagens, R.id.listaMensagens, "Há uma corrida no Centro para você.");
        // Five of the seven stored messages are shown first, newest first; the older ones wait for
        // btnAnteriores.
        assertEquals(List.of("Há uma corrida no Centro para você.", "Cheguei na rodoviária.", "Obrigado.",
                "Estou indo para lá.", "A rodoviária está com fila grande hoje."), textosDasMensagens(mensagens));
        assertTrue(Aparelho.textos(mensagens.getWindow().getDecorView()).contains("6 de maio de 2024 às 10:02"));
        // Opening the conversation moves the server's read marker to 12, the highest sequence
        // present; the next message stored gets 13.
        assertEquals(12, servidor.dados().conversas.get(0).lida_ate);

        // Older messages are appended at the end, so the count goes from 5 to 7.
        mensagens.findViewById(R.id.btnAnteriores).performClick();
        Aparelho.esperar(() -> textosDasMensagens(mensagens).size() == 7);

        // Positions 5 and 6 hold the two oldest, with the very first message of the conversation
        // last.
        assertEquals(List.of("Bom dia!", "Bom dia, João. Bem-vindo à central."), textosDasMensagens(mensagens).subList(5, 7));
    }

    @Test
    public void mensagemDigitadaEGuardadaPeloServidorEVaziaERecusada() {
        Activity mensagens = mensagensDaCentral();
        mostra(mensagens, R.id.listaMensagens, "Obrigado.");
        EditText texto = mensagens.findViewById(R.id.edtMensagem);

        // Whitespace-only text is refused with the mensagemVazia dialog. The server still holds
        // its 7 messages, so nothing was sent.
        texto.setText("   ");
        mensagens.findViewById(R.id.btnEnviar).performClick();
        Aparelho.esperar(() -> Aparelho.dialogo() != null);
        assertTrue(Aparelho.textos(Aparelho.dialogo().getWindow().getDecorView()).contains(ctx.getString(R.string.mensagemVazia)));
        assertEquals(7, servidor.dados().conversas.get(0).mensagens.size());

        texto.setText("Saindo para a corrida.");
        mensagens.findViewById(R.id.btnEnviar).performClick();
        Aparelho.esperar(() -> textosDasMensagens(mensagens).get(0).equals("Saindo para a corrida."));

        // Index 7 is the eighth message, the one just sent. It gets sq 13, one past the read
        // marker of 12.
        Conversa.Mensagem guardada = servidor.dados().conversas.get(0).mensagens.get(7);
        assertEquals("Saindo para a corrida.", guardada.tx);
        assertEquals(13, guardada.sq);
        assertEquals("Saindo para a corrida.", textosDasMensagens(mensagens).get(0));
        // The input field is cleared after a successful send.
        assertEquals("", texto.getText().toString());
    }

    @Test
    public void conversaDaCorridaVemDoServidor() {
        // Solicitation 5001 is assigned to taxista 101 before login, so joao may open its
        // conversation.
        servidor.dados().solicitacaoPorId("5001").taxista_id = "101";
        Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));

        Activity mensagens = Aparelho.abrir(new Intent(ctx, MensagensActivity.class).putExtra(MensagensActivity.EXTRA_SOLICITACAO_ID, "5001"));
        // The server starts with 3 conversations. Opening the screen for solicitation 5001 makes
        // the server create a fourth at index 3 tied to that id.
        Aparelho.esperar(() -> servidor.dados().conversas.size() == 4);

        Conversa criada = servidor.dados().conversas.get(3);
        assertEquals("5001", criada.solicitacao_id);
        // The new conversation has no messages, so the screen shows nenhumamensagem under the
        // title "Corrida 5001".
        Aparelho.esperar(() -> Aparelho.textos(mensagens.getWindow().getDecorView()).contains(ctx.getString(R.string.nenhumamensagem)));
        assertTrue(Aparelho.textos(mensagens.getWindow().getDecorView()).containsAll(List.of("Corrida 5001", ctx.getString(R.string.nenhumamensagem))));
    }
}
