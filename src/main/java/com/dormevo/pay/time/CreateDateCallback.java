/*
 * Receives a chosen create date for the invoice form, shows it formatted with the activity's date
 * pattern and stores it on the invoice.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class CreateDateCallback implements ResultListener {
    final InvoiceAddActivity activity;

    CreateDateCallback(InvoiceAddActivity invoiceAddActivity) {
        this.activity = invoiceAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // The label gets the formatted text while the invoice keeps the raw string exactly as it
        // was received.
        this.activity.createDateText.setText(DateUtils.formatDate((String) obj, this.activity.datePattern));
        this.activity.invoice.setCreateDate((String) obj);
    }
}
