/*
 * Lets the user choose one central from the grupo_bandeiras list, shown by an
 * OptionSelectorWithSearchingFragment over the activity's OptionSelectorViewModel. onCreate fills
 * the ViewModel's options when needed. inicializarView ties the action button to whether an option
 * is selected. salvarDados copies the chosen group's id into the registration object.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.OptionSelectorWithSearchingFragment;
import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.CentralOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.viewmodels.OptionSelectorViewModel;
import br.com.dorsatra.taxi.drivermachine.viewmodels.OptionSelectorViewModelFactory;

public class CadastroEtapaListaCentraisActivity extends CadastroBaseActivity {

    private OptionSelectorViewModel<CentralOptionSelectorItem> viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        // The factory receives the item class so the ViewModel is built for
        // CentralOptionSelectorItem; because it is scoped to this activity, options and selection
        // persist across configuration changes.
        viewModel = new ViewModelProvider(this, new OptionSelectorViewModelFactory<>(CentralOptionSelectorItem.class)).get(OptionSelectorViewModel.class);
        // Options are rebuilt only when missing or when their count no longer matches
        // grupo_bandeiras, so an existing selection survives recreation. Example: 3 stored options
        // and 3 groups keep the old array; 3 options and 4 groups build a new one.
        if (viewModel.getOptions() == null || viewModel.getOptions().length != (getObterDadosCadastroJson().getGrupo_bandeiras().length)) {
            CentralOptionSelectorItem[] centraisArray = new CentralOptionSelectorItem[(getObterDadosCadastroJson().getGrupo_bandeiras().length)];
            boolean foiPrimeiro = true;
            for (int i = 0; i < centraisArray.length; i++) {
                ObterDadosCadastroObj.ObterDadosCadastroJson.GrupoBandeira grupoBandeira = getObterDadosCadastroJson().getGrupo_bandeiras()[i];
                CentralOptionSelectorItem oso = new CentralOptionSelectorItem(grupoBandeira);
                // Only the first item (i == 0) can be preselected, and only when location
                // permissions are granted.
                if (foiPrimeiro && ManagerUtil.hasLocationPermissions(CadastroEtapaListaCentraisActivity.this, false)) {
                    oso.setSelected(true);
                }
                centraisArray[i] = oso;
                foiPrimeiro = false;
            }
            viewModel.setOptions(centraisArray);
        }
        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();
        // The action button follows the selection: enabled while an option is selected, disabled
        // when it becomes null.
        viewModel.getOptionSelected().observe(this, selectedOption -> {
            setBtnActionEnabled(selectedOption != null);
        });
        setDescricao(getString(R.string.descricaoSelecaoCentral));
        carregarCenterFragment(new OptionSelectorWithSearchingFragment());
    }

    @Override
    protected void salvarDados() {
        // With no selection nothing is written, so any id stored earlier is left as is.
        if (viewModel.getOptionSelected().getValue() != null) {
            // The group id is stored in its String form.
            getCadTaxiObj().setBandeiraSelecionadaId(String.valueOf(viewModel.getOptionSelected().getValue().getGrupoBandeira().getId()));
        }
    }

    @Override
    protected void carregarDados() {

    }

    @Override
    public @Nullable
    CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_LISTA_CENTRAIS;
    }
}
