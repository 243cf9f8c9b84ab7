/*
 * Base for screens with a footer holding a status toggle, a menu button and a switch-screen
 * button. onCreate loads the driver configuration, lets the subclass set its layout through
 * setContentView(), and inicializarView then wires whichever of those views the layout contains. A
 * toggle click first checks for a pending terms acceptance: when acceptance is pending and the new
 * state is unchecked, it fetches the current terms and opens the terms screen. Otherwise
 * prosseguirMudancaStatus asks for confirmation when configured and then calls mudarStatusTaxi.
 * Subclasses supply behaviour through empty hooks such as mudarStatusTaxi and doMainButtonPressed.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.ObterTermoAtualService;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.taxista.ConfiguracaoTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.io.Serializable;

public abstract class FooterControllerActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Request code handed to abrirTelaDeTermosOuPolitica when the terms screen is opened from the
     * status toggle.
     */
    public static int TERMOS_USO_PRIVACIDADE_REQUEST_CODE = 1;

    protected ConfiguracaoTaxistaSetupObj configTaxistaObj;
    protected ToggleButton tbStatusTaxi;
    protected ImageView imgAlternarTela;
    protected TextView txtAlternarTela;
    protected RelativeLayout layMenu;
    protected RelativeLayout layAlternarTela;
    protected StatusMainButtonEnum statusMainButton;

    /**
     * Cleared by both buttons of the confirmation dialog in prosseguirMudancaStatus.
     */
    protected boolean confirmandoMudancaStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, setContentView() and inicializarView(), so subclass
        // overrides of those can already read configTaxistaObj.
        this.configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(getApplicationContext());

        super.onCreate(savedInstanceState);

        // This no-argument setContentView() is this class's own empty hook, not the Activity
        // method; a subclass must override it to set a layout, since inicializarView looks up
        // views right after it.
        setContentView();

        inicializarView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if( loggedOut == true ) {
            return;
        }

    }

    protected void setContentView() {}

    protected void setContentViewEntregas() {}

    protected void setContentViewMultioperacaoCorridas() {}

    @Override
    public void onGlobalLayout() {}

    protected void inicializarView() {
        this.tbStatusTaxi = findViewById(R.id.tgButton);
        // Each footer view is optional; the null checks skip any view the layout lacks.
        if(this.tbStatusTaxi != null) {
            this.tbStatusTaxi.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
            this.tbStatusTaxi.setOnClickListener(view -> {
                // A ToggleButton has already flipped its state when onClick runs, so checked is
                // the state the driver asked for.
                boolean checked = this.tbStatusTaxi.isChecked();

                // Reloaded on each click instead of using the configTaxistaObj field, so the check
                // uses the latest stored values; this local variable shadows the field.
                ConfiguracaoTaxistaSetupObj configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(view.getContext());

                // Only a switch to unchecked while acceptance is pending goes through the terms
                // fetch; every other click goes straight to prosseguirMudancaStatus.
                if(configTaxistaObj.getAceite_pendente() && !checked) {

                    ObterTermoAtualService obterInformacoesService = new ObterTermoAtualService(this, new ICallback() {
                        @Override
                        public void callback(String identificadorObjJson, Serializable objJson) {
                            ObterTermoAtualObj termoAtualObj = null;

                            boolean sucessoObj = false;
                            // A null response is handled like an unsuccessful one.
                            if( objJson != null) {
                                termoAtualObj = ((ObterTermoAtualObj)objJson);
                                sucessoObj = termoAtualObj.isSuccess();
                            }

                            if (sucessoObj) {
                                // Sets the toggle back to checked, undoing the driver's change
                                // while the terms screen is shown.
                                tbStatusTaxi.setChecked(true);

                                TermosUsoPrivacidadeActivity.abrirTelaDeTermosOuPolitica(
                                                FooterControllerActivity.this,
                                                termoAtualObj.getResponse(),
                                                false,
                                                false,
                                                false,
                                                TERMOS_USO_PRIVACIDADE_REQUEST_CODE);
                            }
                            else {
                                // When the terms cannot be fetched, the status change goes ahead
                                // as if no acceptance were pending.
                                prosseguirMudancaStatus(configTaxistaObj, checked);
                            }
                        }
                    });
                    obterInformacoesService.setShowProgress(true);
                    obterInformacoesService.enviar(new ObterTermoAtualObj());
                } else {
                    prosseguirMudancaStatus(configTaxistaObj, checked);
                }
            });
        }

        this.imgAlternarTela = findViewById(R.id.imgAlternarTela);
        this.txtAlternarTela = findViewById(R.id.txtAlternarTela);

        this.layMenu = findViewById(R.id.layMenu);
        if(this.layMenu != null) {
            this.layMenu.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
            this.layMenu.setOnClickListener(view -> doConfigPressed());
        }

        this.layAlternarTela = findViewById(R.id.layAlternarTela);
        if(this.layAlternarTela != null) {
            this.layAlternarTela.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
            this.layAlternarTela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doMainButtonPressed();
                }
            });
        }

    }

    protected void inicializarViewMultioperacaoCorridas() {};

    protected void inicializarViewEntregas() {};

    protected void onResumeMultioperacaoCorridas() {};

    protected void onResumeEntregas() {};

    /**
     * The enum is always stored, but the image and text are updated only when layAlternarTela
     * exists; this assumes that imgAlternarTela and txtAlternarTela exist whenever layAlternarTela
     * does.
     */
    protected void setMainButton(StatusMainButtonEnum statusMainButton) {
        this.statusMainButton = statusMainButton;

        if(this.layAlternarTela != null) {
            this.imgAlternarTela.setImageResource(statusMainButton.getDrawable(this));
            this.txtAlternarTela.setText(statusMainButton.getText(this));
        }
    }

    protected void mudarStatusTaxi(boolean isChecked) {}

    protected void doMainButtonPressed() {}

    /**
     * Ao pressionar o botão MENU, abre a Activity de Configurações
     */
    protected void doConfigPressed(){
        Intent intent = new Intent(this, ConfiguracaoTaxistaActivity.class);
        // If a ConfiguracaoTaxistaActivity is already in the task, the activities above it are
        // closed rather than a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(intent);
    }

    /**
     * Se configurado, apresenta diálogo pedindo confirmação do usuário; em caso positivo muda o status, senão desfaz
     */
    final void prosseguirMudancaStatus(ConfiguracaoTaxistaSetupObj configObj, boolean isChecked) {
        // When confirmation is not configured, mudarStatusTaxi runs at once with the requested
        // state.
        if( configObj.isConfirma_mudanca_status_taxi() != true ) {
            mudarStatusTaxi(isChecked);
        } else {
            // The message depends on the requested state: checked asks to confirm the change to
            // ocupado, unchecked the change to livre.
            Util.showMessage(this, getString(R.string.confirmar), android.R.drawable.ic_dialog_alert,
                    getString(isChecked ? R.string.confirmaMudancaStatusParaOcupado : R.string.confirmaMudancaStatusParaLivre),
                    false,
                    getString(R.string.nao), (identificadorObjJson, objJson) -> {
                        confirmandoMudancaStatus = false;
                        tbStatusTaxi.setChecked(!isChecked); // Desfaz, restaurando o valor original
                    },
                    getString(R.string.sim), (identificadorObjJson, objJson) -> {
                        confirmandoMudancaStatus = false;
                        mudarStatusTaxi(isChecked); // Se escolher sim, acontece a mudança
                    });
        }
    }
}
