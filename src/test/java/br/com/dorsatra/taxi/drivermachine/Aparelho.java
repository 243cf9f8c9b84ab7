package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.GCM.PollingService;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConnectivityObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.AceitarCorridaService;
import br.com.dorsatra.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationService;
import br.com.dorsatra.taxi.drivermachine.util.location.TrajetoManager;

import com.google.android.gms.location.LocationResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the phone's part for the tests and the start command: starts the activities the app asks
 * for, runs the main looper and the clock, and reads what a screen shows.
 */
public class Aparelho {

    private static final List<ServiceController<? extends Service>> servicos = new ArrayList<>();

    /** The server with its starting data, and the app as a new process: its singletons gone. */
    public static BackendServer servidor() {
        ControlPollingService polling = ControlPollingService.getInstance();
        for (ServiceController<? extends Service> servico : servicos) {
            servico.destroy();
        }
        servicos.clear();
        try {
            // The polling loop of the last process ends before the next one starts.
            Field laco = PollingService.class.getDeclaredField("t");
            laco.setAccessible(true);
            if (polling != null && laco.get(polling) != null) {
                ((Thread) laco.get(polling)).join(10000);
            }
            // So do the last process's calls to the server.
            Field cliente = CoreCommOkHttp.class.getDeclaredField("client");
            cliente.setAccessible(true);
            OkHttpClient http = (OkHttpClient) cliente.get(null);
            for (int i = 0; http != null && http.dispatcher().runningCallsCount() > 0 && i < 3000; i++) {
                Thread.sleep(10);
            }
            // The file provider's paths, kept from the last process's storage (each test has its own).
            Field caminhos = FileProvider.class.getDeclaredField("sCache");
            caminhos.setAccessible(true);
            ((Map<?, ?>) caminhos.get(null)).clear();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // A phone has been on for a while: its clock is not at Robolectric's starting uptime.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        BackendServer servidor = BackendServer.start();
        servidor.reset();
        CorridasDisponiveisService.setCorridasDisponiveis(null);
        for (Class<?> c : new Class<?>[]{TaxiSetupObj.class, ConfiguracaoTaxistaSetupObj.class, FcmConfigObj.class,
                SolicitacaoSetupObj.class, MessageController.class, ConnectivityObj.class, LocationGooglePlayRetriever.class,
                ControlPollingService.class, CorridasDisponiveisTaxiObj.class, TrajetoManager.class,
                RejeitarListSetupObj.class, PreferencesObj.class}) {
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
        try {
            // A new process has sent no accept yet (the service skips a repeat within 5 s).
            Field momento = AceitarCorridaService.class.getDeclaredField("momentoAceite");
            momento.setAccessible(true);
            momento.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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

    /** Starts the services that the app asked the system for, as the system would. */
    public static List<Service> iniciarServicosPedidos() {
        List<Service> iniciados = new ArrayList<>();
        Intent pedido;
        while ((pedido = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> classe = Class.forName(pedido.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> servico = Robolectric.buildService(classe, pedido).create().startCommand(0, 1);
                servicos.add(servico);
                iniciados.add(servico.get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return iniciados;
    }

    /** A fix from the fused provider, delivered to LocationService in an Intent as it delivers it. */
    public static void entregarPosicao(double lat, double lng, boolean falsa) {
        Location fix = new Location("fused");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setMock(falsa);
        Intent entrega = new Intent(RuntimeEnvironment.getApplication(), LocationService.class);
        entrega.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(fix)));
        try {
            // Handled at once, on the caller's thread, as the service's worker thread would.
            Method entregar = LocationService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            entregar.setAccessible(true);
            entregar.invoke(Robolectric.buildIntentService(LocationService.class, entrega).create().get(), entrega);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view that shows this text: the tap lands on it, or on the first of its parents that takes clicks (a list row). */
    public static void clicar(View raiz, String texto) {
        View v = achar(raiz, texto);
        if (v == null) {
            throw new AssertionError("nada mostra \"" + texto + "\" em " + textos(raiz));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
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

    /** Waits for the activity to start another of the app's screens (not the system's permission dialog) and opens it. */
    public static Activity esperarProxima(Activity origem) {
        Intent[] proxima = new Intent[1];
        esperar(() -> (proxima[0] = shadowOf(origem).getNextStartedActivity()) != null && proxima[0].getComponent() != null);
        return proxima[0] == null ? null : abrir(proxima[0]);
    }

    public static Dialog dialogo() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the latest dialog is showing and shows texto. */
    public static boolean dialogoMostra(String texto) {
        return dialogo() != null && dialogo().isShowing() && textos(dialogo().getWindow().getDecorView()).contains(texto);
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
