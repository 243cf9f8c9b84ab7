package br.com.dorsatra.taxi.drivermachine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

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
