/*
 * Parses one purchase record from JSON into fields exposed by getters, or builds one directly from
 * an order id, product id and time. The tag is never read from JSON and is set only through
 * setTag.
 */
package com.dormevo.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    String type;

    String originalJson;

    String orderId;

    String packageName;
    String productId;
    long purchaseTime;
    int purchaseState;
    String developerPayload;
    String token;
    String signature;
    String tag;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature)
            throws JSONException {
        type = itemType;
        originalJson = jsonPurchaseInfo;
        // Throws JSONException when the string is not a JSON object. Absent keys yield "" for
        // strings and 0 for numbers through the opt calls.
        JSONObject o = new JSONObject(originalJson);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        productId = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        // Prefers "token" and falls back to "purchaseToken". When neither key exists, the result
        // is "".
        token = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + type + "):" + originalJson;
    }

    /**
     * Leaves originalJson, signature and the other parsed fields null or zero, so toString prints
     * null in place of the JSON.
     */
    public Purchase(String t, String orderId, String productId, long purchaseTime) {
        this.type = t;
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }

}
