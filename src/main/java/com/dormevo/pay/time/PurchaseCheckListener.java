/*
 * Handles the inventory query result for the transaction list. When the query did not fail, it
 * looks up the purchase for the app's purchased product id. A purchase in state 0 is copied into
 * local PurchaseStorage, and the activity's showProgress flag is set to whether such a purchase
 * exists. A failed query changes nothing.
 */
package com.dormevo.pay.time;

import android.database.sqlite.SQLiteException;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.InventoryListener;
import com.dormevo.billing.Purchase;
import com.dormevo.storage.PurchaseStorage;
import com.bugsense.trace.BugSenseHandler;

final class PurchaseCheckListener implements InventoryListener {
    final TranxListActivity activity;

    PurchaseCheckListener(TranxListActivity tranxListActivity) {
        this.activity = tranxListActivity;
    }

    @Override
    public final void onInventoryLoaded(BillingResult result, Inventory inventory) {
        boolean purchased;
        if (!result.isFailure()) {
            Purchase purchase = inventory.getPurchase("com.dormevo.pay.time.purchased");
            if (purchase != null) {
                TranxListActivity.logPurchase(purchase);
                if (purchase.getPurchaseState() == 0) {
                    // Keep a local copy of the purchase under the app's own product id
                    Purchase copy = new Purchase(purchase.getType(), purchase.getOrderId(), "com.dormevo.pay.time.purchased", purchase.getPurchaseTime());
                    try {
                        PurchaseStorage storage = new PurchaseStorage(this.activity);
                        storage.savePurchase(copy);
                        // Storage is closed right after the save; if savePurchase throws an
                        // SQLiteException, close is skipped and the error goes to BugSenseHandler.
                        storage.close();
                    } catch (SQLiteException e) {
                        BugSenseHandler.sendException(e);
                        e.printStackTrace();
                    }
                }
            }
            TranxListActivity tranxListActivity = this.activity;
            // showProgress becomes true only for a purchase in state 0; a missing purchase or any
            // other state sets it false.
            if (purchase != null) {
                TranxListActivity.logPurchase(purchase);
                purchased = purchase.getPurchaseState() == 0;
            } else {
                purchased = false;
            }
            tranxListActivity.showProgress = purchased;
        }
    }
}
