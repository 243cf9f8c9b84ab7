package br.com.dorsatra.taxi.drivermachine;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.AcionarPanicoService;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the views shown over other apps, each under its id (e.g.
 * ControllerActivity.FLOATING_ALERT_WIDGET_ID). The service stops when its last widget does.
 */
public class FloatingWidgetService extends Service {

    private static final Map<Integer, FloatingWidget> widgets = new HashMap<>();

    /**
     * Null when no widget with that id is on screen.
     */
    public static synchronized FloatingWidget getInstanceFromId(int id) {
        return widgets.get(id);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start shows the panic button, unless it is already on screen.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (getInstanceFromId(ControllerActivity.FLOATING_ALERT_WIDGET_ID) == null) {
            View botao = LayoutInflater.from(this).inflate(R.layout.floating_alerta, null);
            botao.setOnClickListener(v -> acionarPanico());

            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            params.y = 200;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(botao, params);
            new FloatingWidget(ControllerActivity.FLOATING_ALERT_WIDGET_ID, botao);
        }
        return START_NOT_STICKY;
    }

    /**
     * Stopped from outside (the driver's work ends): every widget leaves the screen.
     */
    @Override
    public void onDestroy() {
        synchronized (FloatingWidgetService.class) {
            for (FloatingWidget widget : new ArrayList<>(widgets.values())) {
                widget.doStop();
            }
        }
        super.onDestroy();
    }

    /**
     * Sends the alert with the driver's current position.
     */
    private void acionarPanico() {
        GPSDataObj posicao = LocationGooglePlayRetriever.getInstance(this).getCurrentGPSData();
        AcionarPanicoService.AcionarPanicoObj obj = new AcionarPanicoService.AcionarPanicoObj();
        obj.setTaxista_id(TaxiSetupObj.carregar(this).getTaxistaID());
        obj.setLat(posicao.getLatitude());
        obj.setLng(posicao.getLongitude());
        new AcionarPanicoService(this, (msgErro, resposta) -> {
            if (resposta != null && ((DefaultObj) resposta).isSuccess()) {
                Toast.makeText(this, R.string.panicoEnviado, Toast.LENGTH_LONG).show();
            }
        }).enviar(obj);
    }

    /**
     * A view added to the window manager, registered under its id while it is shown.
     */
    public class FloatingWidget {
        private final int id;
        private final View view;

        FloatingWidget(int id, View view) {
            this.id = id;
            this.view = view;
            synchronized (FloatingWidgetService.class) {
                widgets.put(id, this);
            }
        }

        /**
         * Takes the view off the screen and forgets it.
         */
        public void doStop() {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeView(view);

            synchronized (FloatingWidgetService.class) {
                widgets.remove(id);
                if (widgets.isEmpty()) {
                    stopSelf();
                }
            }
        }
    }
}
