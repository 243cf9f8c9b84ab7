/*
 * Runs the vehicle step of the registration in two sub-steps: choosing a vehicle type
 * (SELECIONAR_VEICULO) and filling in the vehicle form (PREENCHER_FORMULARIO). onCreate fills two
 * activity-scoped ViewModels with color and vehicle-type options from the server registration
 * data. inicializarView then picks the starting sub-step, loads its fragment and registers
 * observers that turn the action button on or off. onClick and voltar move between sub-steps.
 * salvarDados copies ViewModel state into the shared CadTaxiObj, and carregarDados copies it back
 * in edit mode; both read subEtapaAtual, so that field must be set before they run.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.CadastroEtapaVeiculoEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj.ObterDadosCadastroJson;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.CorOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.VeiculoOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.viewmodels.OptionSelectorViewModel;
import br.com.dorsatra.taxi.drivermachine.viewmodels.OptionSelectorViewModelFactory;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModel;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModelFactory;

import java.util.HashMap;

/**
 * Shows one of two center fragments, chosen by subEtapaAtual; the base class handles header,
 * description, action button and navigation between registration steps.
 */
public class CadastroEtapaVeiculoActivity extends CadastroBaseActivity {
    //declaracao ViewModel
    private OptionSelectorViewModel<VeiculoOptionSelectorItem> veiculoOptionViewModel;
    private CadastroVeiculoViewModel cadastroVeiculoViewModel;

    /**
     * Maps a color's hexadecimal to its display name; carregarDados uses it to turn the hex saved
     * in CadTaxiObj back into a named color.
     */
    private HashMap<String, String> veiculoCoresMap;
    /**
     * Maps a vehicle type id to its server data; used to find the saved type's name and whether it
     * requires a color.
     */
    private HashMap<Integer, ObterDadosCadastroJson.Veiculo> veiculosMap;

