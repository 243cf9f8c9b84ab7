package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README): starts the backend stand-in, launches the activity that the
 * manifest names as launcher, and follows the app wherever its own code sends it, printing each
 * screen reached and what it shows. Not a test: Surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    @Test
    public void iniciar() {
        Aparelho.servidor();
        Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity tela = Aparelho.abrir(inicio);
        Dialog visto = null;
        while (tela != null) {
            System.out.println("== Tela: " + tela.getClass().getSimpleName());
            System.out.println("   mostra: " + Aparelho.textos(tela.getWindow().getDecorView()));
            Activity atual = tela;
            Activity[] proxima = new Activity[1];
            Aparelho.esperar(() -> (proxima[0] = Aparelho.seguir(atual)) != null || atual.isFinishing() && Aparelho.dialogo() == null,
                    Duration.ofMillis(500), 40);
            Dialog dialogo = Aparelho.dialogo();
            if (dialogo != null && dialogo != visto && dialogo.isShowing()) {
                visto = dialogo;
                System.out.println("   diálogo: " + Aparelho.textos(dialogo.getWindow().getDecorView()));
            }
            tela = proxima[0];
        }
        System.out.println("== Fim: nenhuma tela nova foi aberta.");
    }
}
