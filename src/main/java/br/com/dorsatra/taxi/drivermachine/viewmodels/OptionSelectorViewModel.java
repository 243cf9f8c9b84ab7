/*
 * Holds a list of selectable items and the item last clicked, and exposes a click listener that
 * stores the clicked item as the observed selection.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

import java.lang.reflect.Array;

public class OptionSelectorViewModel<T extends OptionSelectorItem> extends ViewModel {

    private Class<? extends OptionSelectorItem> optionSelectorItemClass;
    private T[] options;
    private MutableLiveData<T> optionSelected;
    private OptionSelectorItem.OnItemClickListener mListener;

    public OptionSelectorViewModel() {
        optionSelectorItemClass = OptionSelectorItem.class;
        // Reflection creates a zero-length array of the item class, so options starts empty rather
        // than null.
        options = (T[]) Array.newInstance(optionSelectorItemClass, 0);
        optionSelected = new MutableLiveData<>(null);
        // The click position is ignored. The clicked item is cast to T and set as the selected
        // value, which notifies observers.
        mListener = (option, pos) -> {
            if (optionSelected != null) {
                optionSelected.setValue((T) option);
            }
        };
    }

    public OptionSelectorViewModel(Class<? extends OptionSelectorItem> clazz) {
        super();
        this.optionSelectorItemClass = clazz;
        options = (T[]) Array.newInstance(optionSelectorItemClass, 0);
        optionSelected = new MutableLiveData<>(null);
        mListener = (option, pos) -> {
            if (optionSelected != null) {
                optionSelected.setValue((T) option);
            }
        };
    }

    public T[] getOptions() {
        return options;
    }

    /**
     * The given array reference is kept as it is, and the current selection is not reset.
     */
    public void setOptions(T[] options) {
        this.options = options;
    }

    public LiveData<T> getOptionSelected() {
        return optionSelected;
    }

    public OptionSelectorItem.OnItemClickListener getOnItemClickListener() {
        return mListener;
    }
}
