/*
 * Turns the activity's message list into rows. It keeps the list it is given, so the activity's
 * edits show after notifyDataSetChanged. getView recycles rows through a ViewHolder stored in each
 * row's tag and aligns each row by whether the message is the driver's own.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.msgs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.MensagemJson;

import java.util.List;

/**
 * Rows of one conversation, in the order of the list it is given; the driver's own messages sit on
 * the right.
 */
public class MensagensAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MensagemJson> lista;

	public MensagensAdapter(Context context, List<MensagemJson> lista) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.lista = lista;
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id names a place in the list, not a message, and it shifts
		// when messages are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated and its three text views looked up once; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mensagens_taxista_row, parent, false);
			holder = new ViewHolder();

			holder.txtAutor = convertView.findViewById(R.id.txtAutor);
			holder.txtTexto = convertView.findViewById(R.id.txtTexto);
			holder.txtData = convertView.findViewById(R.id.txtData);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MensagemJson itemObj = lista.get(position);

		((LinearLayout) convertView).setGravity(itemObj.eu ? Gravity.END : Gravity.START);
		holder.txtAutor.setText(itemObj.au);
		holder.txtTexto.setText(itemObj.tx);
		holder.txtData.setText(itemObj.getDataStr());

		return convertView;
	}

	private static class ViewHolder {
		public TextView txtAutor;
		public TextView txtTexto;
		public TextView txtData;
	}
}
