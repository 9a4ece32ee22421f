/*
 * Shows a list of Client objects as rows that carry only the client name, using the constructor's
 * list for every count, item and row.
 */
package com.dormevo.pay.time.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.finance.library.adapter.BaseSettingsAdapter;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.bean.Client;

import java.util.List;

public final class ClientListAdapter extends BaseSettingsAdapter {

	/**
	 * Not copied: the count and the rows always read the caller's list as it stands when they are
	 * asked.
	 */
	private List<Client> clients;

	public ClientListAdapter(Context context, List<Client> clients) {
		super(context);
		this.clients = clients;
	}

	@Override
	public int getCount() {
		return clients.size();
	}

	@Override
	public Object getItem(int position) {
		return clients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClientViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// name view is cached in a holder tag; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.client_list_item, null);
			holder = new ClientViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.valClientName);
			convertView.setTag(holder);
		} else {
			holder = (ClientViewHolder) convertView.getTag();
		}
		Client client = (Client) getItem(position);
		holder.nameView.setText(client.getName());
		return convertView;
	}

}
