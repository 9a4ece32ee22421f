package com.dormevo.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.util.List;

/**
 * The in-app billing helper: sets up billing, asks the store which items the app owns and starts
 * purchases. Every purchase the store reports must carry a valid signature for the app's public
 * key.
 */
public final class InventoryLoader {
    private final Context context;
    private final String base64PublicKey;

    /** Once set, nothing more is queried and no result is handed on. */
    volatile boolean disposed;

    private volatile boolean asyncInProgress;

    /**
     * @param base64PublicKey the app's base64-encoded RSA public key, against which every
     *            purchase's signature is checked
     */
    public InventoryLoader(Context context, String base64PublicKey) {
        // Keeps the application context, so the loader never holds on to the calling activity.
        this.context = context.getApplicationContext();
        this.base64PublicKey = base64PublicKey;
    }

    public void startSetup(SetupFinishedListener listener) {
        // Reports success at once on the caller's thread, before startSetup returns; no connection
        // step runs first.
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    public void dispose() {
        // Only sets the flag: queryInventory then throws, and a result posted by a running query
        // is dropped.
        disposed = true;
    }

    /**
     * Queries the store on a worker thread; the listener is told on the caller's thread.
     *
     * @throws IllegalStateException if another query is still running
     */
    public void queryInventoryAsync(List skus, InventoryListener listener) {
        // Only one query may run at a time; the flag stays set until finishAsyncOperation clears
        // it.
        if (asyncInProgress) {
            throw new IllegalStateException("Another billing operation is in progress.");
        }
        asyncInProgress = true;
        // The Handler is built here, so it binds to the calling thread's looper; that thread must
        // have one.
        new Thread(new InventoryRefreshTask(this, skus, listener, new Handler())).start();
    }

    void finishAsyncOperation() {
        // Until this runs, queryInventoryAsync throws for any new query.
        asyncInProgress = false;
    }

    /**
     * Returns every purchase the app owns of type "inapp" (and "subs" when includeSubs). skus are
     * the items the caller asks about; the store reports all owned purchases.
     *
     * @throws BillingResponseException if a purchase is malformed or its signature fails
     */
    Inventory queryInventory(boolean includeSubs, List skus) throws BillingResponseException {
        // A disposed loader throws rather than returning an empty inventory.
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed.");
        }
        Inventory inv = new Inventory();
        // Receipts are keyed by product id, with 'subs' receipts put after 'inapp' ones.
        for (String type : includeSubs ? new String[] {"inapp", "subs"} : new String[] {"inapp"}) {
            for (BillingService.Receipt r : BillingService.getPurchases(context, type)) {
                // One malformed or unverified receipt aborts the whole query; nothing collected so
                // far is returned.
                Purchase p = verifiedPurchase(r);
                inv.purchaseMap.put(p.getProductId(), p);
            }
        }
        return inv;
    }

    /**
     * Starts buying sku; the listener is told how the flow ended and, on success, gets the
     * purchase.
     */
    public void launchPurchaseFlow(Activity activity, String sku, PurchaseFinishedListener listener,
            String payload) {
        // Starts as a failure with code 6 and stays so when the store hands back no receipt.
        BillingResult result = new BillingResult(6, "Purchase ended unbought: " + sku);
        Purchase purchase = null;
        // A null receipt means nothing was bought; the listener is still told, with a null
        // purchase.
        BillingService.Receipt r = BillingService.buy(activity, "inapp", sku, payload);
        if (r != null) {
            try {
                purchase = verifiedPurchase(r);
                result = new BillingResult(0, "Purchase successful.");
            } catch (BillingResponseException e) {
                // A bad signature or unparsable data reports the exception's result and leaves the
                // purchase null.
                result = e.getResult();
            }
        }
        listener.onPurchaseFinished(result, purchase);
    }

    private Purchase verifiedPurchase(BillingService.Receipt r) throws BillingResponseException {
        // The signature is checked on the raw JSON before parsing, so a Purchase is only built
        // from verified data.
        if (!Security.verifyPurchase(base64PublicKey, r.json, r.signature)) {
            throw new BillingResponseException(6, "Signature verification failed: " + r.json);
        }
        try {
            return new Purchase(r.type, r.json, r.signature);
        } catch (JSONException e) {
            throw new BillingResponseException(6, "Bad purchase data: " + r.json, e);
        }
    }
}
