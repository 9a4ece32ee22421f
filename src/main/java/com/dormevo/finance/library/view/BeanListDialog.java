/*
 * Lists Field beans in a dialog and hands the tapped bean to the result listener before
 * dismissing. When the list is empty an empty-message view is shown, and tapping it calls the
 * empty listener and dismisses. Both listeners are read at click time, so they can be set after
 * construction.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.adapter.FieldAdapter;
import com.dormevo.finance.library.bean.Field;

import java.util.List;

/**
 * Displays list of fields.
 */
public final class BeanListDialog extends BaseDialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private List<Field> items;

	/**
	 * Only the empty view is registered with this click handler, so a click here means the list
	 * had no items.
	 */
	@Override
	public final void onClick(View v) {
		if (this.emptyListener != null) {
			this.emptyListener.onEmptyClick();
		}
		this.dismiss();
	}

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the parent context.
	 * @param items
	 *            the items.
	 */
	public BeanListDialog(final Context context, final List<Field> items) {
		super(context, LayoutResources.dialog_field_list);
		this.items = items;
		// items must not be null; an empty list reveals the empty view and makes it clickable.
		if (this.items.size() == 0) {
			final TextView emptyView = (TextView) findViewById(IdResources.emptyView);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setOnClickListener(this);
		}
		final ListView listView = (ListView) findViewById(IdResources.listView);
		listView.setAdapter(new FieldAdapter(context, this.items));
		listView.setOnItemClickListener(this);
	}

	/** {@inheritDoc} */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same list the FieldAdapter was built from.
		final Field result = this.items.get(position);
		if (this.resultListener != null) {
			this.resultListener.onResult(result);
		}
		this.dismiss();
	}

	/**
	 * The listener used when there are no items to display.
	 */
	private EmptyListener emptyListener;

	public final void setEmptyListener(final EmptyListener listener) {
		this.emptyListener = listener;
	}
}
