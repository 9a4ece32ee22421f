/*
 * Asks for a password in a non-cancelable dialog built on BaseDialog. Confirm passes the typed
 * text to the inherited resultListener and leaves the dialog open, so the caller decides when to
 * dismiss it. Cancel notifies the CancelListener, then dismisses.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

/**
 * This class is to ask for a password.
 */
public final class PasswordDialog extends BaseDialog implements
		View.OnClickListener {

	private Button cancelButton;
	private Button confirmButton;
	private CancelListener cancelListener;
	private EditText passwordField;

	public PasswordDialog(Context context) {
		super(context, LayoutResources.dialog_password_field);
		// Back and outside touches do not close it, so within the dialog only the Cancel button
		// closes it.
		setCancelable(false);

		confirmButton = (Button) findViewById(IdResources.btnConfirm);
		passwordField = (EditText) findViewById(IdResources.fieldValue);
		cancelButton = (Button) findViewById(IdResources.btnCancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v == confirmButton) {
			if (resultListener != null) {
				resultListener.onResult(passwordField.getText().toString());
			}
		} else if (v == cancelButton) {
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			dismiss();
		}
	}

	public final void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

}
