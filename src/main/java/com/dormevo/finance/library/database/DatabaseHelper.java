package com.dormevo.finance.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

/**
 * Creates the library's currency database. It is a file of its own: the app's database has its
 * own helper, version and upgrade steps, and no currency table.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    final CurrencyDao dao;

    DatabaseHelper(CurrencyDao dao, Context context) {
        // Raising the version runs onUpgrade, which has no steps, so the table stays as created.
        super(context, "currency.db", null, 1);
        this.dao = dao;
    }

    /**
     * Creates the currency table and fills it with every currency the platform knows, none of
     * them default yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE currency (currencyCode text primary key, currencySymbol text, "
                + "currencyDesc text, isDefault integer)");
        // One ContentValues is reused, and every key is overwritten on each pass.
        ContentValues values = new ContentValues();
        // The platform's set holds each code once, so the primary key never sees a duplicate.
        for (java.util.Currency c : java.util.Currency.getAvailableCurrencies()) {
            values.put("currencyCode", c.getCurrencyCode());
            // Symbols and names use Locale.US, not the device locale, so they do not follow the
            // language setting.
            values.put("currencySymbol", c.getSymbol(Locale.US));
            values.put("currencyDesc", c.getDisplayName(Locale.US));
            // A boolean false is stored as 0 in the integer column.
            values.put("isDefault", false);
            db.insert("currency", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
