package br.com.dorsatra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;

import java.lang.ref.WeakReference;

/**
 * Watches the network and tells the screen in front when the connection comes or goes. One network
 * callback is registered for the whole process; each getInstance points it at the calling screen.
 */
public class ConnectivityObj {

    private static ConnectivityObj instance;

    private final Context ctx;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a closed screen is not kept alive by this singleton.
     */
    private WeakReference<INetworkStatusChangeReceiver> receiver = new WeakReference<>(null);

    private ConnectivityObj(Context ctx) {
        this.ctx = ctx;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notificar();
            }

            @Override
            public void onLost(Network network) {
                notificar();
            }
        });
    }

    /**
     * ctx must be a screen that implements INetworkStatusChangeReceiver. With notificarAgora, the
     * screen is told the current state at once.
     */
    public static synchronized ConnectivityObj getInstance(Context ctx, boolean notificarAgora) {
        if (instance == null) {
            instance = new ConnectivityObj(ctx.getApplicationContext());
        }
        instance.receiver = new WeakReference<>((INetworkStatusChangeReceiver) ctx);
        if (notificarAgora) {
            instance.notificar();
        }
        return instance;
    }

    /**
     * Network callbacks come on a system thread; the screen is called on the main thread.
     */
    private void notificar() {
        handler.post(() -> {
            INetworkStatusChangeReceiver r = receiver.get();
            if (r != null) {
                r.networkStatusChangeCallback(ManagerUtil.isDeviceOnline(ctx));
            }
        });
    }
}
