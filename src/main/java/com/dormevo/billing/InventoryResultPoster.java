package com.dormevo.billing;

/**
 * Hands an inventory query's result to its listener on the handler's thread, unless the loader was
 * disposed after the result was posted.
 */
final class InventoryResultPoster implements Runnable {
    private final InventoryRefreshTask task;
    private final InventoryListener listener;
    private final BillingResult result;
    private final Inventory inventory;

    InventoryResultPoster(InventoryRefreshTask task, InventoryListener listener,
            BillingResult result, Inventory inventory) {
        this.task = task;
        this.listener = listener;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        // Disposal is checked when this runs on the handler's thread, not when it was posted, so a
        // dispose made in between still drops the callback.
        if (!task.loader.disposed) {
            listener.onInventoryLoaded(result, inventory);
        }
    }
}
