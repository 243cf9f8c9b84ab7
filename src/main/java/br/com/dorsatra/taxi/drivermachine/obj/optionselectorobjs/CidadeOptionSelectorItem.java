/*
 * Wraps one parsed CidadeJson as a list choice. The title is read from it on each call, and
 * getCidadeJson returns the same object.
 */
package br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs;

import br.com.dorsatra.taxi.drivermachine.obj.json.CidadeObj;

/**
 * A city of the chosen state, titled by its name.
 */
public class CidadeOptionSelectorItem extends OptionSelectorItem {

    private final CidadeObj.CidadeJson cidadeJson;

    public CidadeOptionSelectorItem(CidadeObj.CidadeJson cidadeJson) {
        this.cidadeJson = cidadeJson;
    }

    public CidadeObj.CidadeJson getCidadeJson() {
        return cidadeJson;
    }

    @Override
    public String getOptionTitle() {
        // A null cidadeJson fails here, not in the constructor.
        return cidadeJson.getNome();
    }
}
