/*
 * Receives a chosen due date for the invoice form, shows it with the activity's date pattern,
 * stores the raw string on the invoice and reveals the due date row.
 */
package com.dormevo.pay.time;

import android.view.View;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class DueDateCallback implements ResultListener {
    final InvoiceAddActivity activity;

    DueDateCallback(InvoiceAddActivity invoiceAddActivity) {
        this.activity = invoiceAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.dueDateText.setText(DateUtils.formatDate((String) obj, this.activity.datePattern));
        this.activity.invoice.setDueDate((String) obj);
        // The due date row stays hidden until a date has been set through this callback.
        this.activity.dueDateLayout.setVisibility(View.VISIBLE);
    }
}
