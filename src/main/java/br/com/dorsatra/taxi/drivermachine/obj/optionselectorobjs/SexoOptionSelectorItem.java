/*
 * Wraps a SexoEnum as a list choice whose title is resolved once, at construction.
 */
package br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs;

import android.content.Context;

import br.com.dorsatra.taxi.drivermachine.obj.enumerator.SexoEnum;

/**
 * A gender option, titled by its description in the given context's language.
 */
public class SexoOptionSelectorItem extends OptionSelectorItem {

    private final SexoEnum sexo;
    private final String titulo;

    public SexoOptionSelectorItem(Context context, SexoEnum sexo) {
        this.sexo = sexo;
        // The context is not kept, so a language change after this point leaves the stored title
        // unchanged.
        this.titulo = sexo.getDescription(context);
    }

    public SexoEnum getSexo() {
        return sexo;
    }

    @Override
    public String getOptionTitle() {
        return titulo;
    }
}
