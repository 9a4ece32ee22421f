/*
 * Handles the end of billing setup for the invoice list. On success it reloads the invoices, then
 * asks billingHelper to query the inventory for the invoice product, with the results going to the
 * activity's inventoryListener. A failed setup does nothing.
 */
package com.dormevo.pay.time;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.SetupFinishedListener;
import com.bugsense.trace.BugSenseHandler;

import java.util.ArrayList;
import java.util.List;

final class InvoiceListSelectionCallback implements SetupFinishedListener {
    final InvoiceListActivity activity;

    InvoiceListSelectionCallback(InvoiceListActivity invoiceListActivity) {
        this.activity = invoiceListActivity;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            InvoiceListActivity.reloadInvoices(this.activity);
            try {
                List arrayList = new ArrayList();
                arrayList.add("com.dormevo.pay.time.invoice");
                // A failure to start the query is sent to BugSenseHandler and does not undo the
                // reload above.
                this.activity.billingHelper.queryInventoryAsync(arrayList, this.activity.inventoryListener);
            } catch (Exception e) {
                BugSenseHandler.sendException(e);
                e.printStackTrace();
            }
        }
    }
}
