/*
 * Entry screen that shows a splash image and moves on only once five conditions hold: the activity
 * is resumed, a 3-second timer has fired, Google Play Services is available, the SSL fix
 * succeeded, and the driver configuration has been refreshed. The timer, onResume and the
 * configuration callback each update their flag and then call go, so go runs several times but
 * acts only once. When every flag is set, go fetches the Firebase instance ID token, stores a
 * 20-character installation id if none is saved, and opens either the main driver screen or the
 * login screen. A failed configuration refresh or token fetch ends the screen with an abort
 * message.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.BugFixerSSLPriorAndroid6;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.EnderecoUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.Serializable;
import java.util.UUID;

/**
 * Tela inicial: força o update do CONFIG_TAXISTA toda vez que a pessoa entra no app
 * e decide a próxima tela.
 * */

public class SplashActivity extends BaseActivity  {

    private ImageView splashImage;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Request code for the restart PendingIntent; with FLAG_CANCEL_CURRENT, a new restart replaces
     * any pending one that has the same code.
     */
    private static final int RESTART_INTENT_NUMBER = 20191209;

    boolean splashTimerFinished = false;
    boolean gotConfigBandeira = false;
    boolean playServicesOk = false;
    boolean sslBugOk = false;
    /**
     * True only between onResume and onPause, so go does nothing while paused, and the next
     * onResume calls go again.
     */
    boolean isRunning = false;
    /**
     * Set before the async token request and never reset, which keeps the request and the screen
     * change from happening twice.
     */
    boolean tokenPedido = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.splash);

        this.splashImage = findViewById(R.id.imgSplash);
        this.splashImage.setImageResource(R.drawable.splash);
        // The no-argument Handler uses the main thread's looper here, so the timer callback runs
        // on the UI thread.
        new Handler().postDelayed(new Runnable()
        {

            public void run()
            {
                splashTimerFinished = true;
                go();
            }
        }, 3000L);

        ManagerUtil.prepareFXSound(this);

        inicializarDados();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isRunning = true;
        // Checked again on each resume; after the user resolves Play Services and returns, the
        // flag can turn true.
        playServicesOk = this.checkPlayServices();
        sslBugOk = this.checkSSLBug();
        // Sends the refresh only while gotConfigBandeira is still false, so later resumes do not
        // repeat a refresh that has finished.
        inicializaConfigTaxista();

        // A restart replaces go on this resume, so no token is requested before the SSL fix takes
        // effect.
        if (playServicesOk && BugFixerSSLPriorAndroid6.getNeedRestart())
        {
            /*Se a correção de SSL exigir, reinicia ANTES de obter o InstanceIdResult*/
            this.restartApp();
        }
        else
        {
            this.go();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        isRunning = false;
    }

    private void inicializarDados(){
        EnderecoUtil.setListaUFs(this);
    }

    private void inicializaConfigTaxista(){
        /*Força a atualização da configuração do taxista*/
        if(!gotConfigBandeira) {
            ConfiguracaoTaxistaUtil.forceUpdate(this, false, new ICallback() {
                @Override
                public void callback(String err, Serializable objReturn) {
                    if (err != null) {
                        // Any error from the refresh ends the splash with the connectivity
                        // message.
                        finishWithError(getString(R.string.internetNOK));
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is set and go is called from a posted Runnable, not
                                // directly inside the refresh callback.
                                gotConfigBandeira = true;
                                go();
                            }
                        });

                    }
                }
            });
        }
    }

    public void go(){
        // Only the first call that finds every flag set asks for the token, so the next screen
        // opens once.
        if(!tokenPedido && isRunning && splashTimerFinished && playServicesOk && sslBugOk && gotConfigBandeira){
            tokenPedido = true;
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    // A null result or an empty token goes to the else branch, which aborts with
                    // the push registration error.
                    if(instanceIdResult != null && !Util.ehVazio(instanceIdResult.getToken())) {
                        String token = instanceIdResult.getToken();

                        if (!Util.ehVazio(token)) {
                            TaxiSetupObj obj = TaxiSetupObj.carregar(SplashActivity.this);
                            // An installation id is created only when none is saved, so it stays
                            // the same across launches.
                            if (Util.ehVazio(obj.getUniqueInstallationId())) {
                                try {
                                    // Keeps the last 20 characters of the token; a token shorter
                                    // than 20 characters makes substring throw, which leads to the
                                    // UUID fallback.
                                    obj.setUniqueInstallationId(token.substring(token.length() - 20));
                                } catch (Exception e) {
                                    CrashUtil.logException(e);

                                    UUID uuid = UUID.randomUUID();
                                    String randomUUIDString = uuid.toString();
                                    // A UUID string has 36 characters, so the last 20 are kept;
                                    // they end with its final 12-digit group.
                                    obj.setUniqueInstallationId(randomUUIDString.substring(randomUUIDString.length() - 20));

                                }
                                // Saved only when the id was just created.
                                obj.salvar(SplashActivity.this);
                            }
                            carregarProximaTela();
                        }
                    }
                    else{
                        CrashUtil.logException(new Exception("Erro ao se registrar para notificações push."));
                        finishWithError("Erro ao se registrar para notificações push.");
                    }
                }
            }).addOnFailureListener(e -> {
                CrashUtil.logException(e);
                finishWithError("Erro ao se registrar para notificações push.");
            });
        }
    }

    private boolean checkSSLBug(){
        // The result of doFix becomes sslBugOk, so go stays blocked when the fix reports false.
        return BugFixerSSLPriorAndroid6.doFix(getApplicationContext());
    }

    private void restartApp()
    {
        Intent mStartActivity = new Intent(getApplicationContext(), ChooseActivity.class);
        int mPendingIntentId = RESTART_INTENT_NUMBER;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Schedules ChooseActivity one second ahead with the RTC clock, then exits the process so
        // the app starts fresh.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        System.exit(0);
    }

    public void finishWithError(String message){
        // The screen finishes only after the user dismisses the abort message.
        Util.showAbortMessage(this, message, new ICallback() {
            @Override
            public void callback(String err, Serializable objReturn) {
                finish();
            }
        });
    }
    public void carregarProximaTela()
    {
        TaxiSetupObj obj = TaxiSetupObj.carregar(this);
        // The driver goes to the main screen only when logged in, the vehicle is confirmed, the
        // app permissions are held and a name is saved.
        if(obj.getLogado() && obj.getVeiculoConfirmado()
                && ManagerUtil.checkAppPermissions(this)
                && !Util.ehVazio(obj.getNome())
        ){
            obj.setExibirAvisoCredito(true);
            Intent intent = new Intent(this, MainTaxistaActivity.class);
            intent.putExtra("br.com.dorsatra.drivermachine.MainTaxistaActivity", true);
            startActivity(intent);
        }
        else
        {
            // Any failed check clears the session and leaves the app's messaging before the login
            // screen is opened.
            obj.doLogout(this);
            MessageController.getInstance(this).sairApp();
            Intent intent2 = new Intent(this, LoginTaxistaActivity.class);
            startActivity(intent2);
        }
        // The splash finishes in both branches, so back does not return to it.
        finish();

    }

    private boolean checkPlayServices()
    {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS)
        {
            // Offers the user a way to install or update Play Services; this check still returns
            // false, and a later resume checks again.
            googleAPI.makeGooglePlayServicesAvailable(this);
            return false;
        }
        return true;
    }

}
