package br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs;

/**
 * A vehicle colour: its name and its code as the registration data gives it ("#FFFFFF").
 */
public class CorOptionSelectorItem extends OptionSelectorItem {

    private final String cor;
    private final String hexadecimal;

    public CorOptionSelectorItem(String cor, String hexadecimal) {
        this.cor = cor;
        this.hexadecimal = hexadecimal;
    }

    public String getHexadecimal() {
        return hexadecimal;
    }

    public String getHexadecimalWithoutHash() {
        return hexadecimal.replace("#", "");
    }

    @Override
    public String getOptionTitle() {
        return cor;
    }
}
