/*
 * Final confirmation step: it lists every registration step through CadastroEtapaMenuFragment and
 * shows which ones are incomplete. As the fragment's host, it answers getEtapasIncompletas by
 * checking the registration object against the registration data, and it moves to a step when the
 * user taps it.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;

import java.util.List;

public class CadastroEtapaMenuActivity extends CadastroBaseActivity implements CadastroEtapaMenuFragment.CadastroEtapaMenuInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();
        setDescricao(getString(R.string.conferirDadosCadastro));
        carregarCenterFragment(new CadastroEtapaMenuFragment());
    }

    /**
     * Nothing is saved or loaded here; this step only displays state and navigates.
     */
    @Override
    protected void salvarDados() {

    }

    @Override
    protected void carregarDados() {

    }

    @Override
    public @Nullable
    CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_CONFIRMACAO;
    }

    @Override
    public @NonNull
    List<CadastroEtapaEnum> getEtapasIncompletas() {
        // Recomputed on each call from the current registration object and registration data.
        return CadastroEtapaEnum.getEtapasIncompletas(getCadTaxiObj(), getObterDadosCadastroJson());
    }

    @Override
    public void onEtapaSelecionada(CadastroEtapaEnum cadastroEtapaEnum) {
        // Navigation passes the negation of edit mode; the slide animation is applied right after,
        // replacing the default transition.
        this.irParaEtapa(cadastroEtapaEnum, !isEditMode());
        overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);

    }
}
