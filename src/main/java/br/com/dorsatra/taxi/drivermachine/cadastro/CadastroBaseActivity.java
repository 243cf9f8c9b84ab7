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
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.FotoTypeEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.SalvarCadastroTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.SalvarFotoObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.dorsatra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.BuscarCadastroTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.ObterDadosCadastroService;
import br.com.dorsatra.taxi.drivermachine.servico.SalvarCadastroTaxistaService;
import br.com.dorsatra.taxi.drivermachine.servico.SalvarFotoService;
import br.com.dorsatra.taxi.drivermachine.taxista.ConfiguracaoTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Base of the registration wizard's steps: the header with the step's number and title, the
 * description, the step's content in frameCenterContent and the action button, which saves the
 * step and goes on. A new registration starts at the list of centrals; an edit starts at the step
 * menu. The registration (CadTaxiObj) and the registration data from the server are kept here for
 * every step of the wizard; the review sends them, and the thank-you step closes the wizard.
 */
public abstract class CadastroBaseActivity extends SimpleBaseFragmentActivity implements View.OnClickListener {

    private static CadTaxiObj cadTaxiObj;
    private static ObterDadosCadastroObj.ObterDadosCadastroJson obterDadosCadastroJson;

    private TextView txtNumeroEtapa;
    private TextView txtHeader;
    private TextView txtDescricao;
    private Button btnAction;

    /**
     * The ids are those of the terms and policy the driver has just accepted; they go with the
     * registration when it is sent. The registration data is fetched first, for the driver's last
     * known position; the list of centrals opens when it arrives.
     */
    public static void abrirTelaDeCadastro(Activity activity, String termosUsoId, String politicaPrivacidadeId) {
        carregarDadosCadastro(activity, null, () -> {
            cadTaxiObj = new CadTaxiObj();
            cadTaxiObj.setTermosUsoId(termosUsoId);
            cadTaxiObj.setPoliticaPrivacidadeId(politicaPrivacidadeId);
            activity.startActivity(new Intent(activity, CadastroEtapaListaCentraisActivity.class));
        });
    }

    /**
     * Changing the logged-in driver's registration: the registration data is fetched with the
     * driver's id, then the driver's stored registration (GET taxista/pesquisa), then the step
     * menu opens.
     */
    public static void abrirTelaDeEdicao(Activity activity) {
        String taxistaId = TaxiSetupObj.carregar(activity).getTaxistaID();
        carregarDadosCadastro(activity, taxistaId, () -> {
            BuscarCadastroTaxistaObj obj = new BuscarCadastroTaxistaObj();
            obj.setUser_id(FcmConfigObj.carregar(activity).getToken());
            obj.setId(taxistaId);
            BuscarCadastroTaxistaService service = new BuscarCadastroTaxistaService(activity, (erro, saida) -> {
                if (erro == null) {
                    cadTaxiObj = cadastroArmazenado(((BuscarCadastroTaxistaObj) saida).getResponse());
                    activity.startActivity(new Intent(activity, CadastroEtapaMenuActivity.class));
                } else {
                    Util.showMessageAviso(activity, erro);
                }
            });
            service.enviar(obj);
        });
    }

