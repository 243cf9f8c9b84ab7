/*
 * Binding sets each row's title, check mark and divider from the item at that position. Each row's
 * click handler clears the selected flag on every item in the list, sets it on the tapped one and
 * rebinds all rows, so after any tap exactly one item is selected. The adapter keeps the list it
 * is given rather than a copy, and it changes the items' selected flags in place, so the caller
 * sees those changes.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that shows {@link OptionSelectorItem}s to pick one: a tap marks that
 * option alone as selected and tells the listener. The row layout (item_option_selector unless
 * another is given) holds layImgContainer with imgItem, txtItemTitulo, radioCheckbox and
 * lineDivider; the image is hidden unless a subclass shows it.
 */
public class OptionSelectorItemRecyclerViewAdapter extends RecyclerView.Adapter<OptionSelectorItemRecyclerViewAdapter.ViewHolder> {

    /**
     * Inflated for every row. Its views must carry the ids that ViewHolder looks up.
     */
    private final int layoutId;
    protected final List<? extends OptionSelectorItem> mValues;
    private final OptionSelectorItem.OnItemClickListener mListener;

    /**
     * The caller keeps ownership of items, but taps rewrite their selected flags.
     */
    public OptionSelectorItemRecyclerViewAdapter(@LayoutRes int layoutId, List<? extends OptionSelectorItem> items, OptionSelectorItem.OnItemClickListener listener) {
        this.layoutId = layoutId;
        this.mValues = items;
        this.mListener = listener;
    }

    public OptionSelectorItemRecyclerViewAdapter(List<? extends OptionSelectorItem> items, OptionSelectorItem.OnItemClickListener listener) {
        this(R.layout.item_option_selector, items, listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OptionSelectorItem item = mValues.get(position);
        holder.mItem = item;
        holder.txtItemTitulo.setText(item.getOptionTitle());
        holder.radioCheckbox.setChecked(item.isSelected());
        // No divider under the last row.
        holder.lineDivider.setVisibility(position == mValues.size() - 1 ? View.GONE : View.VISIBLE);

        // Set again on every bind, because recycled holders move between positions.
        holder.mView.setOnClickListener(v -> {
            // Read at click time rather than captured from position, since the row may have moved
            // after it was bound.
            int posicao = holder.getAdapterPosition();
            for (OptionSelectorItem opcao : mValues) {
                opcao.setSelected(false);
            }
            mValues.get(posicao).setSelected(true);
            // Rebinds every row, so the check mark on the previously selected row is cleared.
            notifyDataSetChanged();
            // The position is the index in this adapter's list, which may be a filtered subset.
            mListener.onItemSelected(mValues.get(posicao), posicao);
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View layImgContainer;
        public final ImageView imgItem;
        public final TextView txtItemTitulo;
        public final CompoundButton radioCheckbox;
        public final View lineDivider;
        public OptionSelectorItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            layImgContainer = view.findViewById(R.id.layImgContainer);
            imgItem = view.findViewById(R.id.imgItem);
            txtItemTitulo = view.findViewById(R.id.txtItemTitulo);
            radioCheckbox = view.findViewById(R.id.radioCheckbox);
            lineDivider = view.findViewById(R.id.lineDivider);
        }
    }
}
