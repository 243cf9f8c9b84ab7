/*
 * Address step of the registration flow. It owns the CadastroEnderecoViewModel in activity scope
 * and hosts CadastroEnderecoFormularioFragment, which shares it. Address validity enables the
 * action button. In edit mode, carregarDados fills the view model from the stored CadTaxiObj
 * before the fragment loads. salvarDados writes the address, including the city id, back.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;

public class CadastroEtapaEnderecoActivity extends CadastroBaseActivity {

    private CadastroEnderecoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);

        // Created before inicializarView reads it. The fragment receives this instance through
        // requireActivity().
        viewModel = new ViewModelProvider(this).get(CadastroEnderecoViewModel.class);

        inicializarView();

    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        // The action button is enabled only while the address fields report themselves valid.
        viewModel.getEndereco().getValidFields().observe(this, this::setBtnActionEnabled);

        viewModel.getIsEditActive().observe(this, readOnly -> {
        });

        // These are set before the fragment exists, so its edit-state observer receives a value
        // once it attaches.
        viewModel.setIsEditMode(isEditMode());
        viewModel.setIsEditAllowed(getConfigSetupObj().isPermite_alterar_cadastro_pelo_app());

        // Only the edit flow preloads stored data. A new registration keeps whatever the view
        // model already holds.
        if(isEditMode()) {
            carregarDados();
        }

        carregarCenterFragment(new CadastroEnderecoFormularioFragment());

    }

    @Override
    protected void salvarDados() {
        // The city name and city id are saved separately. The UF goes to setUf, and the number
        // goes to setNumero_endereco.
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        cadTaxiObj.setCep(viewModel.getEndereco().getCep());
        cadTaxiObj.setEndereco(viewModel.getEndereco().getEndereco());
        cadTaxiObj.setBairro(viewModel.getEndereco().getBairro());
        cadTaxiObj.setCidade(viewModel.getEndereco().getCidade());
        cadTaxiObj.setUf(viewModel.getEndereco().getEstado());
        cadTaxiObj.setComplemento(viewModel.getEndereco().getComplemento());
        cadTaxiObj.setNumero_endereco(viewModel.getEndereco().getNumero());
        cadTaxiObj.setCidade_id(viewModel.getEndereco().getCidadeId());

    }

    @Override
    protected void carregarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        // State and city are passed together through setEstadoCidade instead of the plain address
        // setters.
        viewModel.setEstadoCidade(cadTaxiObj.getUf(), cadTaxiObj.getCidade());
        viewModel.getEndereco().setCep(cadTaxiObj.getCep());
        viewModel.getEndereco().setComplemento(cadTaxiObj.getComplemento());
        viewModel.getEndereco().setEndereco(cadTaxiObj.getEndereco());
        viewModel.getEndereco().setBairro(cadTaxiObj.getBairro());
        viewModel.getEndereco().setNumero(cadTaxiObj.getNumero_endereco());

    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_ENDERECO;
    }

}
