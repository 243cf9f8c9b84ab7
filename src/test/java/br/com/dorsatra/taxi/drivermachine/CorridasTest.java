/*
 * Tests the driver app's ride offers under Robolectric: the rides screen tabs, the alert sound for
 * a new pending ride, the empty state, accepts that the server grants, refuses or holds in a wait,
 * a version the server rejects, rejecting an offer, and a ride opened by hand at the current
 * position. telaCorridas logs in, waits for the available-rides poll and switches to
 * CorridasActivity, and escolher then taps a row by address and presses a dialog button. Two
 * shadows, enabled per test with @Config, count ringtone lookups and return a fixed geocoder
 * address list. Outcomes are checked both on the server's data and on the phone's saved ride and
 * taxi status.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasPendentesService;
import br.com.dorsatra.taxi.drivermachine.taxista.CorridasActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.BackendServer;
import stubserver.Dados.Solicitacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ride offers: the rides screen, accept (won, lost, wait), reject, a ride opened by hand. */
@RunWith(RobolectricTestRunner.class)
public class CorridasTest {

    /**
     * Pickup address of ride 5001, used both to find its row and to check that it has left the
     * list.
     */
    private static final String RUA_5001 = "Rua Barão de Jaguara, 1000 - Centro";

    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    /** Logged in, the poll has answered, the footer's main button pressed. */
    private Activity telaCorridas() {
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        Aparelho.iniciarServicosPedidos();
        // The switch to the rides screen is pressed only once the poll has produced an offer. The
        // returned screen must be CorridasActivity.
        Aparelho.esperar(() -> CorridasDisponiveisService.getCorridaDisponivelPopupTaxista() != null);
        principal.findViewById(R.id.layAlternarTela).performClick();
        Activity tela = Aparelho.seguir(principal);
        assertTrue(tela instanceof CorridasActivity);
        return tela;
    }

    private static List<String> textos(Activity tela) {
        return Aparelho.textos(tela.getWindow().getDecorView());
    }

