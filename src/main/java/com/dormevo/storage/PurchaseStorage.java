/*
 * Persists purchases as rows of a "purchase" table and looks them up by item id. The constructor
 * opens a writable database that stays in use until close.
 */
package com.dormevo.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.billing.Purchase;

public final class PurchaseStorage {
    private static final String[] columns = {
            "orderId", "itemId", "itemType",
            "key", "purchaseTime"
    };
    private final PurchaseDbHelper dbHelper;
    SQLiteDatabase database;

    public PurchaseStorage(Context c) {
        dbHelper = new PurchaseDbHelper(this, c);
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Stores the purchase's tag in the "key" column. replace inserts the row, or first removes any
     * row that conflicts with it under the table's constraints.
     */
    public void savePurchase(Purchase p) {
        ContentValues values = new ContentValues();
        values.put("orderId", p.getOrderId());
        values.put("itemId", p.getProductId());
        values.put("itemType", p.getType());
        values.put("key", p.getTag());
        values.put("purchaseTime", p.getPurchaseTime());
        database.replace("purchase", null, values);
    }

    /**
     * Returns a cursor over the listed columns for every row whose itemId matches. The caller owns
     * the cursor and must close it.
     */
    public Cursor queryByItemId(String itemId) {
        Cursor cursor = database.query(
                "purchase",
                columns,
                "itemId = ?",
                new String[]{itemId},
                null,
                null,
                null
        );
        return cursor;
    }
}
