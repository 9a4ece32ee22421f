/*
 * Shows a discount rate for editing and, on confirm, hands the field's raw text to the inherited
 * result listener before closing. Cancel closes without reporting.
 */
package com.dormevo.pay.time.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.BaseDialog;
import com.dormevo.pay.time.R;

public final class DiscountDialog extends BaseDialog implements View.OnClickListener {

	private final Button confirmButton;
	private final EditText discRateField;
	private final Button cancelButton;

	public DiscountDialog(Context context, double discountRate) {
		super(context, R.layout.dialog_discount);

		confirmButton = (Button) findViewById(R.id.btnConfirm);
		discRateField = (EditText) findViewById(R.id.vlDiscRate);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		discRateField.setSelectAllOnFocus(true);

		discRateField.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);		
		
		discRateField.setText(FormatUtils.formatOrEmpty(discountRate));
	}

	@Override
	public final void onClick(View v) {
		if (v == confirmButton) {
			if (this.resultListener != null) {
				// The text is passed on unparsed, so the listener must handle empty or non-numeric
				// input. Without a listener, confirm does nothing and the dialog stays open.
				String result = this.discRateField.getText().toString();
				this.resultListener.onResult(result);
				dismiss();
			}
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == discRateField) {
			discRateField.selectAll();
		}
	}

}
