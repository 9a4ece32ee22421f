/*
 * Parses a product listing from JSON into its id, type, price, title and description, and keeps
 * the raw string for toString.
 */
package com.dormevo.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listings details.
 */
public final class SkuDetails {
    String productId;
    String skuType;
    String price;
    String title;
    String description;
    String json;
    String itemType;

    /**
     * itemType comes from the caller and is stored apart from skuType, which is read from the JSON
     * "type" key. Missing keys become "".
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        skuType = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
