/*
 * Shows a popup whose message embeds the minimum balance for an in-person ride
 * (saldo_minimo_corrida_presencial), formatted with the configured currency sigla. It plays the
 * no-credit notification each time the screen resumes. Its two buttons either open
 * MeusCreditosActivity or simply close the popup.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.taxista.MeusCreditosActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

public class CreditosInsuficientesPopupActivity extends BaseFragmentActivity {

    public static final String SHARED_PREF_EXIBICAO_PENDENTE = "SHARED_PREF_EXIBICAO_PENDENTE";

    Button btnFechar;
    Button btnMeusCreditos;
    TextView txtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_creditos_insuficientes_popup);

        TextView txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Util.getDynamicString(this, R.string.ei_motorista));

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(Util.getDynamicString(this, R.string.aviso_creditos_insuficientes_titulo));

        this.btnMeusCreditos = findViewById(R.id.btnMeusCreditos);
        this.btnMeusCreditos.setOnClickListener(view -> carregarMeusCreditos(view));
        this.btnFechar = findViewById(R.id.btnFechar);
        this.btnFechar.setOnClickListener(view -> fechar(view));

        String siglaMoeda = ConfiguracaoTaxistaSetupObj.carregar(this).getSiglaMoeda();
        Float saldo_minimo_corrida_presencial = ConfiguracaoTaxistaSetupObj.carregar(this).getSaldo_minimo_corrida_presencial();
        if (saldo_minimo_corrida_presencial == null) {
            finish();
        }
        this.txtMessage = findViewById(R.id.txtMessage);
        // Util.formatarMoeda joins the amount with the currency sigla, and the result fills the
        // placeholder of the dynamic message string.
        this.txtMessage.setText(Util.getDynamicString(this, R.string.aviso_creditos_insuficientes_corrida_presencial, Util.formatarMoeda( saldo_minimo_corrida_presencial, siglaMoeda)));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Placed in onResume rather than onCreate, so the sound plays again each time the popup
        // returns to the foreground.
        ManagerUtil.playNotificacaoSemCredito(this);
    }

    /**
     * Starts the credits screen and then finishes, so pressing back from the credits screen does
     * not come back to this popup.
     */
    private void carregarMeusCreditos(View view) {
        Intent i = new Intent(this, MeusCreditosActivity.class);
        startActivity(i);

        finish();
    }

    /**
     * Closes the popup with no other action; the clicked view is ignored.
     */
    private void fechar(View view) {
        finish();
    }
}
