/*
 * Single-choice dialog whose items and current choice live in package-private fields that
 * SelectAdapter reads to draw radio rows. Confirm reports selectedIndex to the inherited
 * resultListener and dismisses only when a listener is set. Cancel just dismisses.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

/**
 * This class is to show single choice dialog.
 */
public final class SelectDialog extends BaseDialog implements View.OnClickListener {

	int selectedIndex;

	final String[] items;

	private final ListView listView;
	private final Button confirmButton;
	private final Button cancelButton;

	public SelectDialog(Context context, String[] items, int selectedIndex) {

		super(context, LayoutResources.dialog_select);
		this.items = items;
		// An index outside the array leaves no row checked, since no position equals it.
		this.selectedIndex = selectedIndex;

		confirmButton = (Button) findViewById(IdResources.btnConfirm);
		cancelButton = (Button) findViewById(IdResources.btnCancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		listView = (ListView) findViewById(IdResources.listView);
		listView.setAdapter(new SelectAdapter(this, context));

	}

	@Override
	public final void onClick(View v) {
		if (v == confirmButton) {

			if (resultListener != null) {
				resultListener.onResult(selectedIndex);
				dismiss();
			}

		} else if (v == cancelButton) {
			dismiss();
		}

	}

}
