/*
 * Turns location intents into GPSDataObj fixes for the shared LocationGooglePlayRetriever. A fix
 * comes from the intent's LocationResult or, if that is absent, from the retriever's last fused
 * location. Intents that carry availability information are dropped before any processing. A found
 * fix gets its mock flag, accuracy, time, elapsed nanos, speed and a branch trace, and goes to
 * didReceiveNewLocationFix. Retrieval then stops if the taxi setup reports no login. With no fix,
 * updates are set up again and an exception is logged.
 */
package br.com.dorsatra.taxi.drivermachine.util.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.gps.GPXDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.concurrent.TimeUnit;

public class LocationService extends IntentService {
    boolean debug = false;
    static GPXDataObj[] gpxList = null;
    static int idx = 0;
    static Long diff_time = null;

    public LocationService() {
        super("TXM Location");
    }

    public LocationService(String name) {
        super("TXM Location");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Location loc = null;
        SolicitacaoSetupObj.carregar(this);
        // Trace of the branches that supplied the fix: A is the intent result, B is the fused
        // fallback and C is processing. For example, a result-driven fix ends as "[AC]".
        String fluxo = "[";
        if (LocationResult.hasResult(intent)) {
            LocationResult lr = LocationResult.extractResult(intent);
            if (lr != null) {
                fluxo += "A";
                loc = lr.getLastLocation();
            }
        }
        // This returns even when a location was already extracted above, so that fix is discarded.
        if (LocationAvailability.hasLocationAvailability(intent)) {
            return;
        } else {
            if (loc == null && LocationGooglePlayRetriever.getInstance(this).hasFusedLocation()) {
                fluxo += "B";
                loc = LocationGooglePlayRetriever.getInstance(this).getLastFusedLocation();
            }
        }
        LocationGooglePlayRetriever retriever = LocationGooglePlayRetriever.getInstance(this);
        if (loc != null) {
            fluxo += "C";
            retriever.isGPSEnabled(this);
            loc.getExtras();
            boolean isMock = false;
            // isFromMockProvider exists only from API 18, so older devices report false.
            if (Build.VERSION.SDK_INT >= 18)
                isMock = loc.isFromMockProvider();
            // Fabricar um objeto com os dados da posição recebida
            GPSDataObj obj = new GPSDataObj(loc.getLongitude(), loc.getLatitude());
            obj.setMock(isMock);
            obj.setAcuracia(loc.getAccuracy());
            obj.setQuando(loc.getTime());
            try {
                obj.setNanoquando(loc.getElapsedRealtimeNanos());
            } catch (NoSuchMethodError err) {
                obj.setNanoquando(TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()));
            } catch (Throwable e) {
                CrashUtil.logException(e);
            }
            // Speed stays null when the provider gave none.
            obj.setVelocidade(loc.hasSpeed() ? loc.getSpeed() : null);
            obj.addFluxo(fluxo + "]");
            retriever.didReceiveNewLocationFix(obj);
            if (loc == null) Util.dlog("GEO LOC NULL!");
            else
                Util.dlog(loc.getTime() + " " + loc.getLatitude() + "/" + loc.getLongitude() + "/" + loc.getAccuracy());
            // Retrieval keeps running only while the driver is logged in.
            if (!TaxiSetupObj.carregar(this).getLogado()) {
                retriever.stopRetrieval();
            }
        } else {
            LocationGooglePlayRetriever.getInstance(this).setupLocationUpdates();
            CrashUtil.logException(new Exception("Erro ao tratar posição recebida."));
        }
        stopSelf();
    }
}
