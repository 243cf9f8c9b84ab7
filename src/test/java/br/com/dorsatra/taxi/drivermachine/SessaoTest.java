/*
 * Types credentials into the login screen through Aparelho.entrar and follows the screens the app
 * opens. A successful login stores the driver in TaxiSetupObj, subscribes a Firebase topic and
 * marks the driver logged in on the server. An empty field is refused with a dialog, and a wrong
 * password shows the server's message while the screen stays open. Forgot password sends the typed
 * e-mail and closes after its reply. A stored session takes a new start straight to
 * MainTaxistaActivity. Every test uses the BackendServer taken in iniciar.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.taxista.EsqueceuSenhaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, forgot password and the logged-in start, typed into the screens from the start. */
@RunWith(RobolectricTestRunner.class)
public class SessaoTest {

    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    @Test
    public void loginCorretoGuardaOTaxistaEAbreATelaPrincipal() {
        Activity login = Aparelho.entrar("joao", "1234");

        Activity principal = Aparelho.esperarProxima(login);

        assertTrue(principal instanceof MainTaxistaActivity);
        // carregar reads back what login stored: logged in, id "101" and the driver's name.
        TaxiSetupObj taxi = TaxiSetupObj.carregar(ctx);
        assertTrue(taxi.getLogado());
        assertEquals("101", taxi.getTaxistaID());
        assertEquals("João da Silva", taxi.getNome());
        // The topic name is the firebase_push_tag string with "1" appended.
        assertTrue(FirebaseMessaging.getInstance().getTopicos().contains(ctx.getString(R.string.firebase_push_tag) + "1"));
        assertTrue(servidor.dados().taxistaPorId("101").logado);
    }

    @Test
    public void campoVazioERecusadoAntesDeQualquerChamada() {
        // Empty password: the loginSenhaObrigatorios dialog appears, the server's taxista 101
        // stays logged out and no activity is started.
        Activity login = Aparelho.entrar("joao", "");

        Aparelho.esperar(() -> Aparelho.dialogo() != null);

        assertTrue(Aparelho.textos(Aparelho.dialogo().getWindow().getDecorView()).contains(ctx.getString(R.string.loginSenhaObrigatorios)));
        assertFalse(servidor.dados().taxistaPorId("101").logado);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void senhaErradaMostraAMensagemDoServidorEFica() {
        Activity login = Aparelho.entrar("joao", "9999");

        // The dialog shows the server's own message text, not an app string. Nothing is stored and
        // the login screen is not finishing.
        Aparelho.esperar(() -> Aparelho.dialogoMostra("Login ou senha inválidos."));

        assertTrue(Aparelho.dialogoMostra("Login ou senha inválidos."));
        assertFalse(TaxiSetupObj.carregar(ctx).getLogado());
        assertFalse(login.isFinishing());
    }

    @Test
    public void esqueceuSenhaEnviaOLoginEMostraAResposta() {
        // Empty credentials are typed only to reach the login screen, from which the
        // forgot-password link is clicked.
        Activity login = Aparelho.entrar("", "");
        login.findViewById(R.id.txtEsqueceuSenha).performClick();
        Activity esqueceu = Aparelho.seguir(login);
        assertTrue(esqueceu instanceof EsqueceuSenhaActivity);

        // With edtEmail empty, the emailObrigatorios dialog appears first and must be dismissed
        // before trying again.
        esqueceu.findViewById(R.id.btnEnviarEmail).performClick();
        Aparelho.esperar(() -> Aparelho.dialogo() != null);
        assertTrue(Aparelho.textos(Aparelho.dialogo().getWindow().getDecorView()).contains(ctx.getString(R.string.emailObrigatorios)));
        Aparelho.dialogo().dismiss();

        ((EditText) esqueceu.findViewById(R.id.edtEmail)).setText("joao@exemplo.com.br");
        esqueceu.findViewById(R.id.btnEnviarEmail).performClick();
        // The reply names the e-mail typed; dismissing it makes EsqueceuSenhaActivity finish.
        Aparelho.esperar(() -> Aparelho.dialogoMostra("Enviamos as instruções para recuperar a senha para joao@exemplo.com.br."));
        Aparelho.dialogo().dismiss();
        Aparelho.esperar(esqueceu::isFinishing);

        assertTrue(esqueceu.isFinishing());
    }

    @Test
    public void comSessaoGuardadaOInicioAbreATelaPrincipal() {
        // The first login stores the session that the new start below finds.
        Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        Aparelho.servidor();

        Activity splash = Aparelho.seguir(Aparelho.abrir(ChooseActivity.class));

        // With that session, the splash goes to MainTaxistaActivity instead of the login screen.
        assertTrue(Aparelho.esperarProxima(splash) instanceof MainTaxistaActivity);
    }
}
