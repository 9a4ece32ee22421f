package com.dormevo.billing;

/**
 * Told when a purchase flow ends. The purchase is null unless the result is a success.
 */
public interface PurchaseFinishedListener {
    /**
     * Called once by launchPurchaseFlow, even when nothing was bought.
     */
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