    /**
     * The stored registration as the wizard keeps it; its photos stay on the server, as
     * attachments the photo steps load.
     */
    private static CadTaxiObj cadastroArmazenado(BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson cadastro) {
        CadTaxiObj cad = new CadTaxiObj();
        cad.setAlterandoCadastro(true);
        cad.setNomeCompleto(cadastro.getNome());
        cad.setEmail(cadastro.getEmail());
        cad.setCpf(cadastro.getCpf());
        cad.setTelefone(cadastro.getTelefone());
        cad.setDataNascimento(Util.getDateFromString(cadastro.getData_nascimento(), "yyyy-MM-dd"));
        cad.setSexo(cadastro.getSexo());
        cad.setCep(cadastro.getCep());
        cad.setEndereco(cadastro.getEndereco());
        cad.setNumero_endereco(cadastro.getNumero_endereco());
        cad.setComplemento(cadastro.getComplemento());
        cad.setBairro(cadastro.getBairro());
        cad.setCidade(cadastro.getCidade());
        cad.setCidade_id(cadastro.getCidade_id());
        cad.setUf(cadastro.getUf());
        cad.setVeiculo_tipo_id(cadastro.getVeiculo_tipo_id());
        cad.setCorVeiculo(cadastro.getCor_veiculo());
        cad.setModelo(cadastro.getModelo());
        cad.setAnoModelo(cadastro.getAno_modelo());
        cad.setNumero_cnh(cadastro.getNumero_cnh());
        cad.setPlaca(cadastro.getPlaca());
        cad.setFotoRostoAnexo(cadastro.getFoto_rosto());
        for (BuscarCadastroTaxistaObj.BuscarCadastroTaxistaJson.FotoAnexo documento : cadastro.getDocumentos()) {
            cad.setFotoAnexoDocumento(documento.getTipo(), documento);
        }
        return cad;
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
    private static Class<? extends CadastroBaseActivity> telaDaEtapa(CadastroEtapaEnum etapa) {
        switch (etapa) {
            case ETAPA_LISTA_CENTRAIS:
                return CadastroEtapaListaCentraisActivity.class;
            case ETAPA_DADOS_PESSOAIS:
                return CadastroEtapaDadosPessoaisActivity.class;
            case ETAPA_ENDERECO:
                return CadastroEtapaEnderecoActivity.class;
            case ETAPA_FOTO_ROSTO:
                return CadastroEtapaFotoRostoActivity.class;
            case ETAPA_VEICULO:
                return CadastroEtapaVeiculoActivity.class;
            case ETAPA_FOTO_DOCUMENTOS:
                return CadastroEtapaFotoDocumentosActivity.class;
            case ETAPA_CONFIRMACAO:
                return CadastroEtapaMenuActivity.class;
            default:
                return CadastroEtapaAgradecimentoActivity.class;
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
     * confirming while editing (back to the review) and going on otherwise. The review sends only
     * when no step is incomplete.
     */
    public void loadBottomActionButton() {
        if (etapaAtual() == CadastroEtapaEnum.ETAPA_CONFIRMACAO) {
            setBtnActionTitle(isEditMode() ? R.string.salvar : R.string.enviarCadastro);
            setBtnActionEnabled(CadastroEtapaEnum.getEtapasIncompletas(getCadTaxiObj(), getObterDadosCadastroJson()).isEmpty());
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
     * it came from opens again. The review sends the registration; the thank-you closes the
     * wizard.
     */
    @Override
    public void onClick(View v) {
        if (etapaAtual() == CadastroEtapaEnum.ETAPA_CONFIRMACAO) {
            enviarCadastro();
            return;
        }
        if (etapaAtual() == CadastroEtapaEnum.ETAPA_AGRADECIMENTO) {
            fecharCadastro();
            return;
        }
        salvarDados();
        CadastroEtapaEnum proxima = isEditMode() ? CadastroEtapaEnum.ETAPA_CONFIRMACAO : etapaAtual().getProximo();
        irParaEtapa(proxima, isEditMode());
        overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);
    }

    /**
     * The registration (POST taxista/salvarCadastro), then each new photo in turn; the thank-you
     * step opens when the last one is stored. On an error the review stays, with the message.
     */
    private void enviarCadastro() {
        String userId = FcmConfigObj.carregar(this).getToken();
        SalvarCadastroTaxistaObj obj = new SalvarCadastroTaxistaObj();
        obj.setUser_id(userId);
        if (isEditMode()) {
            obj.setId(TaxiSetupObj.carregar(this).getTaxistaID());
        }
        obj.setCadastro(getCadTaxiObj());
        SalvarCadastroTaxistaService service = new SalvarCadastroTaxistaService(this, (erro, saida) -> {
            if (erro == null) {
                ArrayDeque<SalvarFotoObj> fotos = new ArrayDeque<>();
                adicionarFoto(fotos, userId, FotoTypeEnum.FOTO_ROSTO.getData(), getCadTaxiObj().getFotoRosto());
                for (ObterDadosCadastroObj.ObterDadosCadastroJson.Documento documento : getObterDadosCadastroJson().getDocumentos()) {
                    adicionarFoto(fotos, userId, documento.getTipo(), getCadTaxiObj().getFoto(documento.getTipo()));
                }
                enviarFotos(fotos);
            } else {
                Util.showMessageAviso(this, erro);
            }
        });
        service.enviar(obj);
    }

    /**
     * A photo left as stored while editing is null, and is not sent again.
     */
    private static void adicionarFoto(ArrayDeque<SalvarFotoObj> fotos, String userId, String tipo, @Nullable byte[] foto) {
        if (foto != null) {
            SalvarFotoObj obj = new SalvarFotoObj();
            obj.setUser_id(userId);
            obj.setTipo_foto(tipo);
            obj.setFoto(foto);
            fotos.add(obj);
        }
    }

    private void enviarFotos(ArrayDeque<SalvarFotoObj> fotos) {
        if (fotos.isEmpty()) {
            irParaEtapa(CadastroEtapaEnum.ETAPA_AGRADECIMENTO, false);
            overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);
            return;
        }
        SalvarFotoService service = new SalvarFotoService(this, (erro, saida) -> {
            if (erro == null) {
                enviarFotos(fotos);
            } else {
                Util.showMessageAviso(this, erro);
            }
        });
        service.enviar(fotos.poll());
    }

    /**
     * Back to the screen the wizard was opened from, every step closed: the login screen for a
     * new driver, the settings menu when editing.
     */
    private void fecharCadastro() {
        Intent intent = new Intent(this, isEditMode() ? ConfiguracaoTaxistaActivity.class : LoginTaxistaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Back on the review from a step it opened: its marks and its button are made again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (etapaAtual() == CadastroEtapaEnum.ETAPA_CONFIRMACAO) {
            inicializarView();
        }
    }

    /**
     * Opens the step. With voltarParaAberta, a screen of that step already open below this one is
     * brought back as it was (the ones above it close, and it gets onNewIntent); otherwise a new
     * one opens on top.
     */
    public void irParaEtapa(CadastroEtapaEnum etapa, boolean voltarParaAberta) {
        Intent intent = new Intent(this, telaDaEtapa(etapa));
        if (voltarParaAberta) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
    }

    /**
     * Back to the screen below: the previous step, or the review while editing. From the
     * thank-you, the registration sent, the wizard closes.
     */
    public void voltar() {
        if (etapaAtual() == CadastroEtapaEnum.ETAPA_AGRADECIMENTO) {
            fecharCadastro();
            return;
        }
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
