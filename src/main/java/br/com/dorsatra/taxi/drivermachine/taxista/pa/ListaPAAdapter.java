/*
 * Feeds an ExpandableListView with group rows taken from a list of labels and child rows taken
 * from a map from each label to its entries, both built by ListaPAActivity. Group rows show the
 * label. Child rows show the entry's name and its getTaxistas value. The adapter keeps the
 * caller's list and map as given. Every label in the list must have a list in the map, or the
 * child lookups fail.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.pa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilasObj;

import java.util.HashMap;
import java.util.List;

public class ListaPAAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;

    private List<String> listDataHeader;
    private HashMap<String, List<ListaFilasObj.FilaJson>> listDataChild;

    public ListaPAAdapter(Context context, List<String> listDataHeader, HashMap<String, List<ListaFilasObj.FilaJson>> listDataChild) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group position picks the label, and the label picks the child list.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child ID is the entry's getId value converted to a long.
        return Long.valueOf(((ListaFilasObj.FilaJson) getChild(groupPosition, childPosition)).getId());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled. The holder saved in the view's tag avoids repeating findViewById for
        // the two text fields.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lista_pa_row, parent, false);

            holder = new ViewHolder();
            holder.texto = convertView.findViewById(R.id.txtPA);
            holder.carros = convertView.findViewById(R.id.txtQtdCarros);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ListaFilasObj.FilaJson pa = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
        holder.texto.setText(pa.getNome());
        // The second column shows the value from getTaxistas.
        holder.carros.setText(pa.getTaxistas());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group ID is just the position.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lista_pa_group_row, parent, false);
        }

        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        String headerTitle = (String) this.getGroup(groupPosition);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are not promised to stay with the same item after the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the name and count views of one child row.
     */
    private static class ViewHolder {
        TextView texto;
        TextView carros;
    }
}
