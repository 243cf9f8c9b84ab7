package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.SimpleBaseFragmentActivity;
import br.com.dorsatra.taxi.drivermachine.gps.GPSDataObj;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.ObterDadosCadastroService;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.util.Arrays;

/**
 * Base of the registration wizard's steps: the header with the step's number and title, the
 * description, the step's content in frameCenterContent and the action button, which saves the
 * step and goes on. A new registration starts at the list of centrals; an edit starts at the step
 * menu. The registration (CadTaxiObj) and the registration data from the server are kept here for
 * every step of the wizard.
 */
public abstract class CadastroBaseActivity extends SimpleBaseFragmentActivity implements View.OnClickListener {

    protected static final String INTENT_TERMOS_USO_ID = "CADASTRO_TERMOS_USO_ID";
    protected static final String INTENT_POLITICA_PRIVACIDADE_ID = "CADASTRO_POLITICA_PRIVACIDADE_ID";

    private static final String PACOTE_ETAPAS = "br.com.dorsatra.taxi.drivermachine.cadastro.";

    private static CadTaxiObj cadTaxiObj;
    private static ObterDadosCadastroObj.ObterDadosCadastroJson obterDadosCadastroJson;

    private TextView txtNumeroEtapa;
    private TextView txtHeader;
    private TextView txtDescricao;
    private Button btnAction;

    /**
     * The ids are those of the terms and policy the driver has just accepted. The registration
     * data is fetched first, for the driver's last known position; the list of centrals opens when
     * it arrives.
     */
    public static void abrirTelaDeCadastro(Activity activity, String termosUsoId, String politicaPrivacidadeId) {
        carregarDadosCadastro(activity, null, () -> {
            cadTaxiObj = new CadTaxiObj();
            Intent intent = new Intent(activity, CadastroEtapaListaCentraisActivity.class);
            intent.putExtra(INTENT_TERMOS_USO_ID, termosUsoId);
            intent.putExtra(INTENT_POLITICA_PRIVACIDADE_ID, politicaPrivacidadeId);
            activity.startActivity(intent);
        });
    }

    /**
     * Changing the logged-in driver's registration: the registration data is fetched with the
     * driver's id, then the step menu opens.
     */
    public static void abrirTelaDeEdicao(Activity activity) {
        carregarDadosCadastro(activity, TaxiSetupObj.carregar(activity).getTaxistaID(), () -> {
            cadTaxiObj = new CadTaxiObj();
            cadTaxiObj.setAlterandoCadastro(true);
            Intent intent = new Intent();
            // Named: the step menu is not in the build yet.
            intent.setClassName(activity, PACOTE_ETAPAS + "CadastroEtapaMenuActivity");
            activity.startActivity(intent);
        });
    }

    /**
     * GET configuracao/obterDadosCadastro; on success the data is kept and abrir runs, otherwise
     * the error is shown and nothing opens.
     */
    private static void carregarDadosCadastro(Activity activity, @Nullable String taxistaId, Runnable abrir) {
        ObterDadosCadastroObj obj = new ObterDadosCadastroObj();
        obj.setTaxistaId(taxistaId);
        // The position is sent only when one was ever received (its time is then set).
        GPSDataObj posicao = LocationGooglePlayRetriever.getInstance(activity).getCurrentGPSData();
        if (posicao.getQuando() > 0) {
            obj.setLatitude(posicao.getLatitude());
            obj.setLongitude(posicao.getLongitude());
        }
        ObterDadosCadastroService service = new ObterDadosCadastroService(activity, (erro, saida) -> {
            if (erro == null) {
                obterDadosCadastroJson = ((ObterDadosCadastroObj) saida).getResponse();
                abrir.run();
            } else {
                Util.showMessageAviso(activity, erro);
            }
        });
        service.enviar(obj);
    }

    /**
     * The screen of each step.
     */
    private static String telaDaEtapa(CadastroEtapaEnum etapa) {
        switch (etapa) {
            case ETAPA_LISTA_CENTRAIS:
                return CadastroEtapaListaCentraisActivity.class.getName();
            case ETAPA_DADOS_PESSOAIS:
                return CadastroEtapaDadosPessoaisActivity.class.getName();
            case ETAPA_ENDERECO:
                return CadastroEtapaEnderecoActivity.class.getName();
            case ETAPA_FOTO_ROSTO:
                // Named, here and below: these step screens are not in the build yet.
                return PACOTE_ETAPAS + "CadastroEtapaFotoRostoActivity";
            case ETAPA_VEICULO:
                return PACOTE_ETAPAS + "CadastroEtapaVeiculoActivity";
            case ETAPA_FOTO_DOCUMENTOS:
                return PACOTE_ETAPAS + "CadastroEtapaFotoDocumentosActivity";
            case ETAPA_CONFIRMACAO:
                return PACOTE_ETAPAS + "CadastroEtapaMenuActivity";
            default:
                return PACOTE_ETAPAS + "CadastroEtapaAgradecimentoActivity";
        }
    }

    /**
     * The step this screen is.
     */
    @Nullable
    public abstract CadastroEtapaEnum etapaAtual();

    /**
     * Writes the step's form into the registration.
     */
    protected abstract void salvarDados();

    /**
     * Fills the step's form from the registration.
     */
    protected abstract void carregarDados();

    /**
     * Called by each step after setContentView(R.layout.activity_cadastro_etapa).
     */
    public void inicializarView() {
        txtNumeroEtapa = findViewById(R.id.txtNumeroEtapa);
        txtHeader = findViewById(R.id.txtHeader);
        txtDescricao = findViewById(R.id.txtDescricao);
        btnAction = findViewById(R.id.btnAction);

        findViewById(R.id.btnBack).setOnClickListener(v -> voltar());
        btnAction.setOnClickListener(this);

        loadHeader();
        loadBottomActionButton();
    }

