/*
 * Wraps one GrupoBandeira from the registration data as a list choice. The choice is titled by the
 * group's nome, and getGrupoBandeira hands the wrapped group back once it is selected.
 */
package br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs;

import br.com.dorsatra.taxi.drivermachine.obj.json.ObterDadosCadastroObj;

/**
 * A central (group of bandeiras) the new driver can register with.
 */
public class CentralOptionSelectorItem extends OptionSelectorItem {

    private final ObterDadosCadastroObj.ObterDadosCadastroJson.GrupoBandeira grupoBandeira;

    public CentralOptionSelectorItem(ObterDadosCadastroObj.ObterDadosCadastroJson.GrupoBandeira grupoBandeira) {
        this.grupoBandeira = grupoBandeira;
    }

    public ObterDadosCadastroObj.ObterDadosCadastroJson.GrupoBandeira getGrupoBandeira() {
        return grupoBandeira;
    }

    @Override
    public String getOptionTitle() {
        // Throws NullPointerException if the constructor was given null.
        return grupoBandeira.getNome();
    }
}
