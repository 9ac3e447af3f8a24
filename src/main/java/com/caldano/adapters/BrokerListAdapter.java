/*
 * Shows each string in a list as one row of a ListView; an item is split on '~' and its two parts
 * are drawn swapped in a single TextView. Rows are recycled: a BrokerViewHolder is built once per
 * new row view, kept as that view's tag, and fetched back when Android passes the view in again.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.FenroTro.R;

import java.util.ArrayList;

public class BrokerListAdapter extends BaseAdapter {

	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Used only in getView, to get the LayoutInflater system service.
	 */
	private Context context;

	public BrokerListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		BrokerViewHolder holder;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder is stored as the tag; otherwise the tag set here earlier is read back.
		if (convertView == null) {
			holder = new BrokerViewHolder();
			convertView = inflater.inflate(R.layout.broker_list_tem, parent,
					false);

			holder.codeText = (TextView) convertView
					.findViewById(R.id.broker_code);
			convertView.setTag(holder);
		} else {
			holder = (BrokerViewHolder) convertView.getTag();
		}
		// Items are stored as "first~second" and shown as "second  first"
		String split[] = items.get(position).split("~");
		// Each item must hold at least one '~'; with none, split has a single element and split[1]
		// throws ArrayIndexOutOfBoundsException.
		holder.codeText.setText(split[1] + "  " + split[0]);
		return convertView;
	}

	class BrokerViewHolder {
		TextView codeText;
	}
}
