package com.dormevo.billing;

/**
 * Told when the billing helper's setup ends; only after a successful setup may the helper be
 * queried.
 */
public interface SetupFinishedListener {
    /**
     * Called from startSetup on the caller's thread, before startSetup returns.
     */
    void onSetupFinished(BillingResult result);
}
