/*
 * Stores the paid amount chosen for the invoice, recomputes due as total less paid through
 * InvoiceBuilder.subtractAmounts, and shows both amounts.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.pay.time.export.InvoiceBuilder;

final class PaidCallback implements ResultListener {
    final InvoiceAddActivity activity;

    PaidCallback(InvoiceAddActivity invoiceAddActivity) {
        this.activity = invoiceAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.invoice.setPaid((Double) obj);
        // Only due depends on paid, so tax and total are left as they are. The incoming object
        // must be a Double, or the cast above throws.
        this.activity.invoice.setDue(InvoiceBuilder.subtractAmounts(this.activity.invoice.getTotal(), this.activity.invoice.getPaid()));
        this.activity.paidText.setText(FormatUtils.formatWithLiteral(this.activity.invoice.getPaid(), this.activity.currencySign));
        this.activity.dueText.setText(FormatUtils.formatWithLiteral(this.activity.invoice.getDue(), this.activity.currencySign));
    }
}
