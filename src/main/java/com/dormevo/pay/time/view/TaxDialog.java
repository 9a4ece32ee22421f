/*
 * Shows a dialog for editing one tax entry, passed in and returned as four strings: rate, name,
 * number and a deduction flag. The constructor fills the fields from that array and routes both
 * buttons and all three text fields to the single onClick handler. Confirm checks the rate and
 * name, packs the values into a new array, hands it to the result listener and dismisses. Cancel
 * only dismisses.
 */
package com.dormevo.pay.time.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.BaseDialog;
import com.dormevo.pay.time.R;

public final class TaxDialog extends BaseDialog implements View.OnClickListener {

    private final Button confirmButton;

    private final EditText rateEdit;

    private final EditText nameEdit;

    private final EditText numberEdit;

    private final Button cancelButton;

    /**
     * Package-private so TaxCheckListener can relabel it.
     */
    final CheckBox deductionBox;

    private final String taxMode = "1";

    /**
     * dialog for editing a tax rate, name and number.
     *
     * @param context Context
     * @param tax rate, name, number and deduction flag
     */
    public TaxDialog(Context context, String[] tax) {
        // tax must hold at least four entries, because they are read by index below; with fewer,
        // the constructor throws ArrayIndexOutOfBoundsException.
        super(context, R.layout.dialog_tax);
        confirmButton = findViewById(R.id.btnConfirm);
        rateEdit = findViewById(R.id.vlTaxRate);
        nameEdit = findViewById(R.id.vlTaxName);
        numberEdit = findViewById(R.id.vltaxNum);
        cancelButton = findViewById(R.id.btnCancel);
        deductionBox = findViewById(R.id.cb_deduction_addition);
        // The listener is attached before setChecked below, so checking the box from the saved
        // flag also runs it.
        deductionBox.setOnCheckedChangeListener(new TaxCheckListener(this));
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // tax rate
        rateEdit.setText(tax[0]);
        rateEdit.setSelectAllOnFocus(true);
        rateEdit.setOnClickListener(this);
        // tax name

        nameEdit.setText(tax[1]);
        nameEdit.setSelectAllOnFocus(true);
        nameEdit.setOnClickListener(this);
        //tax number
        numberEdit.setText(tax[2]);
        numberEdit.setSelectAllOnFocus(true);
        numberEdit.setOnClickListener(this);

        // Boolean.parseBoolean returns true only for "true" in any letter case; any other text, or
        // null, leaves the box unchecked.
        if(Boolean.parseBoolean(tax[3])){
            deductionBox.setChecked(true);
            deductionBox.setText(resources.getString(R.string.taxDeduction));
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {

            // validate result
            boolean isValidated = true;
            String rateString = rateEdit.getText().toString();
            // An empty rate skips every check, so it passes whatever the name is. The name is
            // checked only when the rate lies between 0 and 100; for example, a rate of 150 flags
            // only the rate.
            if (!TextUtils.isEmpty(rateString)) {
                double rate = FormatUtils.parseDouble(rateString);
                if (rate > 100 || rate < 0) {
                    rateEdit.setError(resources.getString(R.string.errorTaxRate));
                    isValidated = false;
                } else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    //tax name must not be empty
                    nameEdit.setError(resources.getString(R.string.emptyField));
                    isValidated = false;
                }

            }

            if (isValidated) {
                // The array is filled in the same index order the constructor reads, so the result
                // can seed a new TaxDialog; index 3 becomes "true" or "false".
                String[] array = new String[4];
                array[1] = nameEdit.getText().toString();
                array[2] = numberEdit.getText().toString();
                array[0] = rateEdit.getText().toString();
                array[3] = Boolean.toString(deductionBox.isChecked());

                // resultListener is not declared in this class, so it comes from BaseDialog and
                // must be set before confirm is pressed.
                resultListener.onResult(array);
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == rateEdit) {
            // Select-all-on-focus acts only when focus arrives, so a click on a field that already
            // has focus selects its text here instead.
            rateEdit.selectAll();
        } else if (v == nameEdit) {
            nameEdit.selectAll();
        } else if (v == numberEdit) {
            numberEdit.selectAll();
        }
    }
}
