/*
 * Binds the SelectDialog's items array to radio rows. It reads the dialog's items and
 * selectedIndex fields directly on each call, so the list reflects whatever those fields hold when
 * rows are rebuilt.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

final class SelectAdapter extends BaseAdapter {

	final SelectDialog dialog;
	private final Context context;

	public SelectAdapter(SelectDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; new ones are inflated without a parent.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(LayoutResources.dialog_select_item, null);
		}
		String item = dialog.items[position];

		TextView name = (TextView) convertView.findViewById(IdResources.name);
		RadioButton radio = (RadioButton) convertView.findViewById(IdResources.radio);

		name.setText(item);
		// Both states are set because a recycled row keeps the checked state from its previous
		// position.
		if (position == dialog.selectedIndex) {
			radio.setChecked(true);
		} else {
			radio.setChecked(false);
		}

		// A fresh listener per bind keeps a recycled row from reporting its old position.
		convertView.setOnClickListener(new ChoiceClickListener(this, position));

		return convertView;
	}

	@Override
	public final int getCount() {
		return dialog.items.length;
	}

	@Override
	public final Object getItem(int position) {
		return dialog.items[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

}
