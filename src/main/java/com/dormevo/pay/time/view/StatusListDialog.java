/*
 * Lists the given status strings through a StatusListAdapter and reports the tapped row's position
 * to the inherited result listener.
 */
package com.dormevo.pay.time.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.finance.library.view.BaseDialog;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.adapter.StatusListAdapter;

public final class StatusListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

	private String[] items;
	
	public StatusListDialog(Context context, String[] items) {
		super(context, R.layout.dialog_status_list);
		this.items = items;
		ListView listView = (ListView) this.findViewById(R.id.listView);
		StatusListAdapter statusListAdapter = new StatusListAdapter(
				this.context, this.items);
		listView.setAdapter(statusListAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.resultListener != null) {
			this.resultListener.onResult(position);
		}
		// The dialog closes on any tap, even when no listener is set to receive the position.
		dismiss();
	}

}
