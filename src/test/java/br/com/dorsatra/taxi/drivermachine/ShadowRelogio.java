package br.com.dorsatra.taxi.drivermachine;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The phone's clock for the app's background loops: SystemClock.sleep takes real time, a tenth
 * of what it asks (Robolectric's own only moves its clock), so a polling loop paces itself as on
 * a phone, ten times faster.
 */
@Implements(SystemClock.class)
public class ShadowRelogio extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis / 10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowPausedSystemClock.sleep(millis);
    }
}
