/*
 * Wraps one Veiculo from the registration data as a list choice. The title is the vehicle's nome,
 * read on each call, and getVeiculo returns the wrapped object.
 */
package br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs;

import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj;

/**
 * A vehicle type of the registration data (car, motorcycle...), shown by its name.
 */
public class VeiculoOptionSelectorItem extends OptionSelectorItem {

    private final ObterDadosCadastroObj.ObterDadosCadastroJson.Veiculo veiculo;

    public VeiculoOptionSelectorItem(ObterDadosCadastroObj.ObterDadosCadastroJson.Veiculo veiculo) {
        this.veiculo = veiculo;
    }

    public ObterDadosCadastroObj.ObterDadosCadastroJson.Veiculo getVeiculo() {
        return veiculo;
    }

    @Override
    public String getOptionTitle() {
        // Null if the reply gave the vehicle no nome.
        return veiculo.getNome();
    }
}
