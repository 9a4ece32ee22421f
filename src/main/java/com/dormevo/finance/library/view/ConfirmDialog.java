/*
 * Confirmation dialog whose confirm button passes null to the result listener and whose cancel
 * button dismisses.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

/**
 * Confirmation dialog.
 */
public final class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * These initializers run after the BaseDialog constructor has set dialog_confirm as content,
	 * so findViewById finds the buttons.
	 */
	private Button confirmButton = (Button) findViewById(IdResources.btnConfirm);
	private Button cancelButton = (Button) findViewById(IdResources.btnCancel);

	/**
	 * Creates a new confirmation dialog.
	 * 
	 * @param context
	 *            the parent context.
	 */
	public ConfirmDialog(Context context) {
		super(context, LayoutResources.dialog_confirm);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
	}

	/** {@inheritDoc} */
	public final void onClick(View v) {
		// Confirm does not dismiss; the result listener has to close the dialog itself.
		if (v == confirmButton) {
			if (resultListener != null) {
				this.resultListener.onResult(null);
			}
		} else if (v == cancelButton) {
			dismiss();
		}
	}

}
