package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.taxista.LoginTaxistaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Activity splash = Aparelho.seguir(Aparelho.abrir(ChooseActivity.class));
        assertTrue(splash instanceof SplashActivity);

        Activity login = Aparelho.esperarProxima(splash);

        assertTrue(login instanceof LoginTaxistaActivity);
        assertTrue(splash.isFinishing());
        ConfiguracaoTaxistaSetupObj conf = ConfiguracaoTaxistaSetupObj.carregar(ctx);
        assertEquals("Campinas", conf.getNomeCidadeBandeira());
        assertEquals("R$", conf.getSiglaMoeda());
    }

    @Test
    public void semConexaoAvisaEFechaSemAbrirOSplash() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity choose = Aparelho.abrir(ChooseActivity.class);

        assertFecharAoDispensar(choose, R.string.deviceNotOnline);
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void erroDoServidorNaConfiguracaoAvisaEFecha() {
        servidor.falharProxima("configuracao", 500);

        Activity splash = Aparelho.seguir(Aparelho.abrir(ChooseActivity.class));
        Aparelho.esperar(() -> Aparelho.dialogo() != null);

        assertFecharAoDispensar(splash, R.string.internetNOK);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private void assertFecharAoDispensar(Activity tela, int mensagem) {
        Dialog aviso = Aparelho.dialogo();
        assertTrue(Aparelho.textos(aviso.getWindow().getDecorView()).contains(ctx.getString(mensagem)));
        aviso.dismiss();
        Aparelho.esperar(tela::isFinishing);
        assertTrue(tela.isFinishing());
    }
}
