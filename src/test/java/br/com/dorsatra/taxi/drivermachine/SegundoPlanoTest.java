/*
 * Checks the work that runs without user action once joao is logged in. This covers
 * ControlPollingService, position reports reaching the server and available rides being stored and
 * reported as seen. It also checks that reports stop after logout, that the boot receiver restarts
 * services only with a session, and that a mock location triggers the warning. logado logs in and
 * starts the services that Aparelho.iniciarServicosPedidos returns, and positions enter through
 * Aparelho.entregarPosicao with a mock flag. Assertions read the server data for taxista 101 and
 * solicitation 5001, plus the static popup object in CorridasDisponiveisService.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What runs by itself once the driver is logged in: polling, position reports, location intake, boot. */
@RunWith(RobolectricTestRunner.class)
public class SegundoPlanoTest {

    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    private Activity logado() {
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        // Services are started explicitly after login, and the tests below rely on them running.
        Aparelho.iniciarServicosPedidos();
        return principal;
    }

    @Test
    public void posicaoEntregueChegaAoServidorNoRelatorioDePosicao() {
        logado();
        assertTrue(ControlPollingService.getInstance() != null);

        Aparelho.entregarPosicao(-22.9, -47.06, false);
        Aparelho.esperar(() -> servidor.dados().taxistaPorId("101").posicao != null);

        // The server stores lat and lng as strings, so they are parsed and compared within 1e-6.
        assertEquals(-22.9, Double.parseDouble(servidor.dados().taxistaPorId("101").posicao.get("lat")), 1e-6);
        assertEquals(-47.06, Double.parseDouble(servidor.dados().taxistaPorId("101").posicao.get("lng")), 1e-6);
    }

    @Test
    public void corridasDisponiveisSaoGuardadasEAvisadasComoVistas() {
        logado();

        // All three must hold: the server has recorded that 101 saw 5001, the popup object exists,
        // and it holds at least one offer. Otherwise the reads below could see a null or empty
        // list.
        Aparelho.esperar(() -> servidor.dados().solicitacaoPorId("5001").vista_por.contains("101")
                && CorridasDisponiveisService.getCorridaDisponivelPopupTaxista() != null
                && CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis().length > 0);

        assertTrue(servidor.dados().solicitacaoPorId("5001").vista_por.contains("101"));
        assertEquals("5001", CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis()[0].getId());
        // Pendentes is 1, matching the single offer, 5001.
        assertEquals(1, CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getPendentes());
    }

    @Test
    public void deslogadoOPollingPara() {
        logado();
        // Logout goes through the stored TaxiSetupObj. The server's count of received positions is
        // read after logout, so any report sent later would raise it.
        TaxiSetupObj.carregar(ctx).doLogout(ctx);
        int antes = servidor.dados().taxistaPorId("101").posicoesRecebidas;
        Aparelho.entregarPosicao(-22.9, -47.06, false);
        // The condition never holds, so esperar just lets the loop run its whole allowance, giving
        // any report time to arrive.
        Aparelho.esperar(() -> false, java.time.Duration.ofSeconds(1), 30);

        assertEquals(antes, servidor.dados().taxistaPorId("101").posicoesRecebidas);
    }

    @Test
    public void boteReiniciaOsServicosSoComSessao() {
        // With no stored session, boot starts no service at all.
        new BootStartUpReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        Aparelho.servidor();
        // Clears the services the login started, so only those from the second boot are counted.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        new BootStartUpReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<Service> iniciados = Aparelho.iniciarServicosPedidos();
        // With a session, the first service boot starts is ControlPollingService.
        assertTrue(iniciados.get(0) instanceof ControlPollingService);
    }

    @Test
    public void posicaoFalsaMostraOAvisoDeGpsFalso() {
        Activity principal = logado();
        // true marks the position as mock; the short wait lets it be processed before the main
        // screen is rebuilt.
        Aparelho.entregarPosicao(-22.9, -47.06, true);
        Aparelho.esperar(() -> false, java.time.Duration.ofMillis(100), 5);

        // A second instance is built from the same intent so its setup runs after the mock
        // position was seen, and it shows msgMockLocation.
        org.robolectric.Robolectric.buildActivity(principal.getClass(), principal.getIntent()).setup();
        Aparelho.esperar(() -> Aparelho.dialogoMostra(ctx.getString(R.string.msgMockLocation)));

        assertTrue(Aparelho.dialogoMostra(ctx.getString(R.string.msgMockLocation)));
        // The warning does not close the original main screen.
        assertFalse(principal.isFinishing());
    }
}