    /**
     * True when the server offers more than one vehicle type; it decides whether the selection
     * sub-step is shown and whether going back from the form returns to it.
     */
    private boolean hasMultiplosVeiculos;
    /**
     * Current sub-step; onClick, voltar, salvarDados, carregarSubEtapa and both observers all
     * branch on it.
     */
    private CadastroEtapaVeiculoEnum subEtapaAtual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);

        ConfiguracaoTaxistaSetupObj configuracaoTaxistaSetupObj = getConfigSetupObj();
        // For example, 2 types gives true and selection is shown; 1 type gives false, so the form
        // opens directly with that type filled in.
        hasMultiplosVeiculos = getObterDadosCadastroJson().getVeiculos().length > 1;

        veiculoCoresMap = getObterDadosCadastroJson().getVeiculos_coresHexaToNomeMap();
        veiculosMap = getObterDadosCadastroJson().getVeiculosIdToVeiculosMap();

        //inicializa viewmodels
        CadastroVeiculoViewModelFactory cadastroVeiculoViewModelFactory = new CadastroVeiculoViewModelFactory(this.getApplication(), configuracaoTaxistaSetupObj.getMascaraPlaca());
        // Scoped to this activity, so the instance and its options survive recreation; the checks
        // below rebuild options only when they are missing.
        cadastroVeiculoViewModel = new ViewModelProvider(this, cadastroVeiculoViewModelFactory).get(CadastroVeiculoViewModel.class);

        OptionSelectorViewModelFactory optionSelectorViewModelFactory = new OptionSelectorViewModelFactory(VeiculoOptionSelectorItem.class);
        veiculoOptionViewModel = new ViewModelProvider(this, optionSelectorViewModelFactory).get(OptionSelectorViewModel.class);

        //adiciona opcoes de cor
        if(cadastroVeiculoViewModel.getOpcoesCor()==null || cadastroVeiculoViewModel.getOpcoesCor().length!=getObterDadosCadastroJson().getVeiculos_cores().length){
            // Runs only when the ViewModel has no colors or a different count from the server
            // list, so choices made before a recreation are kept.
            CorOptionSelectorItem[] corOptions = new CorOptionSelectorItem[getObterDadosCadastroJson().getVeiculos_cores().length];
            for(int i=0; i<corOptions.length; i++){
                ObterDadosCadastroJson.VeiculoCor veiculoCor = getObterDadosCadastroJson().getVeiculos_cores()[i];
                CorOptionSelectorItem veiculoCorOption = new CorOptionSelectorItem(veiculoCor.getCor(), veiculoCor.getHexadecimal());
                // In edit mode, preselects the color whose hex matches the saved one, ignoring
                // case.
                if(isEditMode()) veiculoCorOption.setSelected(veiculoCor.getHexadecimal().equalsIgnoreCase(getCadTaxiObj().getCorVeiculo()));
                corOptions[i] = veiculoCorOption;
            }
            cadastroVeiculoViewModel.setOpcoesCor(corOptions);
        }
        cadastroVeiculoViewModel.getIsEditActive().observe(this, isEditActive -> {
        });
        cadastroVeiculoViewModel.setIsEditMode(isEditMode());
        // Edit mode and the server flag for editing through the app are passed on to the
        // ViewModel.
        cadastroVeiculoViewModel.setIsEditAllowed(configuracaoTaxistaSetupObj.isPermite_alterar_cadastro_pelo_app());

        //adiciona opcoes de Tipo de Veiculo
        if(veiculoOptionViewModel.getOptions()==null || veiculoOptionViewModel.getOptions().length!=getObterDadosCadastroJson().getVeiculos().length){
            // Same guard as the colors: rebuilt only when empty or when the number of types
            // changed.
            VeiculoOptionSelectorItem[] veiculoOptions = new VeiculoOptionSelectorItem[getObterDadosCadastroJson().getVeiculos().length];
            boolean hasDef = false;
            for(int i=0; i<veiculoOptions.length; i++){
                ObterDadosCadastroJson.Veiculo veiculoTipo = getObterDadosCadastroJson().getVeiculos()[i];
                VeiculoOptionSelectorItem veiculoOption = new VeiculoOptionSelectorItem(veiculoTipo);
                // hasDef makes only the first item selected. With 3 types, item 0 starts selected
                // and items 1 and 2 do not.
                if(!hasDef) {
                    veiculoOption.setSelected(true);
                    hasDef = true;
                }
                veiculoOptions[i] = veiculoOption;
            }
            veiculoOptionViewModel.setOptions(veiculoOptions);
        }

        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        //com apenas um veiculo, nao ha necessidade de escolher (exceto em caso de edicao)
        if(isEditMode()){
            // A saved edit with no type id (0 or less) uses the same rule as a new registration;
            // otherwise it goes straight to the form.
            if(getCadTaxiObj().getVeiculo_tipo_id()<=0) setEtapaBasedOnNumeroDeVeiculos();
            else subEtapaAtual = CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO;
        }else{
            setEtapaBasedOnNumeroDeVeiculos();
        }

        // First load uses no animation; later transitions pass jaDeCarregar=false to get forward
        // or back animations.
        carregarSubEtapa(false, true);


        //set observers
        //monitora estado de botao - Tela Preencher Formulario
        cadastroVeiculoViewModel.getVeiculo().getValidFields().observe(this, valid -> {
            // Both observers stay active for the life of the activity, so each only acts on its
            // own sub-step; without the check, form validity would toggle the button while the
            // list is shown.
            if(subEtapaAtual==CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO){
                setBtnActionEnabled(valid);
            }
        });
        //monitora selecao de item - Tela Selecionar Veiculo
        veiculoOptionViewModel.getOptionSelected().observe(this, optionSelectorObj -> {
            if(subEtapaAtual==CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO) {
                setBtnActionEnabled(optionSelectorObj!=null);}
            }
        );
    }

    private void setEtapaBasedOnNumeroDeVeiculos(){
        // Selection is shown for several types and also for an empty list, which keeps the
        // options[0] access below from running on an empty array. With exactly one option, its id
        // is stored in CadTaxiObj because the user never picks it.
        if(hasMultiplosVeiculos || veiculoOptionViewModel.getOptions().length<=0) subEtapaAtual = CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO;
        else{
            //salva referencia de tipo de veiculo em campo (nao necessario selecionar)

            getCadTaxiObj().setVeiculo_tipo_id(veiculoOptionViewModel.getOptions()[0].getVeiculo().getId());

            subEtapaAtual = CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO;
        }
    }

    @Override
    public void onClick(View v) {
        // salvarDados runs before subEtapaAtual changes because it branches on the sub-step;
        // swapping the two lines would run the form branch and lose the selected type id.
        if(subEtapaAtual==CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO){
            //avancar para etapa de preencher formulario do veiculo
            salvarDados();

            subEtapaAtual = CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO;
            carregarSubEtapa(false, false);
        }else {

            // In the form sub-step the action button follows the base class flow.
            super.onClick(v);
        }
    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_VEICULO;
    }

    /**
     * Picks the fragment and the Runnable for the current sub-step, then loads it. voltandoEtapa
     * gives the back animation; otherwise jaDeCarregar gives no animation and false gives the
     * forward one.
     */
    public void carregarSubEtapa(boolean voltandoEtapa, boolean jaDeCarregar){
        //onInitialized - lida com referencia carregada
        Fragment fragment;
        Runnable onInitialized;

        if(subEtapaAtual==CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO){
            // The observers only react to value changes, so the button has to be set from the
            // current value when switching sub-steps.
            setBtnActionEnabled(veiculoOptionViewModel.getOptionSelected().getValue()!=null);

            fragment = new CadastroListaVeiculoFragment();
            onInitialized = () -> {
                loadHeader();
                setDescricao(getString(R.string.descricaoSelecaoVeiculo));
            };
        }else{
            // In edit mode, the form fields are refilled from CadTaxiObj each time the form is
            // shown.
            if(isEditMode()) carregarDados();
            setBtnActionEnabled(cadastroVeiculoViewModel.getVeiculo().getValidFields().getValue());
            fragment = new CadastroVeiculoFormularioFragment();
            onInitialized = () -> {
                //liga obrigatoriedade de campo Cor do Veiculo
                ObterDadosCadastroJson.Veiculo tipoVeiculo = veiculosMap.get(getCadTaxiObj().getVeiculo_tipo_id());
                if(tipoVeiculo!=null){
                    setHeader(tipoVeiculo.getNome());
                    cadastroVeiculoViewModel.getVeiculo().setIsCorRequired(tipoVeiculo.isExigir_cor());
                }
                setDescricao(null);
            };
        }

        if(voltandoEtapa) carregarCenterFragmentWithBackAnimation(fragment, onInitialized);
        else if(jaDeCarregar) carregarCenterFragment(fragment, onInitialized);
        else carregarCenterFragmentWithForwardAnimation(fragment, onInitialized);
    }

    @Override
    public void voltar() {
        // Going back from the form reopens the list only for a new registration with several
        // types; with one type the list was never shown, and edit mode uses the base class
        // behaviour.
        if(!isEditMode() && hasMultiplosVeiculos && subEtapaAtual==CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO){
            subEtapaAtual = CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO;
            carregarSubEtapa(true, false);
        }else{
            super.voltar();
        }
    }

    @Override
    protected void salvarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();
        // With nothing selected, the selection branch writes nothing.
        if(subEtapaAtual==CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO && veiculoOptionViewModel.getOptionSelected().getValue()!=null){
            //salva referencia de tipo de veiculo em campo
            cadTaxiObj.setVeiculo_tipo_id(veiculoOptionViewModel.getOptionSelected().getValue().getVeiculo().getId());

        }else if(subEtapaAtual==CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO){
            //salva referencia dos atributos do veiculo
            cadTaxiObj.setCorVeiculo(cadastroVeiculoViewModel.getVeiculo().getCorHexadecimal());
            cadTaxiObj.setModelo(cadastroVeiculoViewModel.getVeiculo().getModelo());
            cadTaxiObj.setAnoModelo(cadastroVeiculoViewModel.getVeiculo().getAno());
            cadTaxiObj.setNumero_cnh(cadastroVeiculoViewModel.getVeiculo().getCnh());
            cadTaxiObj.setPlaca(cadastroVeiculoViewModel.getVeiculo().getPlaca());
        }
    }

    @Override
    protected void carregarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        // Does nothing until a vehicle type id above 0 is saved.
        if(cadTaxiObj.getVeiculo_tipo_id()>0){
            ObterDadosCadastroJson.Veiculo tipoVeiculo = veiculosMap.get(cadTaxiObj.getVeiculo_tipo_id());

            if(tipoVeiculo!=null){
                cadastroVeiculoViewModel.getVeiculo().setIsCorRequired(tipoVeiculo.isExigir_cor());

                cadastroVeiculoViewModel.getVeiculo().setModelo(cadTaxiObj.getModelo());
                cadastroVeiculoViewModel.getVeiculo().setAno(cadTaxiObj.getAnoModelo());
                cadastroVeiculoViewModel.getVeiculo().setCnh(cadTaxiObj.getNumero_cnh());
                cadastroVeiculoViewModel.getVeiculo().setPlaca(cadTaxiObj.getPlaca());
                // The color is loaded only when a hex is saved; the name passed is whatever the
                // map holds for that hex, null if it is not there.
                if(!Util.ehVazio(cadTaxiObj.getCorVeiculo()) && veiculoCoresMap!=null) {
                    cadastroVeiculoViewModel.getVeiculo().setCorWithHexadecimal(veiculoCoresMap.get(cadTaxiObj.getCorVeiculo()),cadTaxiObj.getCorVeiculo());
                }
            }else{
                //caso nao seja possivel carregar dados do veiculo do taxista, repassa
                //erro e volta
                Toast.makeText(this, R.string.erroCarregarDadosVeiculos, Toast.LENGTH_SHORT).show();
                // voltar goes back to the list only for a new registration with several types;
                // otherwise it follows the base class.
                voltar();
            }
        }
    }
}
