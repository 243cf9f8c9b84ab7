/*
 * Drives a logged-in driver's main screen with the shared Aparelho helpers against the
 * BackendServer that iniciar takes before each test. Each test logs in through principal, acts on
 * a view, then waits on a condition before asserting, because the app does its work away from the
 * test thread. Changes in network, GPS and position are pushed through Robolectric shadows or
 * Aparelho. registrosAreaBloqueio reads private fields by reflection to count how often the
 * screen's receiver is registered.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.taxista.ConfiguracaoTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.LoginTaxistaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen of a logged-in driver: status toggle, menu and logout, forced logout, banners. */
@RunWith(RobolectricTestRunner.class)
public class TelaPrincipalTest {

    /**
     * The backend seen by the assertions; its dados() hold the driver records, where "joao" is the
     * one the tests read as "101".
     */
    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    /**
     * Logs in and returns the screen that follows the login screen, which every test here uses as
     * the main screen.
     */
    private Activity principal(String login, String senha) {
        return Aparelho.esperarProxima(Aparelho.entrar(login, senha));
    }

    @Test
    public void alternarStatusGravaNoServidorEOBotaoSegue() {
        Activity principal = principal("joao", "1234");
        ToggleButton status = principal.findViewById(R.id.tgButton);

        status.performClick();
        // The condition covers both the server record ("O") and the locally stored status, so the
        // assertions below cannot run before either write has landed.
        Aparelho.esperar(() -> "O".equals(servidor.dados().taxistaPorId("101").status)
                && StatusTaxiEnum.OCUPADO.equals(TaxiSetupObj.carregar(ctx).getStatus()));

        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(ctx).getStatus());
        assertTrue(status.isChecked());
    }

    @Test
    public void comConfirmacaoONaoDesfazOBotaoSemChamarOServidor() {
        // Turning this flag on in the server's configuration makes the app ask before it changes
        // the status.
        servidor.dados().bandeira.configuracao.addProperty("confirmar_mudanca_status_taxi", true);
        Activity principal = principal("joao", "1234");
        ToggleButton status = principal.findViewById(R.id.tgButton);

        status.performClick();
        Aparelho.esperar(() -> Aparelho.dialogo() != null);
        // Answering "não" must put the toggle back and leave the server's status null, which shows
        // the status was never sent.
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), ctx.getString(R.string.nao));
        Aparelho.esperar(() -> !status.isChecked());

        assertFalse(status.isChecked());
        assertEquals(null, servidor.dados().taxistaPorId("101").status);
    }

    @Test
    public void comTermosPendentesFicarLivreLogoAposOLoginPassaPelosTermos() {
        Activity principal = principal("maria", "4321");
        ToggleButton status = principal.findViewById(R.id.tgButton);
        // The first test shows that checked goes with OCUPADO, so starting checked makes the click
        // switch toward LIVRE; the last assertion expects the toggle to stay checked while the
        // pending terms are shown.
        status.setChecked(true);

        status.performClick();
        Activity termos = Aparelho.esperarProxima(principal);

        assertTrue(termos instanceof TermosUsoPrivacidadeActivity);
        assertTrue(status.isChecked());
    }

    @Test
    public void sairPeloMenuEncerraASessaoFechaAsTelasEOProximoInicioVaiAoLogin() {
        Activity principal = principal("joao", "1234");
        principal.findViewById(R.id.layMenu).performClick();
        Activity menu = Aparelho.seguir(principal);
        assertTrue(menu instanceof ConfiguracaoTaxistaActivity);

        menu.findViewById(R.id.layConfSair).performClick();
        // The wait covers both the server-side logout and the menu finishing, so either order of
        // the two works.
        Aparelho.esperar(() -> !servidor.dados().taxistaPorId("101").logado && menu.isFinishing());

        assertFalse(TaxiSetupObj.carregar(ctx).getLogado());
        assertTrue(menu.isFinishing() && principal.isFinishing());
        Aparelho.servidor();
        // A fresh launch from ChooseActivity must end at the login screen, because the stored
        // session now says logged out.
        Activity splash = Aparelho.seguir(Aparelho.abrir(ChooseActivity.class));
        assertTrue(Aparelho.esperarProxima(splash) instanceof LoginTaxistaActivity);
    }

    @Test
    public void logoutForcadoPeloServidorEncerraASessaoAvisaEFechaATela() {
        Activity principal = principal("joao", "1234");
        // A different user_id on the server makes the app's next request look like it came from
        // another device, and the app answers that with a forced logout.
        servidor.dados().taxistaPorId("101").user_id = "outro-aparelho";

        // The click only serves to make the app send a request to the server.
        principal.findViewById(R.id.tgButton).performClick();
        // The login's progress dialog is the latest one until the server's reply comes.
        Aparelho.esperar(() -> Aparelho.dialogoMostra("Sua conta foi acessada em outro aparelho. Entre novamente."));

        assertTrue(Aparelho.dialogoMostra("Sua conta foi acessada em outro aparelho. Entre novamente."));
        assertFalse(TaxiSetupObj.carregar(ctx).getLogado());
        // Only after OK is pressed should the screen finish.
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), ctx.getString(android.R.string.ok));
        Aparelho.esperar(principal::isFinishing);
        assertTrue(principal.isFinishing());
    }

    @Test
    public void semRedeMostraOAvisoNoCabecalho() {
        Activity principal = principal("joao", "1234");
        View aviso = principal.findViewById(R.id.incHeaderNoNet);
        assertEquals(View.GONE, aviso.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network alone tells no one, so each registered callback is also told
        // the network was lost.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        Aparelho.esperar(() -> aviso.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, aviso.getVisibility());
    }

    @Test
    public void oAvisoDeSemGpsSegueOGpsDoAparelho() {
        Activity principal = principal("joao", "1234");
        View aviso = principal.findViewById(R.id.incHeaderNoGPS);
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

        // Switching the GPS provider off, and later back on, must make the banner follow it both
        // ways.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Aparelho.esperar(() -> aviso.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, aviso.getVisibility());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Aparelho.esperar(() -> aviso.getVisibility() == View.GONE);
        assertEquals(View.GONE, aviso.getVisibility());
    }

    @Test
    public void oAvisoDeAreaBloqueadaSegueAPosicao() throws ReflectiveOperationException {
        Activity principal = principal("joao", "1234");
        View aviso = principal.findViewById(R.id.incHeaderAreaBloqueio);

        // Inside the stand-in's "Terminal de cargas" square.
        Aparelho.entregarPosicao(-22.95, -46.99, false);
        Aparelho.esperar(() -> aviso.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, aviso.getVisibility());

        // Moving from -46.99 to -47.01 in longitude leaves the area, so its edge lies between
        // those two values.
        Aparelho.entregarPosicao(-22.95, -47.01, false);
        Aparelho.esperar(() -> aviso.getVisibility() == View.GONE);
        assertEquals(View.GONE, aviso.getVisibility());

        // The screen listens for the area while it is in front, once, however often it comes back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(principal);
        // Zero after pause and exactly one after resume: registering again on each resume without
        // removing the old entry would give 2.
        assertEquals(0, registrosAreaBloqueio(principal));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(principal);
        assertEquals(1, registrosAreaBloqueio(principal));
    }

    /** How many times the screen's blocked-area receiver is registered with the app's broadcasts. */
    private static int registrosAreaBloqueio(Activity tela) throws ReflectiveOperationException {
        // The receiver object is read out of the screen's private field so that it can be looked
        // up in the broadcast manager.
        Field receptor = BaseFragmentActivity.class.getDeclaredField("mAreaBloqueioReceiver");
        receptor.setAccessible(true);
        Field registros = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        registros.setAccessible(true);
        // mReceivers maps each receiver to its list of registrations; a receiver that was never
        // registered, or has been unregistered, has no entry, which counts as 0.
        List<?> doReceptor = ((Map<?, List<?>>) registros.get(LocalBroadcastManager.getInstance(tela))).get(receptor.get(tela));
        return doReceptor == null ? 0 : doReceptor.size();
    }
}
