/*
 * Holds SKU details and purchases in two maps keyed by SKU string. getPurchase looks up one
 * purchase, and getProductIdsOfType filters the stored purchases by their type.
 */
package com.dormevo.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchases.
 */
public final class Inventory {
    Map<String, SkuDetails> skuMap;

    Map<String, Purchase> purchaseMap;

    Inventory() {
        skuMap = new HashMap<>();
        purchaseMap = new HashMap<>();
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    /**
     * Returns a new list that is empty when nothing matches. Its order follows HashMap iteration,
     * so it is unspecified.
     */
    final List<String> getProductIdsOfType(String skuType) {
        List<String> list = new ArrayList<>();
        for (Purchase p : purchaseMap.values()) {
            if (p.type.equals(skuType)) {
                list.add(p.productId);
            }
        }
        return list;
    }

}
