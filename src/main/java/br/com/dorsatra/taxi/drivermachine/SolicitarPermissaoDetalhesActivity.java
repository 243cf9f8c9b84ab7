/*
 * Explains why a permission is needed, asks for the location permissions, and reports RESULT_OK
 * once they are held. onCreate reads the permission type from the intent and cancels if none was
 * given; for the location type it lists three numbered explanation rows. The allow button sends
 * the request. If the answer is a denial that arrives almost at once, the user is sent to this
 * app's system settings page, and onActivityResult checks the permissions again on return. Every
 * other denial only shows a toast and leaves the screen open for another try.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class SolicitarPermissaoDetalhesActivity extends BaseFragmentActivity {

    ImageButton btnBack;
    TextView txtHeader;
    TextView txtMessage;
    Button btnPermitir;
    LinearLayout layItemList;
    TextView txtSaibaMais;
    TextView txtTitle;
    ImageView imgMessage;

    /**
     * Each row is a {title, description} pair, and preencherItemList numbers the rows 1 to 3 in
     * this order.
     */
    private String[][] DESCRICAO_LOCALIZACAO;

    /**
     * Zero means no type was passed; onCreate then cancels and finishes.
     */
    public int tipoPermissao = 0;
    /**
     * Set from SystemClock.elapsedRealtime right after each request so onRequestPermissionsResult
     * can measure how fast the answer came.
     */
    long permission_request_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_solicitar_permissao_detalhes);

        DESCRICAO_LOCALIZACAO = new String[][]
        {{getString(R.string.localizacao_segundo_plano), getString(R.string.localizacao_segundo_plano_descricao)},
                {getString(R.string.localizacao_monitoramento), Util.getDynamicString(this, R.string.localizacao_monitoramento_descricao)},
                {getString(R.string.localizacao_logado), getString(R.string.localizacao_logado_descricao)}};

        if(getIntent().getExtras() != null){
            // getInt falls back to 0 when the extra is missing, which leads to the cancel branch
            // below.
            tipoPermissao = getIntent().getExtras().getInt(SolicitarPermissaoActivity.INTENT_TIPO_PERMISSAO, 0);
        }

        if (this.tipoPermissao == 0){
            setResult(RESULT_CANCELED);
            finish();
            // The return skips all view lookups and listener setup for a screen that is already
            // finishing.
            return;
        }

        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.detalhes);

        txtMessage = findViewById(R.id.txtMessage);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v->{
            setResult(RESULT_CANCELED);
            finish();
        });

        btnPermitir = findViewById(R.id.btnPermitir);
        btnPermitir.setOnClickListener(v->requestLocationPermission());

        layItemList = findViewById(R.id.layItemList);

        preencherItemList();

    }

    private void preencherItemList(){
        // Clearing first means a second call rebuilds the list instead of adding duplicate rows.
        layItemList.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any type other than location leaves the list empty.
        if (this.tipoPermissao == SolicitarPermissaoActivity.TIPO_PERMISSAO_LOCALIZACAO) {
            for (int i = 0; i < DESCRICAO_LOCALIZACAO.length; i++) {
                // Each inflated row is filled with one pair and numbered i + 1, so the rows read
                // 1, 2 and 3.
                View row = inflater.inflate(R.layout.detalhe_permissao_row, null);
                ((TextView) row.findViewById(R.id.txtItemTitulo)).setText(DESCRICAO_LOCALIZACAO[i][0]);
                ((TextView) row.findViewById(R.id.txtItemDescricao)).setText(DESCRICAO_LOCALIZACAO[i][1]);
                ((TextView) row.findViewById(R.id.txtItemNumero)).setText(String.format("%d", i + 1));
                layItemList.addView(row);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void requestLocationPermission(){
        // Request code 15 must match the check in onRequestPermissionsResult; the timestamp is
        // taken right after the call returns.
        ActivityCompat.requestPermissions(SolicitarPermissaoDetalhesActivity.this, ManagerUtil.getLocationPermissions(), 15);
        permission_request_time = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is ignored because the settings screen does not report what changed, so the
        // real permission state is checked again.
        if(requestCode == ManagerUtil.ACTIVITY_RESULT_APPLICATION_DETAILS){
            if(ManagerUtil.hasLocationPermissions(this)){
                setResult(RESULT_OK);
                finish();
            }
            else {
                usuarioAindaNaoPermitiu();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 15) {
            // An empty grantResults (the request was interrupted) counts as not granted.
            boolean granted = grantResults.length > 0;
            // Any entry that is not PERMISSION_GRANTED clears the flag; for example, {GRANTED,
            // DENIED} ends as false.
            if(grantResults.length > 0){
                for(int i = 0; i < grantResults.length; i++){
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        granted = false;
                    }
                }
            }
            if (granted) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Measures milliseconds since requestLocationPermission; for example, a request at
                // 10000 answered at 10150 gives 150, which takes the settings path.
                if(SystemClock.elapsedRealtime() - permission_request_time < 200){
                /*Resposta imediata: o diálogo não foi exibido, então direciona para as configurações do app */
                    Util.showMessage(this, "Não foi possível solicitar a permissão.", 0, "Na tela a seguir clique em \"Permissões\", depois em \"Localização\" e escolha a opção \"Permitir o tempo todo\"",
                            (shouldUpdate, newValue) -> {
                                // Runs when the message is dismissed; the outcome of the settings
                                // visit returns through onActivityResult.
                                this.abrirDetalhesDoApp();
                            });
                }
                else {
                    usuarioAindaNaoPermitiu();
                }
            }
        }
    }

    private void usuarioAindaNaoPermitiu(){
        // Posted through the handler inherited from the base class instead of being shown straight
        // from the callback.
        this.handler.post(()-> {
            Toast.makeText(this, "Usuário negou permissão", Toast.LENGTH_SHORT).show();;
        });
    }


    private void abrirDetalhesDoApp(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name points the settings intent at this app's
        // own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, ManagerUtil.ACTIVITY_RESULT_APPLICATION_DETAILS);
    }

}
