/*
 * Adapts one of three queue-entry array types to a single row layout showing position and name.
 * Each public constructor sets exactly one array. getCount, getItem and getView branch on
 * whichever array is non-null, checking PA, then area, then fila. Only fila rows also get a
 * background colour from their locked state.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.pa;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaAreaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaFilaAreaObj;
import br.com.dorsatra.taxi.drivermachine.obj.json.ListaFilaPAObj;

public class DetalhesFilaAdapter extends BaseAdapter {
	
	protected LayoutInflater mInflater;
	
	private ListaFilaAreaObj.FilaArea[] listaArea = null;
	private ListaFilaPAObj.FilaPA[] listaPA = null;
	private ListaFilaFilaAreaObj.FilaFilaArea[] listaFila = null;
	
	
	/**
	 * Only fetches the inflater; the public constructors chain here and then set their one array.
	 */
	protected DetalhesFilaAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public DetalhesFilaAdapter(Context context, ListaFilaAreaObj.FilaArea[] lista) {
		this(context);
		listaArea = lista;
	}
	
	public DetalhesFilaAdapter(Context context, ListaFilaPAObj.FilaPA[] lista) {
		this(context);
		listaPA = lista;
	}
	
	public DetalhesFilaAdapter(Context context, ListaFilaFilaAreaObj.FilaFilaArea[] lista) {
		this(context);
		listaFila = lista;
	}

	@Override
	public int getCount() {
		int resp = 0;
		
		if (listaPA != null) {
			resp = listaPA.length;
		} else if (listaArea != null) {
			resp = listaArea.length;
		} else if (listaFila != null) {
			resp = listaFila.length;
		}
		
		return resp;
	}

	@Override
	public Object getItem(int position) {
		// With no array set, the default result is the boxed integer 0.
		Object resp = 0;
		
		if (listaPA != null) {
			resp = listaPA[position];
		} else if (listaArea != null) {
			resp = listaArea[position];
		} else if (listaFila != null) {
			resp = listaFila[position];
		}
		
		return resp;
	}

	@Override
	public long getItemId(int position) {
		// Items carry no id of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused, but its three views are looked up again on every call.
		View row = convertView;
		if (row == null) {
			row = mInflater.inflate(R.layout.lista_detalhe_pa_row, parent, false);
		}
		
		TextView txtPosicao = row.findViewById(R.id.txtPosicaoFila);
		TextView txtNome = row.findViewById(R.id.txtNome);
		View fundo = row.findViewById(R.id.layBackground);
		
		if (listaPA != null) {
			ListaFilaPAObj.FilaPA item = listaPA[position];
			// The position gets an ordinal sign appended, so 3 shows as "3º".
			txtPosicao.setText(item.pos + "º");
			txtNome.setText(item.nome);
			
		} else if (listaArea != null) {
			ListaFilaAreaObj.FilaArea item = listaArea[position];
			txtPosicao.setText(item.pos + "º");
			txtNome.setText(item.nome);
			
		} else if (listaFila != null) {
			ListaFilaFilaAreaObj.FilaFilaArea item = listaFila[position];
			txtPosicao.setText(item.pos + "º");
			txtNome.setText(item.nome);
			
			// Itens não travados ficam com fundo branco
			if (!item.getTravado()) {
				fundo.setBackgroundColor(Color.WHITE);
			} else {
				fundo.setBackgroundResource(R.color.fila_travada);
			}
		}
		
		return row;
	}

}
