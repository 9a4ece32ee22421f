package com.dormevo.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the "purchase" table of PurchaseStorage, one row per item: saving an item again
 * replaces its row. It belongs to the given storage.
 */
final class PurchaseDbHelper extends SQLiteOpenHelper {
    PurchaseDbHelper(PurchaseStorage storage, Context context) {
        // Version 1; raising it makes the helper call onUpgrade, which leaves the existing table
        // unchanged.
        super(context, "purchase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on itemId allows at most one row per item; the other columns carry no constraint.
        db.execSQL("CREATE TABLE purchase ( orderId text, itemId text UNIQUE, itemType text, "
                + "key text, purchaseTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
