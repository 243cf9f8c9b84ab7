/*
 * Shows a terms-of-use or privacy-policy screen and records the driver's acceptance of it. The
 * static abrirTelaDeTermosOuPolitica stores the server response in the ObterTermoAtualJson
 * singleton and launches the matching screen class, and inicializarView later reads that singleton
 * to get the two document ids. The accept button stays disabled until the checkbox is ticked. In
 * the registration step, accepting moves on to registration, asking for location permission first
 * if needed; otherwise it posts the acceptance, clears the pending flag on success and finishes
 * with RESULT_OK. Intent extras choose read-only mode, a locked back button and the registration
 * step.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.dorsatra.taxi.drivermachine.cadastro.CadastroBaseActivity;
import br.com.dorsatra.taxi.drivermachine.obj.json.AceitarTermoObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.servico.AceitarTermoService;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TermosUsoPrivacidadeActivity extends SimpleBaseFragmentActivity {
    /**
     * Intent extra keys, written by irParaTelaDeTermosOuPolitica and read in inicializarView; each
     * one defaults to false when it is absent.
     */
    public static final String MODO_APENAS_LEITURA = "MODO_APENAS_LEITURA";
    public static final String ETAPA_CADASTRO = "ETAPA_CADASTRO";
    public static final String LOCK_BOTAO_VOLTAR = "LOCK_BOTAO_VOLTAR";
    public RelativeLayout layBoxAceiteTermos;
    public TextView txtAceitoTermos;
    public TextView txtTermosDeUso;
    public Button btnAceitar;
    public TextView txtDescricao;
    public TextView layModalTitle;
    public TextView txtImportanteLerPoliticaPrivacidade;
    public CheckBox checkBox;
    public ScrollView scrollView;
    public LinearLayout layItemList;
    public RelativeLayout layTermosDeUsoContainer;
    public FloatingActionButton btnIrParaBottom;
    public ObterTermoAtualObj.ObterTermoAtualJson obterTermoAtualJson;
    public TaxiSetupObj taxiSetupObj;
    ConfiguracaoTaxistaSetupObj configObj;
    private boolean modoApenasLeitura;
    private boolean ehEtapaCadastro;
    private boolean lockVoltar;
    /**
     * Document ids copied from the stored response; both stay null if no response was stored. They
     * are sent with the acceptance or passed on to registration.
     */
    String termos_uso_id;
    private String politica_privacidade_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termos_uso_privacidade);

        inicializarView();
    }

    private void inicializarView() {
        modoApenasLeitura = getIntent().getBooleanExtra(MODO_APENAS_LEITURA, false);
        ehEtapaCadastro = getIntent().getBooleanExtra(ETAPA_CADASTRO, false);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The light status bar (dark icons) exists from API 23; below it, white icons on the white
        // bar would not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light Status Bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // Status Bar Color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.solid_white));
        }

        configObj = ConfiguracaoTaxistaSetupObj.carregar(this);
        taxiSetupObj = TaxiSetupObj.carregar(this);
        // Reads the response that abrirTelaDeTermosOuPolitica stored just before launching this
        // screen.
        obterTermoAtualJson = ObterTermoAtualObj.ObterTermoAtualJson.getInstance();

        if (obterTermoAtualJson != null) {
            termos_uso_id = obterTermoAtualJson.getTermos_uso_id();
            politica_privacidade_id = obterTermoAtualJson.getPolitica_privacidade_id();
        }

        txtDescricao = findViewById(R.id.txtDescricao);

        layModalTitle = findViewById(R.id.txtHeader);

        layBoxAceiteTermos = findViewById(R.id.layBoxAceiteTermos);

        txtAceitoTermos = findViewById(R.id.txtAceitoTermos);

        txtTermosDeUso = findViewById(R.id.txtTermosDeUso);

        txtImportanteLerPoliticaPrivacidade = findViewById(R.id.txtImportanteLerPoliticaPrivacidade);

        lockVoltar = getIntent().getBooleanExtra(LOCK_BOTAO_VOLTAR, false);

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener((v) -> voltar(false));
        // INVISIBLE rather than GONE, so the hidden button still keeps its place in the header
        // layout.
        btnBack.setVisibility(lockVoltar ? View.INVISIBLE : View.VISIBLE);

        btnAceitar = findViewById(R.id.btnAceitar);
        // Only the checkbox listener below re-enables the button, so nothing can be accepted
        // before the box is ticked.
        btnAceitar.setEnabled(false);
        btnAceitar.setOnClickListener((v) -> {
            // In the registration step nothing is sent from here; the ids go to the registration
            // screen, which receives them as arguments.
            if (ehEtapaCadastro) {
                if (ManagerUtil.hasLocationPermissions(this, false)) {
                    CadastroBaseActivity.abrirTelaDeCadastro(this, termos_uso_id, politica_privacidade_id);
                }else{
                    Intent intent = new Intent(this, SolicitarPermissaoActivity.class);
                    intent.putExtra(SolicitarPermissaoActivity.INTENT_PERMISSAO_TITULO, getString(R.string.permissaoLocalizacaoTitulo));
                    intent.putExtra(SolicitarPermissaoActivity.INTENT_PERMISSAO_DESCRICAO, getString(R.string.permissaoLocalizacaoCentraisDescricao));
                    intent.putExtra(SolicitarPermissaoActivity.INTENT_DESABILITAR_SAIBA_MAIS, true);
                    intent.putExtra(SolicitarPermissaoActivity.INTENT_TIPO_PERMISSAO, SolicitarPermissaoActivity.TIPO_PERMISSAO_LOCALIZACAO_SEM_BACKGROUND);
                    // The result comes back in onActivityResult, which opens registration whatever
                    // the result code is.
                    startActivityForResult(intent, ManagerUtil.ACTIVITY_RESULT_TELA_LOGIN);
                }
            } else {
                AceitarTermoService aceitarTermoService = new AceitarTermoService(this, (msg, obj) -> {
                    // Success needs both a non-null response object and isSuccess; a null object
                    // takes the error branch.
                    if (obj != null && ((AceitarTermoObj) obj).isSuccess()) {
                        // The pending flag is cleared and saved before closing with RESULT_OK, so
                        // the stored config already reflects the acceptance when the caller
                        // resumes.
                        configObj.setAceite_pendente(false);

                        configObj.salvar(this);

                        voltar(true);
                    } else {
                        // The error texts depend on whether a terms id is present: with an empty
                        // termos_uso_id the privacy-policy title and message are shown instead.
                        boolean ehTermo = !Util.ehVazio(termos_uso_id);

                        MensagemErroModalActivity.irParaTela(this, ehTermo ? R.string.termos_de_uso_titulo : R.string.termos_politica_privacidade_titulo, R.string.algoDeuErrado, ehTermo ? R.string.aceite_termos_indisponivel : R.string.aceite_politica_indisponivel, true, false);
                    }
                });
                // The payload carries the flag and driver ids from the saved setup plus both
                // document ids; either id may be null if no response was stored.
                AceitarTermoObj aceitarTermoObj = new AceitarTermoObj();
                aceitarTermoObj.setBandeira_id(taxiSetupObj.getBandeira_id());
                aceitarTermoObj.setTaxista_id(taxiSetupObj.getTaxistaID());

                aceitarTermoObj.setTermos_uso_id(termos_uso_id);
                aceitarTermoObj.setPolitica_privacidade_id(politica_privacidade_id);

                aceitarTermoService.enviar(aceitarTermoObj);
            }
        });
        checkBox = findViewById(R.id.checkConcordarTermos);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnAceitar.setEnabled(isChecked);
            }
        });
        checkBox.setChecked(false);
        txtAceitoTermos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label toggles the box, which fires the listener above and so enables
                // or disables the button with it.
                checkBox.toggle();
            }
        });
        layItemList = findViewById(R.id.layItemList);

        scrollView = findViewById(R.id.layScroll);
        btnIrParaBottom = findViewById(R.id.btnIrParaBottom);
        layTermosDeUsoContainer = findViewById(R.id.layTermosDeUsoContainer);
        btnIrParaBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        // Starts hidden; from then on only the scroll listener decides whether it is shown.
        btnIrParaBottom.hide();

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY(); // Posição do scroll
                // Example: container bottom 3000, scroll height 1000, scrollY 1500 gives 500
                // pixels still below; at scrollY 2100 it gives -100, so the button is hidden.
                int bottomAlcancado = layTermosDeUsoContainer.getBottom() - (scrollView.getHeight() + scrollY); // Quantidade de pixels até chegar ao bottom
                // Example: list bottom 1200 and height 800 give a threshold of 800, so scrollY
                // 1500 passes and scrollY 600 does not.
                boolean posicaoMinimaAlcancada = scrollY > layItemList.getBottom() - (layItemList.getHeight() * 0.5); // Posição mínima alcançada (exibe mais de 50% dos itens)

                if (bottomAlcancado < 0 || !posicaoMinimaAlcancada) {
                    // Esconde o botão
                    btnIrParaBottom.hide();
                } else {
                    // Exibe o botão
                    btnIrParaBottom.show();
                }
            }
        });

        // Read-only mode hides the acceptance widgets once everything else is wired up.
        if (modoApenasLeitura)
            usarModoLeitura();
    }

    public void usarModoLeitura() {
        for (View v : new View[]{layBoxAceiteTermos, btnAceitar, txtDescricao, txtImportanteLerPoliticaPrivacidade}) {
            // GONE removes each view from the layout, so the text above closes up the freed space.
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen and picks an exit animation: sliding right in read-only mode, and sliding
     * down otherwise, which mirrors the slide-up used on entry.
     */
    private void voltar() {
        finish();
        if (isModoApenasLeitura())
            overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_exit_right);
        else
            overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_slide_exit_down);
    }

    /**
     * The result is set before any close path, so the caller sees RESULT_OK only after a
     * successful acceptance.
     */
    final void voltar(boolean termoAceito) {
        if (termoAceito) {
            setResult(Activity.RESULT_OK);
            voltar();
        } else {
            setResult(Activity.RESULT_CANCELED);

            // Read-only and registration screens close at once; otherwise the driver must confirm
            // leaving without accepting.
            if (modoApenasLeitura || ehEtapaCadastro) {
                voltar();
            } else {
                // Only the first dialog button gets a callback, which closes the screen; the
                // accept-terms button is passed null.
                Util.showMessage(this, getString(R.string.confirmar),
                        android.R.drawable.ic_dialog_alert, getString(R.string.aviso_nao_aceite), false, getString(R.string.ficar_ocupado),
                        (msg, resposta) -> {
                            voltar();
                        }, getString(R.string.aceitar_termos), null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed even when locked, so a locked screen cannot be left with the
        // back key; held-key repeats fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!lockVoltar) {
                voltar(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Registration opens whatever the permission screen returned.
        if (requestCode == ManagerUtil.ACTIVITY_RESULT_TELA_LOGIN) {
            CadastroBaseActivity.abrirTelaDeCadastro(this, termos_uso_id, politica_privacidade_id);
        }
    }

    private static void irParaTelaDeTermosOuPolitica(Context context, boolean isTermo, boolean modoApenasLeitura, boolean lockVoltar, boolean etapaCadastro, Integer requestCode) {
        Intent intent1 = new Intent(context, isTermo ? TermosDeUsoActivity.class : PoliticaPrivacidadeActivity.class);
        intent1.putExtra(MODO_APENAS_LEITURA, modoApenasLeitura);
        intent1.putExtra(LOCK_BOTAO_VOLTAR, lockVoltar);
        intent1.putExtra(ETAPA_CADASTRO, etapaCadastro);

        // Request codes and transition overrides need an Activity; from any other context the
        // screen is just started and requestCode is not used.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (requestCode != null)
                activity.startActivityForResult(intent1, requestCode);
            else
                activity.startActivity(intent1);

            // Read-only screens slide in from the side and others slide up, matching the exit
            // animations chosen in voltar().
            if (modoApenasLeitura)
                activity.overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);
            else
                activity.overridePendingTransition(R.anim.anim_slide_up, R.anim.anim_no_slide);
        } else
            context.startActivity(intent1);
    }

    public boolean isModoApenasLeitura() {
        return modoApenasLeitura;
    }

    public static void abrirTelaDeTermosOuPolitica(Context context, ObterTermoAtualObj.ObterTermoAtualJson response, boolean modoApenasLeitura, boolean lockVoltar, boolean etapaCadastro, Integer requestCode) {
        // The singleton must be set before the launch, because the new screen reads its ids from
        // it in inicializarView.
        ObterTermoAtualObj.ObterTermoAtualJson.setInstance(response);

        // The terms screen is chosen only when both the terms id and its text are non-empty;
        // otherwise the privacy-policy screen opens.
        boolean isTermo = !Util.ehVazio(response.getTermos_uso_id()) && !Util.ehVazio(response.getTermos_uso());

        irParaTelaDeTermosOuPolitica(context, isTermo, modoApenasLeitura, lockVoltar, etapaCadastro, requestCode);
    }

    public static void abrirTelaDeTermosOuPolitica(Context context, ObterTermoAtualObj.ObterTermoAtualJson response, boolean modoApenasLeitura, boolean lockVoltar, boolean etapaCadastro) {
        // Passing a null request code makes the helper use startActivity, so no result is
        // delivered.
        abrirTelaDeTermosOuPolitica(context, response, modoApenasLeitura, lockVoltar, etapaCadastro, null);
    }
}
