/*
 * Binds VeiculoOptionSelectorItem entries to rows that show a downloaded icon, a title, a divider
 * and a checkbox, and steers the list toward a single checked row. The lastChecked and
 * lastCheckedPos pair tracks that row. Binding an item already marked selected, or tapping a row,
 * unchecks and deselects the tracked row, records the new one and calls the listener. The Context
 * captured when holders are created is the one the icon download uses during binding.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.obj.optionselectorobjs.VeiculoOptionSelectorItem;
import br.com.dorsatra.taxi.drivermachine.taxista.tasks.DownloadImageTask.DownloadSVGImageTask;
import br.com.dorsatra.taxi.drivermachine.taxista.tasks.DownloadImageTask.DownloadSVGImageTaskParams;
import br.com.dorsatra.taxi.drivermachine.util.Util;

import java.util.Arrays;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link VeiculoOptionSelectorItem}.
 */

public class CadastroVeiculoItemRecyclerViewAdapter extends RecyclerView.Adapter<CadastroVeiculoItemRecyclerViewAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder exists;
     * while it is null, binding skips the icon.
     */
    private Context context;
    private final List<VeiculoOptionSelectorItem> mValues;
    private final OptionSelectorItem.OnItemClickListener mListener;

    /**
     * Checkbox of the row checked last, or null if none has been; together with lastCheckedPos,
     * which is -1 for none, it names the item to deselect when another one is chosen.
     */
    private CheckBox lastChecked = null;
    private int lastCheckedPos = -1;

    public CadastroVeiculoItemRecyclerViewAdapter(@NonNull List<VeiculoOptionSelectorItem> items, @NonNull OptionSelectorItem.OnItemClickListener listener) {
        mValues = items;
        this.mListener = listener;
    }

    public CadastroVeiculoItemRecyclerViewAdapter(@NonNull VeiculoOptionSelectorItem[] items, @NonNull OptionSelectorItem.OnItemClickListener listener) {
        // Arrays.asList gives a fixed-size list backed by the array, so the adapter works on the
        // same item objects the caller passed.
        mValues = Arrays.asList(items);
        this.mListener = listener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cadastro_lista_veiculo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        VeiculoOptionSelectorItem currentItem = mValues.get(holder.getAdapterPosition());

        if(this.context != null && !Util.ehVazio(currentItem.getVeiculo().getIcone_url())) {

            // 24dp rounded up to whole pixels: at density 2.625 that is 63px, and the same size is
            // used for both width and height.
            int widthPx = (int) Math.ceil(Util.convertDpToPx(this.context, 24));
            int heightPx = (int) Math.ceil(Util.convertDpToPx(this.context, 24));
            // Starts a DownloadSVGImageTask that renders the item's icon URL into this row's image
            // view at that size, with one fixed tint color for every row.
            new DownloadSVGImageTask(this.context, holder.imgItem).execute(
                    new DownloadSVGImageTaskParams(currentItem.getVeiculo().getIcone_url(), widthPx, heightPx, Color.parseColor("#2D94D9")));

        }

        holder.mItem = currentItem;
        holder.txtItemTitulo.setText(mValues.get(holder.getAdapterPosition()).getOptionTitle());

        // The divider is made visible first because holders are recycled; only the last item hides
        // it.
        holder.lineDivider.setVisibility(View.VISIBLE);
        if (holder.getAdapterPosition() == (mValues.size() - 1)) {
            holder.lineDivider.setVisibility(View.GONE);
        }

        boolean statusPosicaoAtual = mValues.get(holder.getAdapterPosition()).isSelected();
        holder.radioCheckbox.setChecked(statusPosicaoAtual);

        // An item already marked selected also moves the tracking and calls the listener during
        // binding, so this runs again each time that row is rebound, for example when it scrolls
        // back into view.
        if (statusPosicaoAtual) {
            if (lastChecked != null && lastCheckedPos != holder.getAdapterPosition()) {
                lastChecked.setChecked(false);
                mValues.get(lastCheckedPos).setSelected(false);
            }

            lastCheckedPos = holder.getAdapterPosition();
            lastChecked = holder.radioCheckbox;

            mListener.onItemSelected(holder.mItem, holder.getAdapterPosition());
        }

        // The checkbox is disabled so that it only shows state; changes come from the row click
        // below.
        holder.radioCheckbox.setEnabled(false);

        // A row tap selects this row, unchecks and deselects the one tracked before it, checks this
        // row's box (after the uncheck, as a recycled holder's box may be the tracked one), records
        // this one, then notifies the listener.
        holder.mView.setOnClickListener(view -> {
            CheckBox cb = holder.radioCheckbox;
            mValues.get(holder.getAdapterPosition()).setSelected(true);

            if (lastChecked != null && lastCheckedPos != holder.getAdapterPosition()) {
                lastChecked.setChecked(false);
                mValues.get(lastCheckedPos).setSelected(false);
            }

            cb.setChecked(true);
            lastChecked = cb;
            lastCheckedPos = holder.getAdapterPosition();

            mListener.onItemSelected(holder.mItem, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's child views once per holder; mItem is reassigned on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView imgItem;
        public final TextView txtItemTitulo;
        public final CheckBox radioCheckbox;
        public final View lineDivider;
        public VeiculoOptionSelectorItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgItem = view.findViewById(R.id.imgItem);
            txtItemTitulo = view.findViewById(R.id.txtItemTitulo);
            radioCheckbox = view.findViewById(R.id.radioCheckbox);
            lineDivider = view.findViewById(R.id.lineDivider);
        }
    }
}
