package br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs;

/**
 * A state, titled as EnderecoUtil lists it: its two-letter code first ("SP - São Paulo").
 */
public class EstadoOptionSelectorItem extends OptionSelectorItem {

    private final String titulo;

    public EstadoOptionSelectorItem(String titulo) {
        this.titulo = titulo;
    }

    @Override
    public String getOptionTitle() {
        return titulo;
    }
}
