/*
 * Drives an address form, owning a CadastroEnderecoFields instance and the option lists for states
 * and cities. Text watchers handed to the view format the CEP. 300 ms after typing stops, they
 * query ViaCepService and fill street, neighborhood, state and city. State and city are set only
 * through setEstadoCidade, which matches the state against opcoesUF, loads that state's cities
 * through EnderecoUtil, and then picks the city and its id. Loading progress is published as
 * LiveData flags, and focus listeners force validation errors to show when a field is left.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel;

import android.app.Application;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.enumerator.MaskEnum;
import br.com.dorsatra.taxi.drivermachine.obj.json.CidadeObj;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.CidadeOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.EstadoOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;
import br.com.dorsatra.taxi.drivermachine.servico.externalservices.ViaCepService.ViaCepObj;
import br.com.dorsatra.taxi.drivermachine.servico.externalservices.ViaCepService.ViaCepService;
import br.com.dorsatra.taxi.drivermachine.textwatchers.DoActionAfterStopTypingTextWatcher;
import br.com.dorsatra.taxi.drivermachine.textwatchers.MaskWeakEditTextReferenceTextWatcher;
import br.com.dorsatra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;
import br.com.dorsatra.taxi.drivermachine.util.EnderecoUtil;
import br.com.dorsatra.taxi.drivermachine.util.Util;
import br.com.dorsatra.taxi.drivermachine.util.ValidatorUtil;
import br.com.dorsatra.taxi.drivermachine.viewmodels.CadastroBaseViewModel;

public class CadastroEnderecoViewModel extends CadastroBaseViewModel {

    /**
     * Performs the remote CEP lookup; used only by the stop-typing watcher.
     */
    private ViaCepService viaCepService = new ViaCepService();
    /**
     * Two-letter state code matched by setEstadoCidade, or null when no option matched.
     */
    private String ufSelecionada;

    /**
     * Applies MaskEnum.CEP formatting to the text as the user types.
     */
    private final WeakEditTextWatcherInstantiator cepTextWatcherInstantiator =
            weakEditTextReference -> new MaskWeakEditTextReferenceTextWatcher(weakEditTextReference, MaskEnum.CEP);

    // Looks up the address for a valid CEP once the user stops typing
    private final WeakEditTextWatcherInstantiator cepLoadEnderecoTextWatcherInstantiator =
            weakEditTextReference -> new DoActionAfterStopTypingTextWatcher(
                    weakEditTextReference,
                    300,
                    rawText -> {
                        // Only a CEP accepted by ValidatorUtil.validaCEP is sent to the service,
                        // so partial input triggers no request.
                        if (ValidatorUtil.validaCEP(rawText)) {
                            viaCepService.obterDadosPorCep(rawText, new ViaCepService.ViaCepServiceCallback() {
                                @Override
                                public void onSuccess(ViaCepObj obj) {
                                    // Both callbacks lower loadingEnderecoData, so the flag
                                    // returns to false on success or error.
                                    loadingEnderecoData.setValue(false);
                                    endereco.setEndereco(obj.getLogradouro());
                                    endereco.setBairro(obj.getBairro());
                                    // State and city are not written directly, because
                                    // setEstadoCidade must match them against the loaded options
                                    // to find the city id.
                                    setEstadoCidade(obj.getUf(), obj.getLocalidade());
                                }

                                @Override
                                public void onError() {
                                    loadingEnderecoData.setValue(false);
                                }
                            });
                            // Raised after the request is issued; the callbacks above lower it
                            // again.
                            this.loadingEnderecoData.setValue(true);
                        }

                    });


    /**
     * Package-private and shared with the watcher lambdas; every form write in this class goes
     * through this instance.
     */
    CadastroEnderecoFields endereco = new CadastroEnderecoFields();

    /**
     * Built from whatever UF list EnderecoUtil holds at construction time; loadUFS rebuilds it
     * once the list is ready.
     */
    private EstadoOptionSelectorItem[] opcoesUF = getListOpcoesUF();
    /**
     * Empty until loadCidades finishes for a state, so the city matching in setEstadoCidade
     * depends on that load.
     */
    private CidadeOptionSelectorItem[] opcoesCidade = new CidadeOptionSelectorItem[]{};

    private MutableLiveData<Boolean> loadingUFs = new MutableLiveData<>(false);
    private MutableLiveData<Boolean> loadingCidades = new MutableLiveData<>(false);
    MutableLiveData<Boolean> loadingEnderecoData = new MutableLiveData<>(false);

    private View.OnFocusChangeListener onFocusCEP;
    private View.OnFocusChangeListener onFocusEndereco;
    private View.OnFocusChangeListener onFocusBairro;
    private View.OnFocusChangeListener onFocusCidade;
    private View.OnFocusChangeListener onFocusEstado;

    public CadastroEnderecoViewModel(@NonNull Application application) {
        super(application);

        // Each listener checks its field only when the field loses focus, passing true so the
        // error is shown then rather than while the user is typing.
        onFocusCEP = (view, hasFocus) -> {
            if (!hasFocus) {
                endereco.isCEPValid(true);
            }
        };

        onFocusEndereco = (view, hasFocus) -> {
            if (!hasFocus) {
                endereco.isEnderecoValid(true);
            }
        };

        onFocusBairro = (view, hasFocus) -> {
            if (!hasFocus)
                endereco.isBairroValid(true);
        };

        onFocusCidade = (view, hasFocus) -> {
            if (!hasFocus)
                endereco.isCidadeValid(true);
        };

        onFocusEstado = (view, hasFocus) -> {
            if (!hasFocus)
                endereco.isEstadoValid(true);
        };
    }

    public CadastroEnderecoFields getEndereco() {
        return endereco;
    }

    public View.OnFocusChangeListener getOnFocusCEP() {
        return onFocusCEP;
    }

    public View.OnFocusChangeListener getOnFocusEndereco() {
        return onFocusEndereco;
    }

    public View.OnFocusChangeListener getOnFocusBairro() {
        return onFocusBairro;
    }

    public View.OnFocusChangeListener getOnFocusCidade() {
        return onFocusCidade;
    }

    public View.OnFocusChangeListener getOnFocusEstado() {
        return onFocusEstado;
    }

    /**
     * Raises loadingUFs and asks EnderecoUtil to fill the state list. On completion it rebuilds
     * opcoesUF and lowers the flag.
     */
    public void loadUFS() {
        loadingUFs.setValue(true);

        Runnable afterCompletedAction = () -> {
            opcoesUF = getListOpcoesUF();
            loadingUFs.setValue(false);
        };

        var task = EnderecoUtil.setListaUFs(getApplication().getApplicationContext(), true, (result, data) -> afterCompletedAction.run());

        // No task started: the list is already available
        if (task == null)
            afterCompletedAction.run();
    }

    /**
     * A state shorter than two characters is ignored entirely: no loading flag, no toast, and the
     * callback is never called. Longer values are cut to their first two characters, so "SPX"
     * loads the cities of "SP".
     */
    private void loadCidades(@NonNull String uf, boolean showLoadingMessage, ICallback callback) {
        if (uf.length() >= 2) {
            if (showLoadingMessage) loadingCidades.setValue(true);

            String ufCode = uf.substring(0, 2);

            Runnable afterCompletedAction = () -> {
                opcoesCidade = getListOpcoesCidade(ufCode);
                // An empty list after loading is reported to the user with the erroCarregarCidades
                // toast.
                if (opcoesCidade.length <= 0)
                    Toast.makeText(getApplication().getApplicationContext(), R.string.erroCarregarCidades, Toast.LENGTH_LONG).show();

                if (showLoadingMessage)
                    loadingCidades.setValue(false);

                // The callback receives null for both arguments; setEstadoCidade, its only caller
                // here, uses it just as a completion signal.
                if (callback != null)
                    callback.callback(null, null);
            };

            // A null task means no asynchronous work was started, so completion runs right away.
            var task = EnderecoUtil.setCidadesFromUF(getApplication().getApplicationContext(), ufCode, (result, data) -> afterCompletedAction.run());
            if (task == null) {
                afterCompletedAction.run();
            }
        }
    }

    /**
     * Public entry point: skips empty input, always shows the loading indicator, and passes no
     * completion callback.
     */
    public void loadCidades(@NonNull String uf) {
        if (!Util.ehVazio(uf))
            loadCidades(uf, true, null);
    }


    private EstadoOptionSelectorItem[] getListOpcoesUF() {
        String[] arrayUF = EnderecoUtil.getStringArrayUFs();
        EstadoOptionSelectorItem[] optionItems = new EstadoOptionSelectorItem[arrayUF.length];
        for (int i = 0; i < arrayUF.length; i++)
            optionItems[i] = new EstadoOptionSelectorItem(arrayUF[i]);

        return optionItems;
    }

    /**
     * A null lookup becomes an empty array, which loadCidades then reports with the error toast.
     */
    private CidadeOptionSelectorItem[] getListOpcoesCidade(String uf) {
        CidadeObj.CidadeJson[] cidades = EnderecoUtil.getCidadesFromUF(uf);
        if (cidades == null) {
            return new CidadeOptionSelectorItem[0];
        }
        CidadeOptionSelectorItem[] opt = new CidadeOptionSelectorItem[cidades.length];
        for (int i = 0; i < cidades.length; i++)
            opt[i] = new CidadeOptionSelectorItem(cidades[i]);
        return opt;
    }

    public LiveData<Boolean> getLoadingUFs() {
        return loadingUFs;
    }

    public LiveData<Boolean> getLoadingCidades() {
        return loadingCidades;
    }

    public LiveData<Boolean> getLoadingEnderecoData() {
        return loadingEnderecoData;
    }

    public CidadeOptionSelectorItem[] getOpcoesCidade() {
        return opcoesCidade;
    }

    public EstadoOptionSelectorItem[] getOpcoesUF() {
        return opcoesUF;
    }

    public String getUfSelecionada() {
        return ufSelecionada;
    }

    public void setUfSelecionada(String ufSelecionada) {
        this.ufSelecionada = ufSelecionada;
    }

    /**
     * Clears state, city, city id and the selected UF first, so input that fails to match leaves
     * the form empty rather than stale. It requires a non-empty city and a state of at least two
     * characters. For example, "sp" becomes "SP" and matches an option whose title starts with
     * "sp" in any case.
     */
    public void setEstadoCidade(String uf, String cidade) {
        endereco.setEstado(null);
        endereco.setCidade(null);
        endereco.setCidadeId(null);
        setUfSelecionada(null);
        if (!Util.ehVazio(uf) && uf.length() >= 2 && !Util.ehVazio(cidade)) {
            uf = uf.substring(0, 2).toUpperCase();
            if (opcoesUF.length > 0) {
                // Every option is deselected and only the matching one is reselected, so the
                // selection follows the new state.
                for (EstadoOptionSelectorItem optUf : opcoesUF) {
                    optUf.setSelected(false);
                    if (optUf.getOptionTitle().substring(0, 2).equalsIgnoreCase(uf)) {
                        optUf.setSelected(true);
                        setUfSelecionada(uf);
                        endereco.setEstado(uf);

                        // Select the matching city once the state's cities are loaded
                        loadCidades(uf, true, (result, data) -> {
                            if (opcoesCidade.length > 0) {
                                for (CidadeOptionSelectorItem optCidade : opcoesCidade) {
                                    optCidade.setSelected(false);
                                    if (optCidade.getOptionTitle().equalsIgnoreCase(cidade)) {
                                        optCidade.setSelected(true);
                                        endereco.setCidade(cidade);
                                        endereco.setCidadeId(optCidade.getCidadeJson().getId());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns both CEP watcher factories, the mask first and the delayed lookup second, for the
     * view to instantiate on its text field.
     */
    public final WeakEditTextWatcherInstantiator[] getWeakEditTextWatcherInstantiators() {
        return new WeakEditTextWatcherInstantiator[]{cepTextWatcherInstantiator, cepLoadEnderecoTextWatcherInstantiator};
    }
}
