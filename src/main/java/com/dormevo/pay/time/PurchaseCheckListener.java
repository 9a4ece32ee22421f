package com.dormevo.pay.time;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.InventoryListener;
import com.dormevo.billing.Purchase;
import com.dormevo.store.PurchaseStore;
import com.dormevo.store.StoreException;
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
                    Purchase copy = new Purchase(purchase.getItemType(), purchase.getOrderId(), "com.dormevo.pay.time.purchased", purchase.getToken());
                    try {
                        PurchaseStore.save(this.activity, copy);
                    } catch (StoreException e) {
                        BugSenseHandler.sendException(e);
                        e.printStackTrace();
                    }
                }
            }
            TranxListActivity tranxListActivity = this.activity;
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
