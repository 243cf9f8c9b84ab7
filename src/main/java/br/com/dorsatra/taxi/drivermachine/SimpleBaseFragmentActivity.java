/*
 * Base fragment activity that keeps pause and logout flags, creates a main-looper Handler on each
 * start, fetches the shared connectivity object on each resume, and shows or hides the no-network
 * header views when connectivity changes.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConnectivityObj;

public abstract class SimpleBaseFragmentActivity extends FragmentActivity implements INetworkStatusChangeReceiver {
    protected ConnectivityObj connObj;
    protected boolean loggedOut = false;
    protected boolean isPaused = false;
    protected Handler h = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new main-looper Handler replaces the old one on every start.
        h = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Resuming clears any earlier logout mark.
        loggedOut = false;

        connObj = ConnectivityObj.getInstance(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    private View layNoNet;
    private View layEmptyViewHeaderNoNet;
    @Override
    public void networkStatusChangeCallback(Boolean isConnected) {
        try {
            // The views are looked up on each call, so a layout without them is simply left alone,
            // and any exception while updating them is ignored.
            layNoNet = findViewById(R.id.incHeaderNoNet);
            layEmptyViewHeaderNoNet = findViewById(R.id.layEmptyViewHeaderNoNet);

            if (layNoNet != null) {
                if (isConnected) {
                    if (layEmptyViewHeaderNoNet != null) {
                        layEmptyViewHeaderNoNet.setVisibility(View.GONE);
                    }
                    layNoNet.setVisibility(View.GONE);
                } else {
                    if (layEmptyViewHeaderNoNet != null) {
                        layEmptyViewHeaderNoNet.setVisibility(View.VISIBLE);
                    }
                    layNoNet.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }

}
