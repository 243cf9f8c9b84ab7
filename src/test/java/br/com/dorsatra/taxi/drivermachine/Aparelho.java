package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConnectivityObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    /** The server with its starting data, and the app as a new process: its singletons gone. */
    public static BackendServer servidor() {
        BackendServer servidor = BackendServer.start();
        servidor.reset();
        for (Class<?> c : new Class<?>[]{TaxiSetupObj.class, ConfiguracaoTaxistaSetupObj.class, FcmConfigObj.class,
                SolicitacaoSetupObj.class, MessageController.class, ConnectivityObj.class, LocationGooglePlayRetriever.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    try {
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return servidor;
    }

    /** The start as the launcher gives it, then login and password typed on the login screen. */
    public static Activity entrar(String login, String senha) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ManagerUtil.getLocationPermissions());
        Activity tela = esperarProxima(seguir(abrir(ChooseActivity.class)));
        ((EditText) tela.findViewById(R.id.edtLogin)).setText(login);
        ((EditText) tela.findViewById(R.id.edtSenha)).setText(senha);
        tela.findViewById(R.id.btnEntrar).performClick();
        return tela;
    }

    /** Clicks the view that shows this text. */
    public static void clicar(View raiz, String texto) {
        View v = achar(raiz, texto);
        if (v == null) {
            throw new AssertionError("nada mostra \"" + texto + "\" em " + textos(raiz));
        }
        v.performClick();
    }

    private static View achar(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View achado = achar(((ViewGroup) v).getChildAt(i), texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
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
        return abrir(new Intent(RuntimeEnvironment.getApplication(), tela));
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
