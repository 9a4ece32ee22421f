/*
 * Starts the in-app purchase of the invoice product when the user asks for it. The purchase flow
 * is launched through the activity's billingHelper only while billingReady is set, and the
 * activity's purchaseListener receives the outcome. If billing is not ready, or launching throws,
 * a message dialog says the purchase could not start.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.view.ActionCallback;
import com.dormevo.finance.library.view.MessageDialog;
import com.bugsense.trace.BugSenseHandler;

final class InvoiceAppStartCallback implements ActionCallback {
    final InvoiceListActivity activity;

    InvoiceAppStartCallback(InvoiceListActivity invoiceListActivity) {
        this.activity = invoiceListActivity;
    }

    @Override
    public final void onAction() {
        if (this.activity.billingReady) {
            try {
                this.activity.billingHelper.launchPurchaseFlow(this.activity, "com.dormevo.pay.time.invoice", this.activity.purchaseListener, "");
            } catch (Exception e) {
                MessageDialog messageDialog = new MessageDialog(this.activity);
                messageDialog.setMessageRes(R.string.msgIAStartFail);
                messageDialog.show();
                BugSenseHandler.sendException(e);
                e.printStackTrace();
            }
        } else {
            MessageDialog messageDialog = new MessageDialog(this.activity);
            messageDialog.setMessageRes(R.string.msgIAStartFail);
            messageDialog.show();
        }
    }
}
