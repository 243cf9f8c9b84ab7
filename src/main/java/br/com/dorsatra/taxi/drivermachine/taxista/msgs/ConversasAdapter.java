/*
 * Feeds the conversation ListView from a Conversa array. Each row shows the subject and an
 * unread-count badge, and a ViewHolder kept in the row's tag is reused on recycling.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.msgs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.Conversa;

public class ConversasAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
    private Conversa[] lista;
    
	public ConversasAdapter(Context context, Conversa[] lista) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.lista = lista;
	}

	@Override
	public int getCount() {
		return lista.length;
	}

	@Override
	public Object getItem(int position) {
		return lista[position];
	}

	@Override
	public long getItemId(int position) {
		// The row id is the conversation's string id parsed as a long, so "42" becomes 42.
		return Long.parseLong(lista[position].id);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.conversas_taxista_row, parent, false);
			holder = new ViewHolder();
			
			holder.txtConversa = convertView.findViewById(R.id.txtConversa);
			holder.txtNaoLidos = convertView.findViewById(R.id.txtNaoLidos);
			
			// The holder rides on the view's tag, so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Conversa itemObj = (Conversa) getItem(position);
		
		holder.txtConversa.setText(itemObj.assunto);
		
		// A count of exactly "0" hides the badge with INVISIBLE, which keeps its space in the row.
		// Any other value, such as "3", is shown. Both branches set visibility because a recycled
		// row may arrive hidden.
		if ("0".equals(itemObj.nao_lidas)) {
			holder.txtNaoLidos.setVisibility(View.INVISIBLE);
		} else {
			holder.txtNaoLidos.setText(itemObj.nao_lidas);
			holder.txtNaoLidos.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView txtConversa;
		public TextView txtNaoLidos;
	}
	
}
