/*
 * Lists, inserts, updates and deletes EXPENSE_CATEGORY rows through a SQLiteDatabase supplied by
 * the caller, identifying each category by its rowid and reading rows sorted by name. It never
 * opens or closes the connection, so the handle must stay open for every call.
 */
package com.dormevo.pay.time.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.pay.time.bean.ExCategory;

import java.util.ArrayList;
import java.util.List;

public final class ExpenseCategoryDao {

    private final SQLiteDatabase database;

    public ExpenseCategoryDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Builds each category from the rowid alias, name and amount columns; an empty table gives an
     * empty list rather than null.
     */
    public final List<ExCategory> listCategories() {
        List<ExCategory> categoryList = new ArrayList<ExCategory>();
        String orderBy = "name";
        Cursor cursor = database.query(false, "EXPENSE_CATEGORY",
                new String[] { "rowid as _id", "name", "amount" }, null, null,
                null, null, orderBy, null);
        if (cursor.moveToFirst()) {
            do {
                ExCategory category = new ExCategory(cursor.getLong(0),
                        cursor.getString(1), cursor.getDouble(2));
                categoryList.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categoryList;
    }

    public final void insertCategory(ExCategory category) {
        ContentValues values = new ContentValues();
        values.put("name", category.getName());
        // No id is written, so SQLite assigns a new rowid and the bean's id is left as it was.
        values.put("amount", category.getAmount());
        database.insert("EXPENSE_CATEGORY", null, values);
    }

    public final void updateCategory(ExCategory category) {
        ContentValues values = new ContentValues();
        values.put("name", category.getName());
        values.put("amount", category.getAmount());
        // Only the row whose rowid equals the bean's id changes; no row changes if none matches.
        database.update("EXPENSE_CATEGORY", values,
                "rowid=" + category.getId(), null);
    }

    public final void deleteCategory(long id) {
        // Removes the row whose rowid equals id; an unknown id removes nothing.
        database.delete("EXPENSE_CATEGORY", "rowid=" + id, null);
    }
}
