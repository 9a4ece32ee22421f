/*
 * Shows the total amount as a label and lets the user enter the amount paid. The paid amount is
 * parsed and reported through the inherited result listener. Focusing the paid field asks the
 * dialog window to keep the soft keyboard visible.
 */
package com.dormevo.pay.time.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.BaseDialog;
import com.dormevo.pay.time.R;

public final class PaidDialog extends BaseDialog implements View.OnClickListener {

	private final Button confirmButton;
	private final EditText paidField;
	private final TextView totalAmountLabel;
	private final Button cancelButton;

	public PaidDialog(Context context, double totalAmount,
			double paidAmount, String currencySign) {
		super(context, R.layout.dialog_paid);

		paidField = (EditText) findViewById(R.id.vlPaid);
		paidField.setSelectAllOnFocus(true);
		paidField.setOnClickListener(this);
		
		totalAmountLabel = (TextView) findViewById(R.id.lbTotalAmount);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		paidField.setText(FormatUtils.formatOrEmpty(paidAmount));

		// The focus listener makes the keyboard appear whenever the paid field gains focus.
		paidField.setOnFocusChangeListener(new SoftInputFocusListener(this));

		// The total is formatted with the currency sign and placed into the dlgTotalAmount
		// template.
		totalAmountLabel.setText(String.format(context
				.getString(R.string.dlgTotalAmount), FormatUtils
				.formatWithLiteral(totalAmount, currencySign)));

	}

	@Override
	public final void onClick(View v) {
		if (v == confirmButton) {
			if (this.resultListener != null) {
				// The text is parsed as a double before it is reported. Without a listener,
				// confirm leaves the dialog open.
				double result = FormatUtils.parseDouble(this.paidField.getText().toString());
				this.resultListener.onResult(result);
				dismiss();
			}
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == paidField) {
			paidField.selectAll();
		}
	}


}
