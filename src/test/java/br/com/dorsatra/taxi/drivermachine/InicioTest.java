/*
 * Follows the start of the app from ChooseActivity through SplashActivity to LoginTaxistaActivity.
 * It also covers the starts that stop early, on no connection or a server error, and the analytics
 * opt-out preference. Activities are opened and followed with Aparelho helpers against the
 * BackendServer taken in iniciar. Results are read from the stored ConfiguracaoTaxistaSetupObj,
 * from shadows of started activities and from the dialog Aparelho.dialogo returns. The failing
 * starts share assertFecharAoDispensar: check the dialog text, dismiss it, then wait for the
 * screen to finish.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.taxista.LoginTaxistaActivity;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: ChooseActivity, as the launcher opens it, through the splash to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    @Test
    public void inicioChegaAoLoginComAConfiguracaoDoServidor() {
        // ChooseActivity only starts the splash, which seguir returns.
        Activity splash = Aparelho.seguir(Aparelho.abrir(ChooseActivity.class));
        assertTrue(splash instanceof SplashActivity);

        Activity login = Aparelho.esperarProxima(splash);

        assertTrue(login instanceof LoginTaxistaActivity);
        assertTrue(splash.isFinishing());
        // The splash downloads the city's configuration and stores it; carregar reads it back,
        // giving "Campinas" and "R$" from the server data.
        ConfiguracaoTaxistaSetupObj conf = ConfiguracaoTaxistaSetupObj.carregar(ctx);
        assertEquals("Campinas", conf.getNomeCidadeBandeira());
        assertEquals("R$", conf.getSiglaMoeda());
    }

    @Test
    public void splashQueVoltaAoPrimeiroPlanoAbreOLoginUmaVezSo() {
        // Takes the intent ChooseActivity sent but builds the splash by hand, so its lifecycle can
        // be driven. setup then pause leaves it in the background.
        Intent pedido = shadowOf(Aparelho.abrir(ChooseActivity.class)).getNextStartedActivity();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, pedido).setup().pause();
        // Ready while in the background: the timer has run out and the configuration has come.
        Aparelho.esperar(() -> splash.get().splashTimerFinished && splash.get().gotConfigBandeira);

        // Two resumes with a pause between; the two checks below take the first started activity,
        // LoginTaxistaActivity, and then find no second one.
        splash.resume().pause().resume();
        Aparelho.esperar(() -> splash.get().isFinishing());

        assertEquals(LoginTaxistaActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void naoSerRastreadoValeMesmoDepoisDeUmaColetaDeLixo() {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        // Creates the tracker first, so the collection below runs after it exists.
        app.getDefaultTracker();
        // A collection takes what only weak references hold.
        WeakReference<Object> sentinela = new WeakReference<>(new Object());
        // Up to 50 collection requests, stopping once the sentinel is cleared, which shows at
        // least one collection actually ran.
        for (int i = 0; i < 50 && sentinela.get() != null; i++) {
            System.gc();
        }

        // commit writes synchronously. Turning trackingPreference on must still set
        // GoogleAnalytics app opt-out after the collection.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("trackingPreference", true).commit();
        assertTrue(GoogleAnalytics.getInstance(app).getAppOptOut());
    }

    @Test
    public void semConexaoAvisaEFechaSemAbrirOSplash() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so ChooseActivity shows
        // deviceNotOnline and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity choose = Aparelho.abrir(ChooseActivity.class);

        assertFecharAoDispensar(choose, R.string.deviceNotOnline);
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void erroDoServidorNaConfiguracaoAvisaEFecha() {
        // Only the next "configuracao" call answers 500. The splash shows internetNOK and closes
        // without starting the login screen.
        servidor.falharProxima("configuracao", 500);

        Activity splash = Aparelho.seguir(Aparelho.abrir(ChooseActivity.class));
        Aparelho.esperar(() -> Aparelho.dialogo() != null);

        assertFecharAoDispensar(splash, R.string.internetNOK);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Requires a dialog to be showing, since Aparelho.dialogo() is used without a null check. The
     * screen must finish only after the dismiss.
     */
    private void assertFecharAoDispensar(Activity tela, int mensagem) {
        Dialog aviso = Aparelho.dialogo();
        assertTrue(Aparelho.textos(aviso.getWindow().getDecorView()).contains(ctx.getString(mensagem)));
        aviso.dismiss();
        Aparelho.esperar(tela::isFinishing);
        assertTrue(tela.isFinishing());
    }
}
