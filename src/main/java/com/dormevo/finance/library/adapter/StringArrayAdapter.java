/*
 * Lists the strings of an array, one row each, using the same row layout and name view as
 * FieldAdapter. A recycled row brings its StringArrayViewHolder from its tag, a new row is
 * inflated and given one, and each call writes the string at the position into the name view.
 */
package com.dormevo.finance.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

/**
 * Adapter for a list of strings.
 */
public final class StringArrayAdapter extends BaseAdapter {

	private final Context context;
	private final String[] values;
    private final LayoutInflater inflater;

	/**
	 * Constructor.
	 *
	 * @param context context
	 * @param values  items
	 */
	public StringArrayAdapter(Context context, String[] values) {
		this.context = context;
		this.values = values;
        inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the array element itself; getView casts it back to String for display.
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the array index, matching the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		StringArrayViewHolder holder;

		if (convertView == null) {
            view = inflater.inflate(LayoutResources.field_list_item, null);
			holder = new StringArrayViewHolder(this);
			holder.nameView = view.findViewById(IdResources.name);
			view.setTag(holder);
		} else {
			view = convertView;
			// The cast assumes each recycled row was built here with a StringArrayViewHolder tag.
			holder = (StringArrayViewHolder) convertView.getTag();
		}

		holder.nameView.setText((String) getItem(position));
		return view;
	}
}
