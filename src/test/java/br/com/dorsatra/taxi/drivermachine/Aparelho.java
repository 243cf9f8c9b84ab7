package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the phone's part for the tests and the start command: starts the activities the app asks
 * for, runs the main looper and the clock, and reads what a screen shows.
 */
public class Aparelho {

    public static BackendServer servidor() {
        BackendServer servidor = BackendServer.start();
        servidor.reset();
        return servidor;
    }

    public static Activity abrir(Intent intent) {
        try {
            Class<? extends Activity> tela = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(tela, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity abrir(Class<? extends Activity> tela) {
        return abrir(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), tela));
    }

    /** Runs the main looper (moving the clock by passo each turn) until the condition holds. */
    public static boolean esperar(BooleanSupplier condicao, Duration passo, int voltas) {
        for (int i = 0; i < voltas; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(passo);
            if (condicao.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    public static boolean esperar(BooleanSupplier condicao) {
        return esperar(condicao, Duration.ofMillis(100), 300);
    }

    /** The next screen that the activity started, opened as the system would, or null. */
    public static Activity seguir(Activity origem) {
        Intent proxima = shadowOf(origem).getNextStartedActivity();
        return proxima == null ? null : abrir(proxima);
    }

    /** Waits for the activity to start another screen and opens it. */
    public static Activity esperarProxima(Activity origem) {
        Intent[] proxima = new Intent[1];
        esperar(() -> (proxima[0] = shadowOf(origem).getNextStartedActivity()) != null);
        return proxima[0] == null ? null : abrir(proxima[0]);
    }

    public static Dialog dialogo() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a screen or dialog shows: each visible text, and each empty field's hint. */
    public static List<String> textos(View raiz) {
        List<String> textos = new ArrayList<>();
        juntar(raiz, textos);
        return textos;
    }

    private static void juntar(View v, List<String> textos) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence texto = t.getText().length() == 0 && t instanceof EditText ? "[" + t.getHint() + "]" : t.getText();
            if (texto != null && texto.length() > 0) {
                textos.add(texto.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                juntar(g.getChildAt(i), textos);
            }
        }
    }
}
