/*
 * Reads expense rows from the EXPENSE table into Expense beans, either for one time entry or for
 * each entry in a list of times. Both methods select the shared columns array, so the cursor
 * indexes 0 to 6 in the mapping code follow its order, and each query sorts by expenseDate then
 * expenseTime. The class only reads, through the database handle it is given.
 */
package com.dormevo.pay.time.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

public final class ExpenseDao {

    /**
     * rowid is aliased to _id and read as the expense id; reordering this array shifts every
     * cursor index used below.
     */
    private static final String[] columns = { "rowid as _id", "timeId", "categoryName",
            "amount", "expenseDate", "expenseTime", "notes" };

    private final SQLiteDatabase db;

    
    public ExpenseDao(SQLiteDatabase database) {
        db = database;
    }
    
    /**
     * list expenses by time id.
     * @param timesId time id
     * @return the expenses
     */
    public final List<Expense> listByTimeId(final long timesId) {
        List<Expense> expenses = new ArrayList<Expense>();

        Cursor cursor = db.query(false, "EXPENSE", columns, "timeId=" + timesId, null, null,
                null, "expenseDate, expenseTime", null);
        // An empty cursor skips the loop, so a time id with no expenses yields an empty list, not
        // null.
        if (cursor.moveToFirst()) {
            do {
                Expense expense = new Expense();
                expense.setId(cursor.getLong(0));
                expense.setTimeId(cursor.getLong(1));
                expense.setCategoryName(cursor.getString(2));
                expense.setAmount(cursor.getDouble(3));
                expense.setExpenseDate(cursor.getString(4));
                expense.setExpenseTime(cursor.getString(5));
                expense.setNotes(cursor.getString(6));
                expenses.add(expense);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return expenses;
    }
    
    /**
     * list expenses of the given times.
     * @param timeList the times
     * @return the expenses
     */
    public final List<Expense> listByTimes(final List<Time> timeList) {
        List<Expense> expenses = new ArrayList<Expense>();
        // Runs one query per time, so the result is grouped in the order of timeList and sorted by
        // date and time only within each group; an empty timeList returns an empty list without
        // querying.
        for(Time time:timeList){
            Cursor cursor = db.query(false, "EXPENSE", columns, "timeId=" + time.getId(),
                    null, null, null, "expenseDate, expenseTime", null);
            if (cursor.moveToFirst()) {
                do {
                    Expense expense = new Expense();
                    expense.setId(cursor.getLong(0));
                    expense.setTimeId(cursor.getLong(1));
                    expense.setCategoryName(cursor.getString(2));
                    expense.setAmount(cursor.getDouble(3));
                    expense.setExpenseDate(cursor.getString(4));
                    expense.setExpenseTime(cursor.getString(5));
                    expense.setNotes(cursor.getString(6));
                    expenses.add(expense);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
      
        return expenses;
    }

}
