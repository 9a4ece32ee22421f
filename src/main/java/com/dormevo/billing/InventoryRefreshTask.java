/*
 * Runs an inventory query on the loader and turns its outcome into a BillingResult. It then posts
 * that result, with any inventory, to the listener through the given Handler.
 */
package com.dormevo.billing;

import android.os.Handler;

import java.util.List;

final class InventoryRefreshTask implements Runnable {

    final InventoryLoader loader;

    private final boolean includeSubs;
    private final List skus;
    private final InventoryListener listener;
    private final Handler handler;

    InventoryRefreshTask(InventoryLoader loader, List skus, InventoryListener listener,
            Handler handler) {
        this.loader = loader;
        includeSubs = true;
        this.skus = skus;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Starts as result code 0. It is replaced by the exception's own result, or by code 6 for
        // IllegalStateException, and in either case inv stays null.
        BillingResult result = new BillingResult(0,
                "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = loader.queryInventory(includeSubs, skus);
        } catch (BillingResponseException ex) {
            result = ex.getResult();
        } catch (IllegalStateException e) {
            result = new BillingResult(6,
                    "IllegalStateException:" + e.getMessage());
        }

        // Runs on both the success and the failure paths, before anything is posted.
        loader.finishAsyncOperation();

        if (!loader.disposed && listener != null) {
            handler.post(new InventoryResultPoster(this, listener, result, inv));
        }
    }
}
