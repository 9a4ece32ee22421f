/*
 * Shows an array of strings in a dialog and reports the tapped row's index, not its text, to the
 * result listener, then dismisses.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.adapter.StringArrayAdapter;

/**
 * Choose one of a list of values.
 * 
 */
public final class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

	private String[] items;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the parent context.
	 * @param items
	 *            the items.
	 */
	public ListDialog(Context context, String[] items) {
		super(context, LayoutResources.dialog_field_list);
		this.items = items;
		final ListView listView = (ListView) this.findViewById(IdResources.listView);
		listView.setAdapter(new StringArrayAdapter(context, items));
		listView.setOnItemClickListener(this);
	}

	/** {@inheritDoc} */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.resultListener != null) {
			// The result is the row position as an Integer; callers look the text up in the array
			// they passed in.
			this.resultListener.onResult(position);
		}
		// Dismissal happens even without a listener, so a tap always closes the list.
		this.dismiss();
	}

}