    /**
     * The step's title, and its number among the registration steps ("Etapa 1 de 5"); the
     * steps outside them (the centrals, the review, the thank-you) show no number.
     */
    public void loadHeader() {
        CadastroEtapaEnum etapa = etapaAtual();
        setHeader(etapa.getTitulo(this));
        if (Arrays.asList(CadastroEtapaEnum.getEtapasRegistro()).contains(etapa)) {
            txtNumeroEtapa.setText(getString(R.string.etapaDeTotal, etapa.getNumeroEtapa(), CadastroEtapaEnum.getTotalDeEtapasDeRegistro()));
            txtNumeroEtapa.setVisibility(View.VISIBLE);
        } else {
            txtNumeroEtapa.setVisibility(View.GONE);
        }
    }

    public void setHeader(String titulo) {
        txtHeader.setText(titulo);
    }

    /**
     * Hidden when empty.
     */
    public void setDescricao(@Nullable String descricao) {
        txtDescricao.setText(descricao);
        txtDescricao.setVisibility(Util.ehVazio(descricao) ? View.GONE : View.VISIBLE);
    }

    /**
     * The action button's title for this step: sending on the review, closing on the thank-you,
     * confirming while editing (back to the review) and going on otherwise.
     */
    public void loadBottomActionButton() {
        if (etapaAtual() == CadastroEtapaEnum.ETAPA_CONFIRMACAO) {
            setBtnActionTitle(isEditMode() ? R.string.salvar : R.string.enviarCadastro);
        } else if (etapaAtual() == CadastroEtapaEnum.ETAPA_AGRADECIMENTO) {
            setBtnActionTitle(R.string.concluir);
        } else {
            setBtnActionTitle(isEditMode() ? R.string.confirmar : R.string.continuar);
        }
    }

    public void setBtnActionTitle(@StringRes int titulo) {
        btnAction.setText(titulo);
    }

    public void setBtnActionEnabled(boolean enabled) {
        btnAction.setEnabled(enabled);
    }

    /**
     * The action button: the step is saved, then the next step opens; while editing, the review
     * it came from opens again. After the last step the wizard's screen closes.
     */
    @Override
    public void onClick(View v) {
        salvarDados();
        CadastroEtapaEnum proxima = isEditMode() ? CadastroEtapaEnum.ETAPA_CONFIRMACAO : etapaAtual().getProximo();
        if (proxima == null) {
            finish();
            return;
        }
        irParaEtapa(proxima, isEditMode());
        overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);
    }

    /**
     * Opens the step. With voltarParaAberta, a screen of that step already open below this one is
     * brought back as it was (the ones above it close, and it gets onNewIntent); otherwise a new
     * one opens on top.
     */
    public void irParaEtapa(CadastroEtapaEnum etapa, boolean voltarParaAberta) {
        Intent intent = new Intent();
        intent.setClassName(this, telaDaEtapa(etapa));
        if (voltarParaAberta) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
    }

    /**
     * Back to the screen below: the previous step, or the review while editing.
     */
    public void voltar() {
        finish();
        overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_exit_right);
    }

    @Override
    public void onBackPressed() {
        voltar();
    }

    public void carregarCenterFragment(Fragment fragment) {
        carregarCenterFragment(fragment, null);
    }

    /**
     * aoCarregar runs once the fragment is in place.
     */
    public void carregarCenterFragment(Fragment fragment, @Nullable Runnable aoCarregar) {
        trocarCenterFragment(fragment, 0, 0, aoCarregar);
    }

    public void carregarCenterFragmentWithForwardAnimation(Fragment fragment) {
        carregarCenterFragmentWithForwardAnimation(fragment, null);
    }

    public void carregarCenterFragmentWithForwardAnimation(Fragment fragment, @Nullable Runnable aoCarregar) {
        trocarCenterFragment(fragment, R.anim.anim_slide_left, R.anim.anim_slide_exit_left, aoCarregar);
    }

    public void carregarCenterFragmentWithBackAnimation(Fragment fragment) {
        carregarCenterFragmentWithBackAnimation(fragment, null);
    }

    public void carregarCenterFragmentWithBackAnimation(Fragment fragment, @Nullable Runnable aoCarregar) {
        trocarCenterFragment(fragment, R.anim.anim_slide_right, R.anim.anim_slide_exit_right, aoCarregar);
    }

    private void trocarCenterFragment(Fragment fragment, int animacaoEntrada, int animacaoSaida, @Nullable Runnable aoCarregar) {
        FragmentTransaction transacao = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animacaoEntrada, animacaoSaida)
                .replace(R.id.frameCenterContent, fragment);
        if (aoCarregar != null) {
            transacao.runOnCommit(aoCarregar);
        }
        transacao.commit();
    }

    /**
     * The registration being filled in.
     */
    public CadTaxiObj getCadTaxiObj() {
        return cadTaxiObj;
    }

    /**
     * The registration data: centrals, vehicle types and colours, documents.
     */
    public ObterDadosCadastroObj.ObterDadosCadastroJson getObterDadosCadastroJson() {
        return obterDadosCadastroJson;
    }

    public ConfiguracaoTaxistaSetupObj getConfigSetupObj() {
        return ConfiguracaoTaxistaSetupObj.carregar(this);
    }

    /**
     * Whether an existing registration is being changed.
     */
    public boolean isEditMode() {
        return getCadTaxiObj().isAlterandoCadastro();
    }
}
