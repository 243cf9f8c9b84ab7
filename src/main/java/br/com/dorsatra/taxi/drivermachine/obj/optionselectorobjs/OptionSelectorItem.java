package br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs;

/**
 * One choice in an option list: the title shown and whether it is the chosen one.
 */
public abstract class OptionSelectorItem {

    private boolean selected;

    public abstract String getOptionTitle();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Told of the option picked and its position in the list shown.
     */
    public interface OnItemClickListener {
        void onItemSelected(OptionSelectorItem item, int position);
    }
}
