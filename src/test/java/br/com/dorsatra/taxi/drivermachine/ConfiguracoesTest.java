/*
 * Drives the settings menu and the screens it opens through real activities under Robolectric.
 * Each test changes the stub server's flag configuration where needed, then logs in as joao and
 * opens the menu from the main screen's footer, so the login already receives the changed
 * settings. Rows are clicked and checked by the activity class they start, or by texts, dialogs,
 * preferences and windows the screens leave behind. preferencias keeps an ActivityController so a
 * test can pause and resume the screen, and tocar taps preference rows through the list adapter.
 * The main looper is idled by hand after clicks whose work is posted.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.ParametrizacaoActivity;
import br.com.dorsatra.taxi.drivermachine.util.EnvironmentUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings menu and its own screens: about, change password, preferences, panic button, calculator. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracoesTest {

    private BackendServer servidor;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void iniciar() {
        // Taken again before each test; configuration edits go into this server before menu() is
        // called.
        servidor = Aparelho.servidor();
    }

    /** Logged in as joao, the menu opened from the main screen's footer. */
    private Activity menu() {
        Activity principal = Aparelho.esperarProxima(Aparelho.entrar("joao", "1234"));
        principal.findViewById(R.id.layMenu).performClick();
        // Follows the menu click to the screen it opened and returns that menu screen.
        return Aparelho.seguir(principal);
    }

    /** The class of the screen a menu row starts. */
    private String abre(Activity menu, int linha) {
        menu.findViewById(linha).performClick();
        Intent[] proxima = new Intent[1];
        // Takes the next started intent off the menu's shadow, so each call sees only the intent
        // its own click started.
        Aparelho.esperar(() -> (proxima[0] = shadowOf(menu).getNextStartedActivity()) != null);
        // The short class name is relative to the app package, for example
        // ".taxista.TrocaSenhaActivity".
        return proxima[0] == null ? null : proxima[0].getComponent().getShortClassName();
    }

    private static List<String> textosDoDialogo() {
        return Aparelho.textos(Aparelho.dialogo().getWindow().getDecorView());
    }

    @Test
    public void cadaLinhaDoMenuAbreSuaTela() {
        // Changed before menu() logs in, so the configuration the app receives already carries it.
        servidor.dados().bandeira.configuracao.addProperty("habilita_macaneta", true);
        Activity menu = menu();

        assertEquals(EnvironmentUtil.getAppVersionFormated(ctx), ((TextView) menu.findViewById(R.id.txtVersao)).getText().toString());
        // Rows are checked one after another on the same menu, since abre takes each started
        // intent as it checks it.
        assertEquals(".cadastro.CadastroEtapaMenuActivity", abre(menu, R.id.layCadastro));
        assertEquals(".taxista.TrocaSenhaActivity", abre(menu, R.id.laySenha));
        assertEquals(".taxista.msgs.ConversasActivity", abre(menu, R.id.layMensagens));
        assertEquals(".taxista.pa.ListaPAActivity", abre(menu, R.id.layListaPA));
        assertEquals(".taxista.ParametrizacaoActivity", abre(menu, R.id.layParametrizacoes));
        assertEquals(".taxista.AutorizacaoActivity", abre(menu, R.id.layAutorizacao));
        assertEquals(".taxista.MinhasCorridasActivity", abre(menu, R.id.layHistorico));
        assertEquals(".taxista.CalculadoraDescontoActivity", abre(menu, R.id.layCalculadora));
        assertEquals(".taxista.AbrirCorridaActivity", abre(menu, R.id.layAberturaDeCorrida));
        assertEquals(".taxista.SobreTaxistaActivity", abre(menu, R.id.layConfSobre));
        menu.findViewById(R.id.layTermosDeUso).performClick();
        // The terms row opens a screen that is followed with esperarProxima instead of being read
        // by class name.
        assertTrue(Aparelho.esperarProxima(menu) instanceof TermosUsoPrivacidadeActivity);
    }

    @Test
    public void linhasSeguemAConfiguracaoESemTermosAbreOErro() {
        JsonObject conf = servidor.dados().bandeira.configuracao;
        // Setting faz_somente_entregas hides the authorization, calculator and open-ride rows.
        conf.addProperty("faz_somente_entregas", true);
        // An empty terms object makes the terms row open the error modal with legal_indisponivel.
        servidor.dados().bandeira.termos = new JsonObject();
        Activity menu = menu();

        assertEquals(View.GONE, menu.findViewById(R.id.layAutorizacao).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.layCalculadora).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.layAberturaDeCorrida).getVisibility());
        menu.findViewById(R.id.layTermosDeUso).performClick();
        Activity erro = Aparelho.esperarProxima(menu);
        assertTrue(erro instanceof MensagemErroModalActivity);
        assertTrue(Aparelho.textos(erro.getWindow().getDecorView()).contains(ctx.getString(R.string.legal_indisponivel)));
    }

    @Test
    public void sobreMostraAVersaoEAPaginaDaCentral() {
        servidor.dados().bandeira.configuracao.addProperty("url_sobre", "http://localhost/sobre");
        Activity menu = menu();

        menu.findViewById(R.id.layConfSobre).performClick();
        Activity sobre = Aparelho.seguir(menu);

        assertTrue(Aparelho.textos(sobre.getWindow().getDecorView()).contains(EnvironmentUtil.getAppVersionFormated(ctx)));
        // The shadow of the WebView records the last URL it was asked to load.
        assertEquals("http://localhost/sobre", shadowOf((WebView) sobre.findViewById(R.id.webSobre)).getLastLoadedUrl());
    }

    private void trocar(Activity tela, String atual, String nova, String repetir) {
        ((EditText) tela.findViewById(R.id.edtSenhaAtual)).setText(atual);
        ((EditText) tela.findViewById(R.id.edtNovaSenha)).setText(nova);
        ((EditText) tela.findViewById(R.id.edtRepetirSenha)).setText(repetir);
        tela.findViewById(R.id.btnSalvarSenha).performClick();
    }

    @Test
    public void trocaDeSenhaRecusaRepeticaoDiferenteESenhaAtualErrada() {
        Activity menu = menu();
        menu.findViewById(R.id.laySenha).performClick();
        Activity tela = Aparelho.seguir(menu);

        // The mismatch message is the app's string resource; the wrong-password message below is
        // the server's text.
        trocar(tela, "1234", "abcd", "abce");
        Aparelho.esperar(() -> Aparelho.dialogo() != null);
        assertTrue(textosDoDialogo().contains(ctx.getString(R.string.senhasNaoBatem)));
        // Dismissed so that the next wait does not see the old dialog.
        Aparelho.dialogo().dismiss();

        trocar(tela, "0000", "abcd", "abcd");
        Aparelho.esperar(() -> Aparelho.dialogoMostra("Senha atual incorreta."));
        assertTrue(Aparelho.dialogoMostra("Senha atual incorreta."));
        // The server's password is unchanged and the screen stays open.
        assertEquals("1234", servidor.dados().taxistaPorId("101").senha);
        assertFalse(tela.isFinishing());
    }

    @Test
    public void trocaDeSenhaFechaEOProximoLoginUsaANova() {
        Activity menu = menu();
        menu.findViewById(R.id.laySenha).performClick();
        Activity tela = Aparelho.seguir(menu);

        trocar(tela, "1234", "abcd", "abcd");
        Aparelho.esperar(() -> Aparelho.dialogoMostra(ctx.getString(R.string.senhaAlterada)));
        // Tapping OK on the confirmation closes the password screen.
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), "OK");
        Aparelho.esperar(tela::isFinishing);
        assertTrue(tela.isFinishing());

        menu.findViewById(R.id.layConfSair).performClick();
        // Waits until the server shows the driver as logged out before logging in again with the
        // new password.
        Aparelho.esperar(() -> !servidor.dados().taxistaPorId("101").logado);
        assertTrue(Aparelho.esperarProxima(Aparelho.entrar("joao", "abcd")) instanceof MainTaxistaActivity);
    }

    /** The preferences screen opened from the menu, kept with its controller to leave and come back. */
    private ActivityController<ParametrizacaoActivity> preferencias(Activity menu) {
        menu.findViewById(R.id.layParametrizacoes).performClick();
        // Built from the intent the menu started rather than followed, so the test holds the
        // controller to pause and resume it.
        return Robolectric.buildActivity(ParametrizacaoActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /** Taps the preference's row in the screen's list. */
    private static void tocar(PreferenceActivity tela, String chave) {
        ListView lista = tela.getListView();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Adapter items are compared by identity with the preference object.
            if (lista.getAdapter().getItem(i) == tela.findPreference(chave)) {
                lista.performItemClick(null, i, i);
                // Runs the work the click posted before the caller checks its effects.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row of the list holds that preference.
        throw new AssertionError("sem a preferência " + chave);
    }

    private void instalar(String pacote) {
        PackageInfo app = new PackageInfo();
        app.packageName = pacote;
        // Installs the package in the shadow package manager, so that map app is on the device for
        // the route chooser.
        shadowOf(ctx.getPackageManager()).installPackage(app);
    }

    @Test
    public void preferenciasGuardamOAppDeRotaERecusamOFlutuanteSemPermissao() {
        instalar("com.google.android.apps.maps");
        instalar("com.waze");
        ActivityController<ParametrizacaoActivity> controle = preferencias(menu());
        ParametrizacaoActivity tela = controle.get();

        tocar(tela, "pref_default_map_route");
        ((AlertDialog) Aparelho.dialogo()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(ctx).getString("pref_default_map_route", null));
        assertEquals("Waze", tela.findPreference("pref_default_map_route").getSummary());

        tocar(tela, "pref_floating_alert");
        tocar(tela, "pref_floating_alert");
        assertTrue(textosDoDialogo().contains("Na tela a seguir, habilite a opção \"Permitir sobreposição a outros apps\" para habilitar o botão de pânico"));
        Aparelho.clicar(Aparelho.dialogo().getWindow().getDecorView(), "OK");
        shadowOf(Looper.getMainLooper()).idle();
        // OK leads to the system screen for the overlay permission.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(tela).getNextStartedActivity().getAction());
        // Back from the system screen without granting it.
        controle.pause().resume();
        // The permission was not granted, so on resume the app unchecks the preference and shows
        // the refusal dialog.
        Aparelho.esperar(() -> !((CheckBoxPreference) tela.findPreference("pref_floating_alert")).isChecked());

        assertTrue(textosDoDialogo().contains("Configuração não habilitada devido a falta de permissão para a sobreposição"));
        // The default passed is true, so false here means false was stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_floating_alert", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_floating_widget", true));
    }

    /** The panic buttons shown over other apps. */
    private List<View> flutuantes() {
        List<View> botoes = new ArrayList<>();
        // The window manager's shadow lists every view added as a window.
        ShadowWindowManagerImpl janelas = Shadow.extract(ctx.getSystemService(Context.WINDOW_SERVICE));
        for (View v : janelas.getViews()) {
            // The panic button is found by the id imgPanico.
            if (v.getId() == R.id.imgPanico) {
                botoes.add(v);
            }
        }
        return botoes;
    }

    @Test
    public void botaoDePanicoFlutuanteEnviaAPosicaoEDesligaNasPreferencias() {
        // Allows overlays, so the floating button can be added when the services start.
        ShadowSettings.setCanDrawOverlays(true);
        Activity menu = menu();
        Aparelho.iniciarServicosPedidos();
        Aparelho.entregarPosicao(-22.9, -47.06, false);
        List<View> flutuantes = flutuantes();
        // Exactly one panic button is on screen.
        assertEquals(1, flutuantes.size());

        flutuantes.get(0).performClick();
        // The click reports a panic with the driver id and the position delivered above.
        Aparelho.esperar(() -> !servidor.dados().panicos.isEmpty());
        assertEquals("101", servidor.dados().panicos.get(0).get("taxista_id"));
        assertEquals(-22.9, Double.parseDouble(servidor.dados().panicos.get(0).get("lat")), 1e-6);
        assertEquals(-47.06, Double.parseDouble(servidor.dados().panicos.get(0).get("lng")), 1e-6);

        tocar(preferencias(menu).get(), "pref_floating_alert");
        // Turning the preference off removes both the widget instance and its window.
        assertNull(FloatingWidgetService.getInstanceFromId(ControllerActivity.FLOATING_ALERT_WIDGET_ID));
        assertTrue(flutuantes().isEmpty());
    }

    @Test
    public void calculadoraAplicaODescontoDoTipoDePagamento() {
        servidor.dados().bandeira.configuracao.getAsJsonArray("tipo_pagamento")
                .add(JsonParser.parseString("{\"sigla\": \"V\", \"nome\": \"Voucher\", \"desconto\": 10}"));
        Activity menu = menu();
        menu.findViewById(R.id.layCalculadora).performClick();
        Activity calculadora = Aparelho.seguir(menu);

        EditText valor = calculadora.findViewById(R.id.edtValorCorrida);
        for (char digito : "5000".toCharArray()) {
            // Digits go in one at a time so that the field's formatting turns "5000" into "50,00".
            valor.append(String.valueOf(digito));
        }
        calculadora.findViewById(R.id.layTipoPagamento).performClick();
        ((AlertDialog) Aparelho.dialogo()).getListView().performItemClick(null, 2, 2);

        assertEquals("50,00", valor.getText().toString());
        assertEquals("10%", ((TextView) calculadora.findViewById(R.id.txtValorDesconto)).getText().toString());
        // 50,00 less 10% gives 45,00.
        assertEquals("R$ 45,00", ((TextView) calculadora.findViewById(R.id.txtValorTotal)).getText().toString());
        // The chooser opens again on the type chosen.
        calculadora.findViewById(R.id.layTipoPagamento).performClick();
        assertEquals(2, ((AlertDialog) Aparelho.dialogo()).getListView().getCheckedItemPosition());
    }
}
