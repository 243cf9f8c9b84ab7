/*
 * Sends the wizard's registration to taxista/salvarCadastro. enviar keeps a
 * SalvarCadastroTaxistaObj; prepareToSend reads user_id and id from it and every other value from
 * the CadTaxiObj it carries, each under a fixed parameter name. The reply is parsed into the same
 * type and replaces the stored request, and getProgressMessage is overridden with the
 * enviandoCadastro text.
 */
package br.com.dorsatra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.DefaultObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.SalvarCadastroTaxistaObj;
import br.com.dorsatra.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.dorsatra.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.dorsatra.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sends the registration filled in the wizard: a new driver's, with the central chosen and the
 * terms accepted, or the changes to a driver's (id). The photos go apart, through
 * SalvarFotoService.
 */
public class SalvarCadastroTaxistaService extends CoreCommOkHttp {

    private static final String URL = "taxista/salvarCadastro";

    private SalvarCadastroTaxistaObj objeto;

    public SalvarCadastroTaxistaService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        // Read from resources at call time, so the text follows the device language.
        return ctx.getResources().getString(R.string.enviandoCadastro);
    }

    @Override
    protected Serializable prepareToReceive(String jsonResponse) {
        objeto = (new Gson()).fromJson(jsonResponse, SalvarCadastroTaxistaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        // getCadastro must return a filled CadTaxiObj, since it is dereferenced for every value
        // below.
        CadTaxiObj cad = objeto.getCadastro();

        addParam(params, "user_id", objeto.getUser_id());
        addParam(params, "id", objeto.getId());
        addParam(params, "grupo_bandeira_id", cad.getBandeiraSelecionadaId());
        addParam(params, "termos_uso_id", cad.getTermosUsoId());
        addParam(params, "politica_privacidade_id", cad.getPoliticaPrivacidadeId());
        addParam(params, "nome", cad.getNomeCompleto());
        addParam(params, "email", cad.getEmail());
        addParam(params, "cpf", cad.getCpf());
        addParam(params, "telefone", cad.getTelefone());
        // Locale.US makes the digits and pattern letters independent of the device language,
        // giving a four-digit year, two-digit month and two-digit day joined by hyphens. A null
        // birth date cannot be formatted, so it must be set before sending.
        addParam(params, "data_nascimento", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cad.getDataNascimento()));
        // Sends the enum's getData value rather than its name. sexo must be set, since it is
        // dereferenced here.
        addParam(params, "sexo", cad.getSexo().getData());
        addParam(params, "cep", cad.getCep());
        addParam(params, "endereco", cad.getEndereco());
        addParam(params, "numero_endereco", cad.getNumero_endereco());
        addParam(params, "complemento", cad.getComplemento());
        addParam(params, "bairro", cad.getBairro());
        addParam(params, "cidade", cad.getCidade());
        addParam(params, "cidade_id", cad.getCidade_id());
        addParam(params, "uf", cad.getUf());
        // Passed as an int and boxed here, so the value is 0 rather than null when the wizard
        // never set a vehicle type.
        addParam(params, "veiculo_tipo_id", cad.getVeiculo_tipo_id());
        addParam(params, "cor_veiculo", cad.getCorVeiculo());
        addParam(params, "modelo", cad.getModelo());
        addParam(params, "ano_modelo", cad.getAnoModelo());
        addParam(params, "numero_cnh", cad.getNumero_cnh());
        addParam(params, "placa", cad.getPlaca());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        objeto = (SalvarCadastroTaxistaObj) obj;
        return super.enviar();
    }
}
