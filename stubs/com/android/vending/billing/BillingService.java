/*
 * Stand-in for the Play Store's in-app billing service on the device (a host that is not rebuilt
 * here). It answers unpaid: it sells nothing, so a purchase flow ends with nothing bought, and an
 * app owns only the purchases that a test's own call adds with addPurchase. Each app (application
 * context) has its own purchases, kept in memory.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class BillingService {

    /** One owned purchase: its item type ("inapp" or "subs"), the signed JSON and its signature. */
    public static final class Receipt {
        public final String type;
        public final String json;
        public final String signature;

        Receipt(String type, String json, String signature) {
            this.type = type;
            this.json = json;
            this.signature = signature;
        }
    }

    private static final Map<Context, List<Receipt>> owned = new WeakHashMap<>();

    private BillingService() {
    }

    /** Records a purchase the app owns. Only tests call this. */
    public static synchronized void addPurchase(Context context, String type, String json,
            String signature) {
        List<Receipt> list = owned.get(context.getApplicationContext());
        if (list == null) {
            list = new ArrayList<>();
            owned.put(context.getApplicationContext(), list);
        }
        list.add(new Receipt(type, json, signature));
    }

    /** The app's owned purchases of one item type; empty when it owns none. */
    public static synchronized List<Receipt> getPurchases(Context context, String type) {
        List<Receipt> result = new ArrayList<>();
        List<Receipt> list = owned.get(context.getApplicationContext());
        if (list != null) {
            for (Receipt r : list) {
                if (r.type.equals(type)) {
                    result.add(r);
                }
            }
        }
        return result;
    }

    /** Runs the purchase flow for sku. Nothing is sold here, so it ends unbought: null. */
    public static Receipt buy(Activity activity, String type, String sku, String payload) {
        return null;
    }
}