    /** Taps the row of this address, then the dialog's button. */
    private static void escolher(Activity tela, String endereco, String botao) {
        // Rows are matched on the exact text of txtEndereco. The position adds
        // getFirstVisiblePosition so it stays the adapter position when the list is scrolled; for
        // example, child 2 with first visible row 3 clicks position 5.
        ListView lista = tela.findViewById(R.id.listaCorridas);
        Aparelho.esperar(() -> textos(tela).contains(endereco));
        for (int i = 0; i < lista.getChildCount(); i++) {
            View linha = lista.getChildAt(i);
            if (endereco.equals(((TextView) linha.findViewById(R.id.txtEndereco)).getText().toString())) {
                int posicao = lista.getFirstVisiblePosition() + i;
                lista.performItemClick(linha, posicao, lista.getItemIdAtPosition(posicao));
            }
        }
        // Waits for a dialog that shows the button text, then clicks that button in the dialog's
        // window.
        Aparelho.esperar(() -> Aparelho.dialogoMostra(botao));
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), botao);
    }

    @Test
    public void telaListaAsOfertasPendentesEProgramadas() {
        Activity tela = telaCorridas();
        Aparelho.esperar(() -> textos(tela).contains(RUA_5001));
        // The tab labels carry counts: 2 available rides and 1 pending ride.
        assertTrue(textos(tela).containsAll(List.of(RUA_5001, "Av. Brasil, 500 - Guanabara", "Disponíveis (2)", "Pendentes (1)")));

        // Switching tabs replaces the rows. The pending tab shows its ride with the payment text,
        // and 5001 from the available tab is gone.
        tela.findViewById(R.id.btnPendentes).performClick();
        Aparelho.esperar(() -> textos(tela).contains("Av. Norte-Sul, 200 - Cambuí"));
        assertTrue(textos(tela).contains("Credito (10% de desconto)"));
        assertFalse(textos(tela).contains(RUA_5001));

        tela.findViewById(R.id.btnProgramadas).performClick();
        Aparelho.esperar(() -> textos(tela).contains("Rodoviária de Campinas - Vila Industrial"));
        assertTrue(textos(tela).contains("20/12/2026 - 08h30  (ant. 30 min)"));
    }

    /** The phone's sounds: each one the app asks for is counted (the phone has none to play). */
    @Implements(RingtoneManager.class)
    public static class SomDoAparelho {
        /**
         * Counts every call made through the shadow. It is static, so a test that reads it must
         * reset it first, as pendenteNuncaVistaTocaOAlertaUmaVez does.
         */
        static int tocados;

        @Implementation
        protected static Ringtone getRingtone(Context context, Uri uri) {
            tocados++;
            // Returning null gives the app no Ringtone to play. Only the count is checked.
            return null;
        }
    }

    @Test
    @Config(shadows = SomDoAparelho.class)
    public void pendenteNuncaVistaTocaOAlertaUmaVez() {
        // Left pending now, so no earlier list has had it.
        servidor.dados().solicitacaoPorId("5001").pendente = true;
        SomDoAparelho.tocados = 0;
        // A one-element array, so the callback lambda can increment it. It counts the answers from
        // the pending-rides service.
        int[] respostas = {0};
        CorridasPendentesService servico = new CorridasPendentesService(ctx, (e, s) -> respostas[0]++);
        CorridasPendentesObj pedido = new CorridasPendentesObj();
        pedido.setTaxista_id("101");
        // Sends the same request twice and waits each time for that answer, so respostas is 1
        // after round 1 and 2 after round 2. 5001 is in both lists, yet the alert must sound for
        // only one of them.
        for (int vez = 1; vez <= 2; vez++) {
            int esperadas = vez;
            servico.enviar(pedido);
            Aparelho.esperar(() -> respostas[0] == esperadas);
        }
        // The alert sounds a second after the list arrives.
        Aparelho.esperar(() -> false, Duration.ofMillis(100), 15);
        assertEquals(1, SomDoAparelho.tocados);
    }

    @Test
    public void semCorridasAvisaESemProgramadasNaConfiguracaoEscondeAAba() {
        // Every ride is removed on the server and exibe_corridas_programadas is turned off before
        // telaCorridas runs, so the screen loads with both.
        servidor.dados().solicitacoes.clear();
        servidor.dados().bandeira.configuracao.addProperty("exibe_corridas_programadas", false);
        Activity tela = telaCorridas();
        Aparelho.esperar(() -> textos(tela).contains("Nenhuma corrida disponível."));

        assertTrue(textos(tela).contains("Nenhuma corrida disponível."));
        assertEquals(View.GONE, tela.findViewById(R.id.btnProgramadas).getVisibility());
    }

    @Test
    public void aceiteGanhoDeixaOcupadoComACorridaEVaiAcompanhala() {
        Activity tela = telaCorridas();
        escolher(tela, RUA_5001, "Aceitar");
        // The phone saving 5001 as its ride id shows the accept went through.
        Aparelho.esperar(() -> "5001".equals(SolicitacaoSetupObj.carregar(ctx).getSolicitacaoID()));

        // On the server the ride belongs to taxista 101. On the phone its status is A and the taxi
        // is busy.
        assertEquals("101", servidor.dados().solicitacaoPorId("5001").taxista_id);
        assertEquals("A", SolicitacaoSetupObj.carregar(ctx).getSolicitacao().getStatusSolicitacao().getStatus());
        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(ctx).getStatus());
        assertTrue(Aparelho.esperarProxima(tela) instanceof MainTaxistaActivity);
    }

    @Test
    public void aceitePerdidoMostraOAvisoDoServidorEACorridaSaiDaLista() {
        Activity tela = telaCorridas();
        Aparelho.esperar(() -> textos(tela).contains(RUA_5001));
        // Maria took the ride first, on her phone.
        Solicitacao s = servidor.dados().solicitacaoPorId("5001");
        // Status A and driver 102 are set on the server after the list already shows 5001, so this
        // driver's accept arrives too late.
        s.status = "A";
        s.taxista_id = "102";

        escolher(tela, RUA_5001, "Aceitar");
        Aparelho.esperar(() -> Aparelho.dialogoMostra("Esta corrida já foi aceita por outro motorista."));
        // While the refusal dialog is up, the taxi stays free.
        assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(ctx).getStatus());

        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), "OK");
        // The row goes away only after OK is pressed.
        Aparelho.esperar(() -> !textos(tela).contains(RUA_5001));
        assertFalse(textos(tela).contains(RUA_5001));
        // The server keeps the other driver.
        assertEquals("102", s.taxista_id);
    }

    @Test
    public void aceiteEmEsperaMostraAContagemEReenviaAoFim() {
        Activity tela = telaCorridas();
        escolher(tela, "Av. Brasil, 500 - Guanabara", "Aceitar");
        // Ride 5004 is first answered with a wait. Saving its id on the phone marks the final
        // grant after the app sent again.
        Aparelho.esperar(() -> "5004".equals(SolicitacaoSetupObj.carregar(ctx).getSolicitacaoID()));

        // The first answer was ESPERA: the driver became a candidate and the countdown was shown.
        assertEquals(List.of("101"), servidor.dados().solicitacaoPorId("5004").candidatos);
        // ShadowDialog keeps the dialogs shown during the test, so the countdown dialog is found
        // even after it has closed.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> Aparelho.textos(d.getWindow().getDecorView())
                .contains(ctx.getString(R.string.selecao_taxista))));
        assertEquals("101", servidor.dados().solicitacaoPorId("5004").taxista_id);
        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(ctx).getStatus());
    }

    @Test
    public void versaoRecusadaPeloServidorPedeAtualizacao() {
        // The minimum version is raised so the server refuses this app's accept. The app then asks
        // for an update, and ride 5001's status on the server is D.
        servidor.dados().versao_minima = "99.0";
        Activity tela = telaCorridas();
        escolher(tela, RUA_5001, "Aceitar");
        Aparelho.esperar(() -> Aparelho.dialogoMostra(ctx.getString(R.string.tituloAtualizacao)));

        assertTrue(Aparelho.dialogoMostra(ctx.getString(R.string.tituloAtualizacao)));
        assertEquals("D", servidor.dados().solicitacaoPorId("5001").status);
    }

    @Test
    public void rejeitarAvisaOServidorUmaVezEACorridaNaoVolta() {
        Activity tela = telaCorridas();
        escolher(tela, RUA_5001, "Rejeitar");
        // Waits until the server has recorded a rejection.
        Aparelho.esperar(() -> !servidor.dados().solicitacaoPorId("5001").rejeitada_por.isEmpty());
        assertFalse(textos(tela).contains(RUA_5001));

        // The next poll still brings it from the server; the app drops it.
        Object anterior = CorridasDisponiveisTaxiObj.getInstance().getCorridasJson();
        Aparelho.esperar(() -> CorridasDisponiveisTaxiObj.getInstance().getCorridasJson() != anterior);
        // The new poll's array lacks 5001. rejeitada_por holding 101 only once shows the reject
        // was sent a single time.
        assertTrue(Arrays.stream(CorridasDisponiveisTaxiObj.getInstance().getCorridasJson()).noneMatch(c -> c.getId().equals("5001")));
        assertFalse(textos(tela).contains(RUA_5001));
        assertEquals(List.of("101"), servidor.dados().solicitacaoPorId("5001").rejeitada_por);
    }

    /** The phone's geocoder: the address it knows, for any position. */
    @Implements(Geocoder.class)
    public static class GeocoderDoAparelho {
        /**
         * Static, so the test can set it before the screen asks. It starts empty, and every query
         * returns this same list whatever the coordinates or maxResults.
         */
        static List<Address> enderecos = List.of();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return enderecos;
        }
    }

    @Test
    @Config(shadows = GeocoderDoAparelho.class)
    public void corridaAbertaAMaoNaPosicaoViraACorridaAceita() {
        // Turning on habilita_macaneta is what this test expects to make the hand-opened ride row
        // visible in the menu.
        servidor.dados().bandeira.configuracao.addProperty("habilita_macaneta", true);
        // The fields appear on screen as "thoroughfare, number - sublocality, subadmin area",
        // giving Rua Conceição, 233 - Centro, Campinas. The admin area is not part of that label.
        Address aqui = new Address(new Locale("pt", "BR"));
        aqui.setThoroughfare("Rua Conceição");
        aqui.setSubThoroughfare("233");
        aqui.setSubLocality("Centro");
        aqui.setSubAdminArea("Campinas");
        aqui.setAdminArea("São Paulo");
        GeocoderDoAparelho.enderecos = List.of(aqui);
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        // Provides the position the screen uses. Its -22.9035 comes back as the ride's
        // lat_partida.
        Aparelho.entregarPosicao(-22.9035, -47.0565, false);

        principal.findViewById(R.id.layMenu).performClick();
        Activity menu = Aparelho.seguir(principal);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layAberturaDeCorrida).getVisibility());
        menu.findViewById(R.id.layAberturaDeCorrida).performClick();
        Activity abrir = Aparelho.seguir(menu);
        // Waits until the open button is enabled before reading the address and clicking it.
        Aparelho.esperar(() -> abrir.findViewById(R.id.btnAbrirCorrida).isEnabled());
        assertTrue(textos(abrir).contains("Rua Conceição, 233 - Centro, Campinas"));

        abrir.findViewById(R.id.btnAbrirCorrida).performClick();
        Aparelho.esperar(() -> "5005".equals(SolicitacaoSetupObj.carregar(ctx).getSolicitacaoID()));

        Solicitacao s = servidor.dados().solicitacaoPorId("5005");
        // The server's endereco_partida keeps only the thoroughfare and the number.
        assertEquals("Rua Conceição, 233", s.endereco_partida);
        assertEquals(-22.9035, s.lat_partida, 1e-6);
        assertEquals("A", s.status);
        assertEquals("101", s.taxista_id);
        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(ctx).getStatus());
        assertTrue(Aparelho.esperarProxima(abrir) instanceof MainTaxistaActivity);
    }
}
