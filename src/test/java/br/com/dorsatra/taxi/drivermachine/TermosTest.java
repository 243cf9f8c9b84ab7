/*
 * Tests the terms-of-use and privacy flows and the location-permission screens through the
 * Aparelho helpers and a fresh BackendServer for each test. termosPendentes reaches the terms that
 * must be accepted, using "maria", whose record the tests read as "102". termosDoMenu opens the
 * read-only terms of "joao". responderPermissao plays the system permission dialog for whatever
 * the screen last asked for. devolver hands a finished screen's result back to the screen that
 * started it, which the tests must call themselves, innermost screen first.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroBaseActivity;
import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroEtapaListaCentraisActivity;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Terms and privacy policy (acceptance, reading, registration step) and the location permission screens. */
@RunWith(RobolectricTestRunner.class)
public class TermosTest {

    /**
     * The backend each test sees; tests read its records and make its next call fail.
     */
    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        servidor = Aparelho.servidor();
    }

    /** Maria owes an acceptance: going LIVRE opens the terms to accept. */
    private Activity termosPendentes() {
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("maria", "4321"));
        // Checking the toggle first means the click switches it toward LIVRE, the change that
        // needs accepted terms.
        ToggleButton status = principal.findViewById(R.id.tgButton);
        status.setChecked(true);
        status.performClick();
        return Aparelho.esperarProxima(principal);
    }

    /** The read-only terms, from the settings menu of a driver who accepted them. */
    private Activity termosDoMenu() {
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        principal.findViewById(R.id.layMenu).performClick();
        Activity menu = Aparelho.seguir(principal);
        menu.findViewById(R.id.layTermosDeUso).performClick();
        return Aparelho.esperarProxima(menu);
    }

    /** The driver answers the system's dialog for the permissions that the screen asked for. */
    private static void responderPermissao(Activity tela, boolean permitir) {
        // Answers the last request the screen made, so it must be called right after the click
        // that asks.
        ShadowActivity.PermissionsRequest pedido = shadowOf(tela).getLastRequestedPermission();
        if (permitir) {
            // The grant is stored in the application's shadow, so later permission checks see it;
            // the result codes alone would not change the permission state.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(pedido.requestedPermissions);
        }
        int[] respostas = new int[pedido.requestedPermissions.length];
        // Every requested permission gets the same answer, one entry per name.
        Arrays.fill(respostas, permitir ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // A person takes a moment to read the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The screen's own callback is called directly with the request code it used, since
        // Robolectric shows no dialog.
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, respostas);
    }

    /** The finished screen's result handed back to the one that started it. */
    private static void devolver(Activity tela, Activity origem) {
        // Passing the started screen's intent as the request lets the origin match the result to
        // the request it made.
        shadowOf(origem).receiveResult(tela.getIntent(), shadowOf(tela).getResultCode(), shadowOf(tela).getResultIntent());
    }

    @Test
    public void aceitePendenteSoComACaixaMarcadaEGravadoNoServidor() {
        Activity termos = termosPendentes();
        assertTrue(termos instanceof TermosDeUsoActivity);
        View aceitar = termos.findViewById(R.id.btnAceitar);
        // Accept stays disabled until the text of the acceptance box is clicked.
        assertFalse(aceitar.isEnabled());

        termos.findViewById(R.id.txtAceitoTermos).performClick();
        aceitar.performClick();
        // Finishing is the sign that the acceptance reply has come back; the screen then holds
        // RESULT_OK, the server flag and the cleared local pending flag.
        Aparelho.esperar(termos::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(termos).getResultCode());
        assertTrue(servidor.dados().taxistaPorId("102").termos_aceitos);
        assertFalse(ConfiguracaoTaxistaSetupObj.carregar(ctx).getAceite_pendente());
    }

    @Test
    public void aceiteQueFalhaMostraOModalDeErroQueVolta() {
        Activity termos = termosPendentes();
        // Only the next call to termos/aceitarTermos answers 500, so the acceptance itself fails.
        servidor.falharProxima("termos/aceitarTermos", 500);

        termos.findViewById(R.id.txtAceitoTermos).performClick();
        termos.findViewById(R.id.btnAceitar).performClick();
        Activity modal = Aparelho.esperarProxima(termos);

        assertTrue(modal instanceof MensagemErroModalActivity);
        // The modal shows the terms title, the generic error and the message that acceptance is
        // unavailable, in that order.
        assertEquals(List.of(ctx.getString(R.string.termos_de_uso_titulo), ctx.getString(R.string.algoDeuErrado),
                ctx.getString(R.string.aceite_termos_indisponivel)), Aparelho.textos(modal.getWindow().getDecorView()));
        assertFalse(servidor.dados().taxistaPorId("102").termos_aceitos);
        modal.findViewById(R.id.btnFechar).performClick();
        assertTrue(modal.isFinishing());
    }

    @Test
    public void termosDoMenuMostramOsTopicosComSeusIcones() {
        Activity termos = termosDoMenu();
        ViewGroup topicos = termos.findViewById(R.id.layItemList);
        // The topic icons load after the screen opens, so the test waits for both drawables before
        // reading texts.
        Aparelho.esperar(() -> ((ImageView) topicos.getChildAt(0).findViewById(R.id.imgItem)).getDrawable() != null
                && ((ImageView) topicos.getChildAt(1).findViewById(R.id.imgItem)).getDrawable() != null);

        List<String> textos = Aparelho.textos(termos.getWindow().getDecorView());
        assertTrue(textos.containsAll(List.of("Localização", "Corridas", ctx.getString(R.string.termos_ler_politica_privacidade))));
        // Opened from the menu, the terms show no accept button text.
        assertFalse(textos.contains(ctx.getString(R.string.aceitar)));
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) topicos.getChildAt(i).findViewById(R.id.imgItem)).getDrawable());
        }
    }

    @Test
    public void politicaAbrePeloLinkDosTermos() {
        Activity termos = termosDoMenu();

        termos.findViewById(R.id.txtImportanteLerPoliticaPrivacidade).performClick();
        Activity politica = Aparelho.seguir(termos);

        assertTrue(politica instanceof PoliticaPrivacidadeActivity);
        assertEquals(ctx.getString(R.string.termos_politica_privacidade_titulo), ((TextView) politica.findViewById(R.id.txtHeader)).getText().toString());
        assertEquals("Seus dados são usados apenas para a operação da central.",
                ((TextView) politica.findViewById(R.id.txtTermosDeUso)).getText().toString().trim());
    }

    @Test
    public void cadastroPeloLoginAceitaOsTermosPedeALocalizacaoEAbreOCadastro() {
        // Location is denied before the flow starts, so accepting the terms must pass through the
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ManagerUtil.getLocationPermissions());
        // ChooseActivity leads through the splash to the login screen.
        Activity login = Aparelho.esperarProxima(Aparelho.seguir(Aparelho.abrir(ChooseActivity.class)));

        Aparelho.clicar(login.getWindow().getDecorView(), ctx.getString(R.string.quero_me_cadastrar));
        Activity termos = Aparelho.esperarProxima(login);
        termos.findViewById(R.id.txtAceitoTermos).performClick();
        termos.findViewById(R.id.btnAceitar).performClick();
        // Accepting here leads to the permission screen that explains why the centrals need the
        // location.
        Activity permissao = Aparelho.seguir(termos);
        assertEquals(ctx.getString(R.string.permissaoLocalizacaoCentraisDescricao),
                ((TextView) permissao.findViewById(R.id.txtMessage)).getText().toString());
        permissao.findViewById(R.id.btnPermitir).performClick();
        responderPermissao(permissao, true);
        // The permission screen's result must reach the terms screen, which only then goes on to
        // the registration.
        devolver(permissao, termos);

        // The registration opens once its data has come from the server.
        Activity cadastro = Aparelho.esperarProxima(termos);
        assertTrue(cadastro instanceof CadastroEtapaListaCentraisActivity);
        // The registration object must carry the terms and policy ids that the flow got before
        // opening it.
        assertEquals("7", ((CadastroBaseActivity) cadastro).getCadTaxiObj().getTermosUsoId());
        assertEquals("8", ((CadastroBaseActivity) cadastro).getCadTaxiObj().getPoliticaPrivacidadeId());
    }

    @Test
    public void permissaoNegadaFicaNaTelaESaibaMaisPedeDeNovoEDevolveOk() {
        Activity login = Aparelho.entrar("joao", "1234");
        // A phone where location was not granted yet.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ManagerUtil.getLocationPermissions());
        // Because location is denied, the screen that follows login is the permission request, not
        // the main screen.
        Activity permissao = Aparelho.esperarProxima(login);
        assertTrue(permissao instanceof SolicitarPermissaoActivity);

        permissao.findViewById(R.id.btnPermitir).performClick();
        responderPermissao(permissao, false);
        // A denial shows the toast and keeps the screen open, so the driver can try again.
        Aparelho.esperar(() -> ShadowToast.getLatestToast() != null);
        assertFalse(permissao.isFinishing());
        assertEquals("Usuário negou permissão", ShadowToast.getTextOfLatestToast());
        // A request the system interrupted answers with no results: no grant either.
        permissao.onRequestPermissionsResult(15, new String[0], new int[0]);
        assertFalse(permissao.isFinishing());

        permissao.findViewById(R.id.txtSaibaMais).performClick();
        Activity detalhes = Aparelho.seguir(permissao);
        ViewGroup motivos = detalhes.findViewById(R.id.layItemList);
        // Saiba mais lists three reasons, one of them background location.
        assertEquals(3, motivos.getChildCount());
        assertTrue(Aparelho.textos(motivos).containsAll(List.of("1", ctx.getString(R.string.localizacao_segundo_plano), "3")));
        detalhes.findViewById(R.id.btnPermitir).performClick();
        // An empty answer here must not close the details screen either; only the granted answer
        // below does.
        detalhes.onRequestPermissionsResult(15, new String[0], new int[0]);
        assertFalse(detalhes.isFinishing());
        responderPermissao(detalhes, true);
        devolver(detalhes, permissao);
        // Results go back innermost first, details to permission and then permission to login;
        // login then moves on to the main screen.
        devolver(permissao, login);

        assertEquals(Activity.RESULT_OK, shadowOf(permissao).getResultCode());
        assertTrue(Aparelho.seguir(login) instanceof MainTaxistaActivity);
    }
}
