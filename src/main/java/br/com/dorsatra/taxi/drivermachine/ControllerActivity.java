package br.com.dorsatra.taxi.drivermachine;

import android.content.Intent;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

/**
 * Base for the driver screens that follow the taxi: it decides when a status change may go
 * ahead, warns once when the taxi is LIVRE with the GPS off, and brings an accepted ride to the
 * main screen.
 */
public abstract class ControllerActivity extends FooterControllerActivity {

    /**
     * Id under which FloatingWidgetService keeps the floating alert widget.
     */
    public static final int FLOATING_ALERT_WIDGET_ID = 1;

    /**
     * Shared by every screen: once the GPS warning has been shown it stays off until
     * resetShowMessage.
     */
    private static boolean showMessage = true;

    /**
     * Lets the GPS warning show again on the next check.
     */
    public static void resetShowMessage() {
        showMessage = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (loggedOut) {
            return;
        }

        isControllerActivity = true;
        validarGps();
    }

    /**
     * Warns when the taxi is LIVRE and the GPS is off: no ride reaches it then.
     */
    @Override
    protected void validarGps() {
        if (showMessage && StatusTaxiEnum.LIVRE == taxiObj.getStatus()
                && !LocationGooglePlayRetriever.getInstance(this).isGPSEnabled(this)) {
            showMessage = false;
            Util.showMessageAviso(this, R.string.gpsNotAvailable);
        }
    }

    /**
     * While an accept is being settled (TRANSICAO) the status can't change: the toggle goes back
     * to what it was.
     */
    protected boolean podeMudarStatusTaxi(boolean ocupado) {
        if (StatusTaxiEnum.TRANSICAO == taxiObj.getStatus()) {
            tbStatusTaxi.setChecked(!ocupado);
            return false;
        }
        return true;
    }

    /**
     * Shows the accepted ride on the main screen, which follows it (MainTaxistaActivity does so in
     * place). CLEAR_TOP closes the screens above it.
     */
    protected void acompanharSolicitacao() {
        Intent intent = new Intent(this, MainTaxistaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
