package com.dormevo.billing;

/**
 * Told on the caller's thread when an inventory query ends. The inventory is null on failure.
 */
public interface InventoryListener {
    /**
     * Skipped entirely if the loader was disposed before the result is handed on.
     */
    void onInventoryLoaded(BillingResult result, Inventory inventory);
}
