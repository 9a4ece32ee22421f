/*
 * Keeps the tax dialog's checkbox label in step with its state. A checked box shows the deduction
 * text and an unchecked box shows the addition text, both read through the dialog's resources.
 */
package com.dormevo.pay.time.view;

import android.widget.CompoundButton;

import com.dormevo.pay.time.R;

final class TaxCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * This is the dialog whose deductionBox and resources are read on each change.
     */
    final TaxDialog dialog;

    TaxCheckListener(TaxDialog taxDialog) {
        dialog = taxDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialog.deductionBox.setText(dialog.resources.getString(R.string.taxDeduction));
        } else {
            dialog.deductionBox.setText(dialog.resources.getString(R.string.taxAddition));
        }
    }

}
