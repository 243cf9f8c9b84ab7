/*
 * Personal-data step of the registration flow. It owns the CadastroDadosPessoaisViewModel in
 * activity scope and hosts CadastroDadosPessoaisFormularioFragment, which shares that instance.
 * Field validity enables or disables the action button. In edit mode, carregarDados copies the
 * stored CadTaxiObj into the view model before the form fragment is loaded. salvarDados copies the
 * edited values back.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.MaskEnum;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;

public class CadastroEtapaDadosPessoaisActivity extends CadastroBaseActivity {

    private CadastroDadosPessoaisViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);

        // The view model must exist before inicializarView, which reads it. The fragment later
        // gets this same instance through requireActivity().
        viewModel = new ViewModelProvider(this).get(CadastroDadosPessoaisViewModel.class);

        inicializarView();

    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        // The action button follows the form's combined validity.
        viewModel.getDadosPessoais().getValidFields().observe(this, this::setBtnActionEnabled);

        viewModel.getIsEditActive().observe(this, readOnly -> {
        });

        // Mode and permission are set before the fragment is created, so its first binding already
        // sees them.
        viewModel.setIsEditMode(isEditMode());
        viewModel.setIsEditAllowed(getConfigSetupObj().isPermite_alterar_cadastro_pelo_app());

        // Data loads only when editing, so a new registration starts empty. Loading happens before
        // the fragment is attached, so the fragment's gender marking sees the loaded gender.
        if(isEditMode()) {
            carregarDados();
        }

        carregarCenterFragment(new CadastroDadosPessoaisFormularioFragment());

    }

    @Override
    protected void salvarDados() {
        // Values are copied field by field into the shared registration object. The birth date is
        // read from the observable field directly, not through a getter.
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        cadTaxiObj.setEmail(viewModel.getDadosPessoais().getEmail());
        cadTaxiObj.setCpf(viewModel.getDadosPessoais().getCpf());
        cadTaxiObj.setTelefone(viewModel.getDadosPessoais().getTelefoneContato());
        cadTaxiObj.setNomeCompleto(viewModel.getDadosPessoais().getNome());
        cadTaxiObj.setSexo(viewModel.getDadosPessoais().getGeneroEnum());
        cadTaxiObj.setDataNascimento(viewModel.getDadosPessoais().dataNascimento.get());
    }

    @Override
    protected void carregarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        viewModel.setIsEditMode(isEditMode());
        viewModel.getDadosPessoais().setEmail(cadTaxiObj.getEmail());

        // An empty stored CPF is skipped, so the field keeps its current value. A non-empty one
        // receives the CPF display mask.
        if(!Util.ehVazio(cadTaxiObj.getCpf()))
            viewModel.getDadosPessoais().setCpf(Util.applyMask(cadTaxiObj.getCpf(), MaskEnum.CPF.getMask()));

        viewModel.getDadosPessoais().setTelefoneContato(cadTaxiObj.getTelefone());

        viewModel.getDadosPessoais().setNome(cadTaxiObj.getNomeCompleto());

        viewModel.getDadosPessoais().dataNascimento.set(cadTaxiObj.getDataNascimento());

        // A null gender is skipped, so the current selection is not overwritten. The setter takes
        // a Context as well as the value.
        if(getCadTaxiObj().getSexo() != null) {

            viewModel.getDadosPessoais().setGeneroEnum(CadastroEtapaDadosPessoaisActivity
                    .this, getCadTaxiObj().getSexo());

        }

    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_DADOS_PESSOAIS;
    }

}
