/*
 * Asks for a whole number between 1 and 31, pre-filled with the given text. Confirm either marks
 * the field with an error or reports the number through the inherited result listener and closes.
 */
package com.dormevo.pay.time.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.BaseDialog;
import com.dormevo.pay.time.R;

public final class IntegerFieldDialog extends BaseDialog implements View.OnClickListener {

	private final Button confirmButton;
	private final EditText fieldValue;
	private final Button cancelButton;

	public IntegerFieldDialog(Context context, String currentValue) {
		super(context, R.layout.dialog_integer_field);

		confirmButton = (Button) findViewById(R.id.btnConfirm);
		fieldValue = (EditText) findViewById(R.id.fieldValue);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		fieldValue.setText(currentValue);
	
		fieldValue.setSelectAllOnFocus(true);
		fieldValue.setOnClickListener(this);
		
	}

	/**
	 * Callers that use this dialog for a start month call this to set the matching hint.
	 */
	public final void setStartMonthHint() {
		fieldValue.setHint(R.string.hintStartMonth);
	}

	@Override
	public final void onClick(View v) {
		if (v == confirmButton) {
			int input = FormatUtils.parseInt(fieldValue.getText().toString());
			// Zero and anything above 31 are rejected with an inline error and the dialog stays
			// open. For example, 12 is accepted and 32 is not.
			if ((input == 0) || (input > 31)) {
				fieldValue.setError(resources.getString(R.string.errorStartMonth));
			} else {
				if (this.resultListener != null) {
					// The parsed int, not the typed text, is turned back into a string, so the
					// listener receives the parsed value.
					String result = "" + input;
					this.resultListener.onResult(result);
					dismiss();
				}
			}
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == fieldValue) {
			fieldValue.selectAll();
		}
	}

}
