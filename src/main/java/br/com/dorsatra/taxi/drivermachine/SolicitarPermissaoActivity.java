/*
 * Full-screen request for location permission. Extras give the title, description, permission type
 * and whether the "learn more" link is hidden; a missing type (0) ends the activity with
 * RESULT_CANCELED. The allow button requests the permissions under code 15, and a grant ends with
 * RESULT_OK. A denial that arrives too fast leads to the app's settings page, whose return
 * rechecks the permissions, and a RESULT_OK from the details screen also ends this activity with
 * RESULT_OK.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class SolicitarPermissaoActivity extends FragmentActivity {

    Button btnPermitir;
    Button btnFechar;
    ImageButton btnBack;
    ImageView imgMessage;
    TextView txtHeader;
    TextView txtTitle;
    TextView txtMessage;
    TextView txtSaibaMais;
    private Handler handler;

    public static String INTENT_TIPO_PERMISSAO = "INTENT_TIPO_PERMISSAO";
    public static String INTENT_PERMISSAO_TITULO = "PERMISSAO_TITULO";
    public static String INTENT_PERMISSAO_DESCRICAO = "PERMISSAO_DESCRICAO";
    public static String INTENT_DESABILITAR_SAIBA_MAIS = "INTENT_DESABILITAR_SAIBA_MAIS";
    public static int TIPO_PERMISSAO_LOCALIZACAO = 1;
    public static int TIPO_PERMISSAO_LOCALIZACAO_SEM_BACKGROUND = 2;
    public static int TIPO_PERMISSAO_CAMERA = 3;
    public static int TIPO_PERMISSAO_TELEFONE = 4;

    /**
     * Stays 0 when the extra is absent, which onCreate treats as an invalid start.
     */
    public int tipoPermissao = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());

        setContentView(R.layout.activity_solicitar_permissao);

        String titulo = null;
        String descricao = null;
        boolean desabilitarSaibaMais = false;
        if (getIntent().getExtras() != null) {
            titulo = getIntent().getExtras().getString(INTENT_PERMISSAO_TITULO);
            descricao = getIntent().getExtras().getString(INTENT_PERMISSAO_DESCRICAO);
            tipoPermissao = getIntent().getExtras().getInt(INTENT_TIPO_PERMISSAO, 0);
            desabilitarSaibaMais = getIntent().getExtras().getBoolean(INTENT_DESABILITAR_SAIBA_MAIS, false);
        }

        if (tipoPermissao == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Util.getDynamicString(this, R.string.ei_motorista));
        txtTitle = findViewById(R.id.txtTitle);
        if (titulo != null) {
            txtTitle.setText(titulo);
        }

        txtMessage = findViewById(R.id.txtMessage);
        if (descricao != null) {
            txtMessage.setText(descricao);
        }

        txtSaibaMais = findViewById(R.id.txtSaibaMais);
        if (desabilitarSaibaMais) {
            txtSaibaMais.setVisibility(View.GONE);
        }

        // The details screen gets the same permission type; only its RESULT_OK closes this screen,
        // in onActivityResult.
        txtSaibaMais.setOnClickListener((v) -> {
            Intent intent = new Intent(SolicitarPermissaoActivity.this, SolicitarPermissaoDetalhesActivity.class);
            intent.putExtra(SolicitarPermissaoActivity.INTENT_TIPO_PERMISSAO, tipoPermissao);
            startActivityForResult(intent, ManagerUtil.ACTIVITY_RESULT_TELA_PERMISSAO_LOCALIZACAO);
        });

        imgMessage = findViewById(R.id.imgMessage);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener((v) -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        btnPermitir = findViewById(R.id.btnPermitir);
        // Callers that pass no descricao get the default text.
        if (descricao == null) {
            txtMessage.setText(Util.getDynamicString(this, R.string.acesso_distribuir_corridas_proxima));
        }
        btnPermitir.setOnClickListener((v) -> requestLocationPermission());

        btnFechar = findViewById(R.id.btnFechar);
        // The close button only appears for the type without background location, where giving up
        // is allowed.
        btnFechar.setVisibility(tipoPermissao == TIPO_PERMISSAO_LOCALIZACAO_SEM_BACKGROUND ? View.VISIBLE : View.GONE);
        btnFechar.setOnClickListener((v) -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    long permission_request_time = 0;
    /**
     * TIPO_PERMISSAO_LOCALIZACAO asks for the full location set; every other type asks for the set
     * without background. The request time is stored for the speed check in
     * onRequestPermissionsResult.
     */
    public void requestLocationPermission() {
        ActivityCompat.requestPermissions(SolicitarPermissaoActivity.this,
                tipoPermissao == TIPO_PERMISSAO_LOCALIZACAO ? ManagerUtil.getLocationPermissions() : ManagerUtil.getLocationPermissionsWithoutBackground(),
                15);
        permission_request_time = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Back from the app settings page the permissions are rechecked: granted ends with
        // RESULT_OK, otherwise a toast is shown and the screen stays.
        if (requestCode == ManagerUtil.ACTIVITY_RESULT_APPLICATION_DETAILS) {
            if (ManagerUtil.hasLocationPermissions(this)) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                usuarioAindaNaoPermitiu();
            }
        } else if (requestCode == ManagerUtil.ACTIVITY_RESULT_TELA_PERMISSAO_LOCALIZACAO) {
            // Any other result from the details screen leaves this screen open.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == 15) {
            // An empty grantResults (the request was interrupted) counts as not granted.
            boolean concedida = grantResults.length > 0;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {

                    // A single entry that is not granted makes the whole request count as denied.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        concedida = false;
                    }
                }
            }

            if (concedida) {
                setResult(RESULT_OK);
                finish();
            } else {
                // A denial this fast means the system did not show the dialog
                if ((SystemClock.elapsedRealtime() - permission_request_time) < 200) {
                    Util.showMessage(SolicitarPermissaoActivity.this, "Não foi possível solicitar a permissão.", 0,
                            "Na tela a seguir clique em \"Permissões\", depois em \"Localização\" e escolha a opção \"Permitir o tempo todo\"",
                            (msg, response) -> abrirDetalhesDoApp());
                } else {
                    // A slower denial of the type without background location ends the activity
                    // with RESULT_CANCELED; for other types the user stays on the screen with a
                    // toast.
                    if (tipoPermissao == TIPO_PERMISSAO_LOCALIZACAO_SEM_BACKGROUND) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    } else {
                        usuarioAindaNaoPermitiu();
                    }
                }
            }
        }
    }

    private void usuarioAindaNaoPermitiu() {
        // Posted to the main-looper handler.
        handler.post(() -> Toast.makeText(SolicitarPermissaoActivity.this, "Usuário negou permissão", Toast.LENGTH_SHORT).show());
    }

    private void abrirDetalhesDoApp () {
        // Opens the system settings page for this package, with the result handled in
        // onActivityResult.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, ManagerUtil.ACTIVITY_RESULT_APPLICATION_DETAILS);
    }

}
