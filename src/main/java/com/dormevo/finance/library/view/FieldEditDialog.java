package com.dormevo.finance.library.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.StringResourceIds;

/**
 * Dialog used to edit a field.
 * 
 */
public final class FieldEditDialog extends BaseDialog implements View.OnClickListener {

	private final Button confirmButton = (Button) findViewById(IdResources.btnConfirm);
	private final EditText valueField = (EditText) findViewById(IdResources.fieldValue);
	private final Button cancelButton = (Button) findViewById(IdResources.btnCancel);
	/**
	 * Loaded once in the constructor and reused for every empty confirm.
	 */
	private final CharSequence emptyMessage;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the parent context.
	 * @param layoutId
	 *            the id of the layout to inflate.
	 * @param value
	 *            the initial value of the field.
	 */
	public FieldEditDialog(Context context, int layoutId, String value) {
		super(context, layoutId);

		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);

		this.valueField.setText(value);

		// automatically select all
		this.valueField.setSelectAllOnFocus(true);

		this.valueField.setOnClickListener(this);

		this.emptyMessage = resources.getString(StringResourceIds.errorEmpty);
	}

	/** {@inheritDoc} */
	public final void onClick(View v) {
		if (v == this.confirmButton) {
			// check if empty
			final String enteredVal = this.valueField.getText().toString();
			// Only a completely empty string is rejected; whitespace passes.
			if (enteredVal.equals("")) {
				this.valueField.setError(this.emptyMessage);
				return;
			}

			// notify the listener and close.
			if (this.resultListener != null) {
				this.resultListener.onResult(enteredVal);
				this.dismiss();
			}
		} else if (v == this.cancelButton) {
			this.dismiss();
		} else if (v == this.valueField) {
			this.valueField.selectAll();
		}
	}
}
