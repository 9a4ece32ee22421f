/*
 * Records a row index as the selected choice on the adapter's dialog and redraws the list so the
 * new selection shows.
 */
package com.dormevo.finance.library.view;

import android.view.View;

/**
 * Selects the clicked row and refreshes the adapter.
 * 
 */
final class ChoiceClickListener implements View.OnClickListener {

	final SelectAdapter adapter;
	final int index;

	ChoiceClickListener(final SelectAdapter adapter, final int index) {
		this.adapter = adapter;
		this.index = index;
	}

	public final void onClick(final View v) {
		this.adapter.dialog.selectedIndex = this.index;
		this.adapter.notifyDataSetChanged();
	}
}
