/*
 * Collects a password typed twice and passes it to the result listener when both entries match.
 * One TextWatcher serves both fields; after each edit it compares them, shows a match or mismatch
 * message and stores the outcome in valid, which the confirm button checks. Both fields start with
 * the saved "prefPassword" value.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.StringResourceIds;

/**
 * Password editing dialog.
 * 
 */
public final class PasswordEditDialog extends BaseDialog implements TextWatcher, View.OnClickListener {

	private Button confirmButton = (Button) findViewById(IdResources.btnConfirm);
	private Button cancelButton = (Button) findViewById(IdResources.btnCancel);
	private EditText passwordField1;
	private EditText passwordField2;
	private TextView messageView;
	private boolean valid;

	/**
	 * Runs for either field and rereads both texts, so the order of edits does not matter.
	 */
	public void afterTextChanged(Editable s) {

		String password1 = passwordField1.getText().toString();
		String password2 = passwordField2.getText().toString();

		// Two empty fields count as a match.
		if (password1.equals(password2)) {
			// display success message
			this.messageView.setText(StringResourceIds.lbPwdSuccMsg);
			valid = true;
		} else {
			// display fail message
			this.messageView.setText(StringResourceIds.lbPwdFailMsg);
			valid = false;
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the parent context.
	 */
	public PasswordEditDialog(Context context) {
		super(context, LayoutResources.dialog_add_password);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		passwordField1 = (EditText) findViewById(IdResources.etPwd1);
		passwordField2 = (EditText) findViewById(IdResources.etPwd2);
		passwordField1.addTextChangedListener(this);
		passwordField2.addTextChangedListener(this);
		passwordField1.setOnClickListener(this);
		passwordField2.setOnClickListener(this);

		// automatically select all
		passwordField1.setSelectAllOnFocus(true);
		passwordField2.setSelectAllOnFocus(true);

		messageView = (TextView) findViewById(IdResources.lbPwdMsg);
		String value = PreferenceManager.getDefaultSharedPreferences(context).getString(
				"prefPassword", "");
		// Setting the text fires afterTextChanged, so valid and the message are set before the
		// user types; messageView must already be found for this.
		passwordField1.setText(value);
		passwordField2.setText(value);

	}

	public void onClick(View v) {
		if (v == confirmButton) {
			// Confirm does nothing on a mismatch and, even on a match, leaves dismissing to the
			// result listener.
			if (valid) {
				if (resultListener != null) {
					resultListener.onResult(this.passwordField1.getText().toString());
				}
			}
		} else if (v == cancelButton) {
			this.dismiss();
		} else if (v == passwordField1) {
			this.passwordField1.selectAll();
		} else if (v == passwordField2) {
			this.passwordField2.selectAll();
		}
	}
}
