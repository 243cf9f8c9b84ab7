/*
 * Binds colour options in a selection list: after the base adapter binds a row, it shows the image
 * container and paints a circle in the item's hex colour, using an outlined circle instead when
 * the colour is white.
 */
package br.com.dorsatra.taxi.drivermachine;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.CorOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link OptionSelectorItem}.
 */
public class CorSelectorItemRecyclerViewAdapter extends OptionSelectorItemRecyclerViewAdapter {

    public CorSelectorItemRecyclerViewAdapter(int layoutId, List<CorOptionSelectorItem> items, OptionSelectorItem.OnItemClickListener listener) {
        super(layoutId, items, listener);
    }

    public CorSelectorItemRecyclerViewAdapter(List<CorOptionSelectorItem> items, OptionSelectorItem.OnItemClickListener listener) {
        super(items, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The cast relies on mValues holding the CorOptionSelectorItem entries passed to the
        // constructors; any other item type there would throw ClassCastException.
        CorOptionSelectorItem optionSelectorItem =
                (CorOptionSelectorItem) this.mValues.get(position);

        holder.layImgContainer.setVisibility(View.VISIBLE);
        // The comparison ignores case, so "#ffffff" also gets the outlined circle, but it is an
        // exact string match, so forms such as "#FFFFFFFF" go to the filled branch.
        if ("#FFFFFF".equalsIgnoreCase(optionSelectorItem.getHexadecimal())) {
            holder.imgItem.setBackgroundResource(R.drawable.ic_circle_color_selection_outlined);
        }
        else {
            // SRC_ATOP tints only the drawable's opaque pixels with the colour, so "#FF0000" gives
            // a red circle; Color.parseColor throws IllegalArgumentException for strings that are
            // not #RRGGBB or #AARRGGBB.
            Drawable drawable = ResourcesCompat.getDrawable(
                    holder.mView.getResources(), R.drawable.ic_circle_color_selection_filled, null);
            if (drawable != null) {
                drawable.setColorFilter(
                        Color.parseColor(optionSelectorItem.getHexadecimal()), PorterDuff.Mode.SRC_ATOP);
            }

            // If the resource could not be loaded, setBackground(null) leaves the image with no
            // background.
            holder.imgItem.setBackground(drawable);
        }
    }
}
