/*
 * Reads and writes rows of the currency table through a writable SQLiteDatabase opened once in the
 * constructor from a DatabaseHelper, mapping each row to a Currency bean by the four COLUMNS.
 * Insert and update copy every bean property; lookup by code and the full listing both sort by
 * code ascending and read columns by their index in COLUMNS. setDefault clears the flag on all
 * rows and sets it on one inside a transaction. close hands off to the helper's close.
 */
package com.dormevo.finance.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.finance.library.bean.Currency;

import java.util.ArrayList;
import java.util.List;

/**
 * Currency Dao to manipulate Currency table.
 */
public final class CurrencyDao {

  private final DatabaseHelper dbHelper;
  /**
   * Order matters: findByCode and findAll read these columns by index 0 to 3 in exactly this
   * order.
   */
  public static final String[] COLUMNS = {"currencyCode", "currencySymbol", "currencyDesc",
      "isDefault"};
  private final Context context;
  /**
   * Opened in the constructor and shared by every query and write of this instance.
   */
  SQLiteDatabase database;

  /**
   * Constructor.
   *
   * @param context context
   */
  public CurrencyDao(Context context) {
    this.context = context;
    dbHelper = new DatabaseHelper(this, context);
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  /**
   * Insert currency.
   *
   * @param c currency
   */
  public void insert(Currency c) {
    ContentValues values = new ContentValues();
    values.put("currencyCode", c.getCode());
    values.put("currencySymbol", c.getSign());
    values.put("currencyDesc", c.getDesc());
    // The boolean is stored as an integer, which is why the readers test getInt(3) != 0.
    values.put("isDefault", c.isDefault());
    database.insert("currency", null, values);
  }

  /**
   * Delete currency by code.
   *
   * @param code currency code
   */
  public void deleteByCode(String code) {
    // Removes every row with that code; if it was the default row, no row is left marked default.
    database.delete("currency", "currencyCode=?", new String[] {code});
  }

  /**
   * set to default.
   *
   * @param code code
   */
  public void setDefault(String code) {
    database.beginTransaction();
    ContentValues values = new ContentValues();
    values.put("isDefault", false);
    // A null where clause clears isDefault on every row first, so after the next update only the
    // row matching code is default; if code matches no row, none is.
    database.update("currency", values, null, null);
    values.put("isDefault", true);
    database.update("currency", values, "currencyCode=?", new String[] {code});
    // Marking success before endTransaction commits both updates together; without it
    // endTransaction rolls them back.
    database.setTransactionSuccessful();
    database.endTransaction();
  }

  /**
   * Update currency.
   *
   * @param code code of the row before the edit
   * @param c currency
   */
  public void update(String code, Currency c) {
    ContentValues values = new ContentValues();
    values.put("currencyCode", c.getCode());
    values.put("currencySymbol", c.getSign());
    values.put("currencyDesc", c.getDesc());
    values.put("isDefault", c.isDefault());
    // The where clause uses the old code, so passing a new code in c renames the row. Setting
    // isDefault true here does not clear other rows, unlike setDefault.
    database.update("currency", values, "currencyCode=?", new String[] {code});
  }

  /**
   * Find currency by code.
   *
   * @param code code
   * @return currency
   */
  public Currency findByCode(String code) {

    Currency cur = null;

    Cursor cursor = database.query(false, "currency", COLUMNS,
        "currencyCode=?", new String[] {code}, null, null, "currencyCode asc", null);

    // No matching row leaves cur null, and the caller gets null.
    if (cursor.moveToFirst()) {
      String sign = cursor.getString(1);
      String desc = cursor.getString(2);
      boolean isDefault = cursor.getInt(3) != 0;
      cur = new Currency();
      // Taken from the argument rather than column 0; the where clause makes the two equal.
      cur.setCode(code);
      cur.setSign(sign);
      cur.setDesc(desc);
      cur.setDefault(isDefault);
    }

    cursor.close();
    return cur;
  }

  /**
   * Find all currency.
   *
   * @return list of currency
   */
  public List<Currency> findAll() {
    List<Currency> curList = new ArrayList<>();
    Cursor cursor = database.query(false, "currency", COLUMNS, null, null, null, null,
        "currencyCode asc", null);

    // An empty table skips the loop and returns an empty list rather than null.
    if (cursor.moveToFirst()) {
      do {
        String code = cursor.getString(0);
        String sign = cursor.getString(1);
        String desc = cursor.getString(2);
        boolean isDefault = cursor.getInt(3) != 0;
        Currency cur = new Currency();
        cur.setCode(code);
        cur.setSign(sign);
        cur.setDesc(desc);
        cur.setDefault(isDefault);
        curList.add(cur);
      } while (cursor.moveToNext());
    }

    cursor.close();
    return curList;
  }
}
