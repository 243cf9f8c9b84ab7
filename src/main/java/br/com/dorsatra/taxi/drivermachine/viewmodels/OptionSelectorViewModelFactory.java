/*
 * Builds OptionSelectorViewModel instances for a ViewModelProvider, passing on the item class
 * given at construction. The no-argument constructor uses the OptionSelectorItem base class.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

public class OptionSelectorViewModelFactory<I extends OptionSelectorItem> implements ViewModelProvider.Factory {

    private final Class<I> optionSelectorItemClass;

    public OptionSelectorViewModelFactory() {
        this.optionSelectorItemClass = (Class<I>) OptionSelectorItem.class;
    }

    public OptionSelectorViewModelFactory(Class<I> optionSelectorItemClass) {
        this.optionSelectorItemClass = optionSelectorItemClass;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new OptionSelectorViewModel<>(optionSelectorItemClass);
    }
}
