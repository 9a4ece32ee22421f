/*
 * Stores and reads time-log rows in the TIMES table, together with their expense and mileage rows
 * in EXPENSE and MILEAGE, all through the one SQLiteDatabase handed to the constructor. Child rows
 * are linked to a time row by a timeId column that holds that row's rowid; inserts, updates and
 * deletes keep the three tables in step. Each write except the two name updates runs inside a
 * single transaction. Start and end are each stored as one "day time" text column, which the list
 * methods split back into day and time. Many queries append caller-supplied SQL fragments to their
 * where clause as given.
 */
package com.dormevo.pay.time.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.util.StringUtils;
import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.bean.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state but the database handle, which it never opens or closes; every method works
 * directly on that handle.
 */
public final class TimeDao {

    private final SQLiteDatabase database;

    /**
     * Column order is fixed: listTimes, listTimesOrdered and listUnpaidTimes read cursor fields by
     * index 0 to 16 in exactly this order, so inserting or moving a column shifts every index. The
     * rowid is selected under the alias _id and is read back as the record id.
     */
    private static final String[] columns = {"rowid as _id", "clientName", "project",
            "amountPerhour", "bonusRate", "date1", "date2", "breaks", "working",
            "overTime", "notes", "amount", "expenseAmount", "mileageAmount", "methodId",
            "status", "projectName"};

    public TimeDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Insert a time record.
     *
     * @param time record.
     */
    public final void insertTime(Time time, List<Expense> expenses, List<Mileage> mileages) {
        // The TIMES row and its child rows are written in one transaction, so the changes are
        // committed together when endTransaction runs after setTransactionSuccessful.
        database.beginTransaction();
        ContentValues initialValues = new ContentValues();
        initialValues.put("clientName", time.getClientName());
        initialValues.put("projectName", time.getProjectName());
        initialValues.put("project", time.getProjectId());
        initialValues.put("amountPerhour", time.getAmountPerhour());
        initialValues.put("bonusRate", time.getBonusRate());
        // Day and time are joined with one blank into a single text column. The list methods split
        // on that blank, and the date-range queries compare against this combined text.
        initialValues.put("date1", time.getDate1() + " " + time.getTime1());
        initialValues.put("date2", time.getDate2() + " " + time.getTime2());
        initialValues.put("breaks", time.getBreaks());
        initialValues.put("working", time.getWorking());
        initialValues.put("overTime", time.getOverTime());
        initialValues.put("notes", time.getNotes());
        initialValues.put("amount", time.getAmount());
        initialValues.put("expenseAmount", time.getExpenseAmount());
        initialValues.put("mileageAmount", time.getMileageAmount());
        initialValues.put("methodId", time.getMethodId());
        initialValues.put("status", time.getStatus());
        // The rowid returned by insert becomes the timeId of every child row below, which is the
        // link that deleteTimes, deleteTime and updateTime rely on.
        long timeId = database.insert("TIMES", null, initialValues);

        ContentValues expenseValues;
        // Each expense becomes one EXPENSE row. An empty list adds none, and the time row is still
        // saved.
        for (Expense expense : expenses) {
            expenseValues = new ContentValues();
            expenseValues.put("timeId", timeId);
            expenseValues.put("categoryName", expense.getCategoryName());
            expenseValues.put("amount", expense.getAmount());
            expenseValues.put("expenseDate", expense.getExpenseDate());
            expenseValues.put("expenseTime", expense.getExpenseTime());
            expenseValues.put("notes", expense.getNotes());
            database.insert("EXPENSE", null, expenseValues);
        }

        ContentValues mileageValues;
        for (Mileage mileage : mileages) {
            mileageValues = new ContentValues();
            mileageValues.put("timeId", timeId);
            mileageValues.put("mileageDate", mileage.getMileageDate());
            mileageValues.put("mileageTime", mileage.getMileageTime());
            mileageValues.put("mileage", mileage.getMileage());
            mileageValues.put("startMileage", mileage.getStartMileage());
            mileageValues.put("endMileage", mileage.getEndMileage());
            mileageValues.put("rate", mileage.getRate());
            mileageValues.put("amount", mileage.getAmount());
            mileageValues.put("notes", mileage.getNotes());
            database.insert("MILEAGE", null, mileageValues);
        }
        // This must come before endTransaction; without it, endTransaction rolls back the TIMES
        // row and all its child rows.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Delete times by id.
     *
     * @param ids time id
     */
    public final void deleteTimes(long[] ids) {
        // All ids are removed in one transaction. An empty array runs no deletes and commits an
        // empty transaction.
        database.beginTransaction();
        for (long id : ids) {
            // The id is a long, so it is concatenated straight into the clause. Expense and
            // mileage rows with the same timeId are deleted alongside, so no child row is left
            // behind for a removed time row.
            database.delete("TIMES", "rowid=" + id, null);
            database.delete("EXPENSE", "timeId=" + id, null);
            database.delete("MILEAGE", "timeId=" + id, null);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Does the same as one pass of the deleteTimes loop, for a single id and in its own
     * transaction.
     */
    public final void deleteTime(long id) {
        database.beginTransaction();
        database.delete("TIMES", "rowid=" + id, null);
        database.delete("EXPENSE", "timeId=" + id, null);
        database.delete("MILEAGE", "timeId=" + id, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Update a time record.
     *
     * @param time record.
     */
    public final void updateTime(Time time, List<Expense> expenses, List<Mileage> mileages) {
        // The same column mapping as insertTime, including the combined "day time" values, is
        // written over the row whose rowid equals time.getId().
        database.beginTransaction();
        ContentValues args = new ContentValues();
        args.put("clientName", time.getClientName());
        args.put("projectName", time.getProjectName());
        args.put("project", time.getProjectId());
        args.put("amountPerhour", time.getAmountPerhour());
        args.put("bonusRate", time.getBonusRate());
        args.put("date1", time.getDate1() + " " + time.getTime1());
        args.put("date2", time.getDate2() + " " + time.getTime2());
        args.put("breaks", time.getBreaks());
        args.put("working", time.getWorking());
        args.put("overTime", time.getOverTime());
        args.put("notes", time.getNotes());
        args.put("amount", time.getAmount());
        args.put("expenseAmount", time.getExpenseAmount());
        args.put("mileageAmount", time.getMileageAmount());
        args.put("methodId", time.getMethodId());
        args.put("status", time.getStatus());
        // If no row has this rowid, nothing is updated here, yet the child rows for that id are
        // still deleted and re-inserted below.
        database.update("TIMES", args, "rowid=" + time.getId(), null);

        // delete old expense and mileage
        database.delete("EXPENSE", "timeId=" + time.getId(), null);
        database.delete("MILEAGE", "timeId=" + time.getId(), null);

        // if earning record has expense and mileage, insert into database.
        ContentValues expenseValues;
        // Child rows are replaced rather than merged, so the lists must hold the full current set.
        // Passing empty lists leaves the record with no expenses or mileage.
        for (Expense expense : expenses) {
            expenseValues = new ContentValues();
            expenseValues.put("timeId", time.getId());
            expenseValues.put("categoryName", expense.getCategoryName());
            expenseValues.put("amount", expense.getAmount());
            expenseValues.put("expenseDate", expense.getExpenseDate());
            expenseValues.put("expenseTime", expense.getExpenseTime());
            expenseValues.put("notes", expense.getNotes());
            database.insert("EXPENSE", null, expenseValues);
        }

        ContentValues mileageValues;
        for (Mileage mileage : mileages) {
            mileageValues = new ContentValues();
            mileageValues.put("timeId", time.getId());
            mileageValues.put("mileageDate", mileage.getMileageDate());
            mileageValues.put("mileageTime", mileage.getMileageTime());
            mileageValues.put("startMileage", mileage.getStartMileage());
            mileageValues.put("endMileage", mileage.getEndMileage());
            mileageValues.put("mileage", mileage.getMileage());
            mileageValues.put("rate", mileage.getRate());
            mileageValues.put("amount", mileage.getAmount());
            mileageValues.put("notes", mileage.getNotes());
            database.insert("MILEAGE", null, mileageValues);
        }
        // Committing here makes the updated row, the deletions and the new child rows take effect
        // together.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * update client name .
     *
     * @param where      where clause
     * @param clientName new client name
     * @param whereArgs  values bound to the where clause's ? marks
     */
    public final void updateClientName(String where, String clientName, String... whereArgs) {
        ContentValues args = new ContentValues();
        args.put("clientName", clientName);
        // where is used as given, with whereArgs bound to its ? marks; a null where updates
        // every row.
        database.update("TIMES", args, where, whereArgs);
    }

    /**
     * update project name .
     *
     * @param where       where clause
     * @param projectName new project name
     */
    public final void updateProjectName(String where, String projectName) {
        // The where clause is used as given, with no bound arguments, so any values must already
        // be inside it. A null where sets projectName on every TIMES row.
        ContentValues args = new ContentValues();
        args.put("projectName", projectName);
        database.update("TIMES", args, where, null);
    }

    /**
     * Update times status.
     *
     * @param ids    time ids
     * @param status status
     */
    public final void updateStatus(long[] ids, short status) {
        // One ContentValues object is reused. Each put overwrites the same "status" key, so every
        // pass runs the same single-column update against a different rowid.
        ContentValues initialValues = new ContentValues();
        database.beginTransaction();
        for (long id : ids) {
            initialValues.put("status", status);
            database.update("TIMES", initialValues, "rowid=" + id, null);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Get total working minutes on given day.
     *
     * @param date date
     */
    public final int getWorkingTotalOnDate(String date) {
        // The bounds are compared as text against the combined "day time" value. Because "24:00"
        // sorts after any two-digit time up to "23:59", a row is matched when its start falls
        // anywhere on the given day.
        String sql = "select working, overTime from TIMES where date1>='" + date
                + " 00:00' and date1<='" + date + " 24:00' ";
        Cursor cursor = database.rawQuery(sql, null);
        int mins = 0;
        if (cursor.moveToFirst()) {
            do {
                // Working and overtime minutes are added row by row. For example, rows of 120+30
                // and 60+0 give 0+150+60 = 210.
                mins = mins + cursor.getInt(0) + cursor.getInt(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mins;
    }

    /**
     * Get total working minutes between inputted start date and end date.
     */
    public final int getWorkingTotalBetween(String startDate, String endDate) {
        // The sum is done in SQL. The upper bound is "<" the end day at 24:00, so the end day is
        // still included for starts with two-digit times.
        String sql =
                "select sum(working+overTime) from TIMES where date1>='" + startDate
                        + " 00:00' and date1<'" + endDate + " 24:00' ";
        Cursor cursor = database.rawQuery(sql, null);
        int mins = 0;
        // sum over no matching rows gives one row holding NULL, which getInt reads as 0, so the
        // result is 0 either way.
        if (cursor.moveToFirst()) {
            mins = cursor.getInt(0);
        }
        cursor.close();
        return mins;
    }

    /**
     * Calculate total working minutes between inputted start date and end date, excluding time id
     * provided.
     *
     * @param excludeId  exclude entry
     * @param startDate  start date
     * @param endDate    end date
     * @param clientName name
     * @return total minutes
     */
    public final int getWorkingExcludingTime(long excludeId, String startDate, String endDate,
                                             String clientName, String projectName) {
        // Unlike the two methods above, the bounds get no time suffix: startDate is inclusive,
        // endDate is exclusive, and both compare against the combined date1 text as given. Only
        // the working column is summed, the row whose rowid equals excludeId is never counted, and
        // both names must match exactly after passing through StringUtils.escapeQuotes.
        String sql =
                "select sum(working) from TIMES where rowid!=" + excludeId + " and date1>='"
                        + startDate + "' and date1<'" + endDate + "' and clientName='"
                        + StringUtils.escapeQuotes(clientName)
                        + "' and projectName='"
                        + StringUtils.escapeQuotes(projectName) + "'";
        Cursor cursor = database.rawQuery(sql, null);
        int mins = 0;
        if (cursor.moveToFirst()) {
            mins = cursor.getInt(0);
        }
        cursor.close();
        return mins;
    }

    /**
     * Calculate total overtime minutes between inputted start date and end date, excluding time id
     * provided.
     *
     * @param excludeId   exclude entry
     * @param startDate   start date
     * @param endDate     end date
     * @param clientName  name
     * @param projectName project name
     * @return total minutes
     */
    public final int getOverTimeExcludingTime(long excludeId, String startDate, String endDate,
                                              String clientName, String projectName) {
        // Same filter as getWorkingExcludingTime, but sums overTime instead of working.
        String sql =
                "select sum(overTime) from TIMES where rowid!=" + excludeId + " and date1>='"
                        + startDate + "' and date1<'" + endDate + "' and clientName='"
                        + StringUtils.escapeQuotes(clientName) + "' and projectName='"
                        + StringUtils.escapeQuotes(projectName) + "'";
        Cursor cursor = database.rawQuery(sql, null);
        int mins = 0;
        if (cursor.moveToFirst()) {
            mins = cursor.getInt(0);
        }
        cursor.close();
        return mins;
    }

    /**
     * get all time logs matching the criteria.
     *
     * @param selectCriteria select criteria
     * @return list of time log
     */
    public final List<Time> listTimes(String selectCriteria, String orderBy) {
        // selectCriteria is appended after an always-true condition, so it must be empty (all
        // rows) or begin with a connective such as " and ". orderBy is passed through as the ORDER
        // BY text.
        String where = " 1=1 " + selectCriteria;
        List<Time> times = new ArrayList<Time>();
        Time time;
        // Selects the shared columns array, which is what makes the fixed indexes below valid.
        Cursor cursor = database.query(false, "TIMES", columns, where, null, null, null, orderBy, null);
        if (cursor.moveToFirst()) {
            do {
                long id = (cursor.getLong(0));
                String clientName = (cursor.getString(1));
                long projectId = cursor.getLong(2);
                double amountPerhour = (cursor.getDouble(3));
                double bonusRate = (cursor.getDouble(4));
                String date1 = (cursor.getString(5));
                String date2 = (cursor.getString(6));
                int breaks = (cursor.getInt(7));
                int working = (cursor.getInt(8));
                int overTime = (cursor.getInt(9));
                String notes = (cursor.getString(10));
                double amount = (cursor.getDouble(11));
                double expenseAmount = (cursor.getDouble(12));
                double mileageAmount = (cursor.getDouble(13));
                int methodId = (cursor.getInt(14));
                int status = (cursor.getInt(15));
                String projectName = cursor.getString(16);

                // stored as "date time", split into its parts
                int blankPos = date1.indexOf(" ");
                // Text before the first blank becomes the day, and the trimmed rest becomes the
                // time. A stored value with no blank would give indexOf -1 and make substring
                // throw.
                String day1 = date1.substring(0, blankPos);
                String time1 = date1.substring(blankPos).trim();
                String day2 = date2.substring(0, date2.indexOf(" "));
                String time2 = date2.substring(date2.indexOf(" ")).trim();

                time = new Time();
                time.setId(id);
                time.setProjectId(projectId);
                time.setAmountPerhour(amountPerhour);
                time.setBonusRate(bonusRate);
                time.setDate1(day1);
                time.setTime1(time1);
                time.setDate2(day2);
                time.setTime2(time2);
                time.setBreaks(breaks);
                time.setWorking(working);
                time.setOverTime(overTime);
                time.setClientName(clientName);
                time.setProjectName(projectName);
                time.setNotes(notes);
                time.setAmount(amount);
                time.setExpenseAmount(expenseAmount);
                time.setMileageAmount(mileageAmount);
                time.setMethodId(methodId);
                time.setStatus(status);
                times.add(time);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return times;
    }

    /**
     * get all time logs matching the criteria.
     *
     * @param selectCriteria select criteria
     * @return list of time log
     */
    public final List<Time> listTimesOrdered(String selectCriteria, String orderBy) {
        // The query and the row mapping are the same as in listTimes. The result order comes only
        // from the orderBy argument.
        String where = " 1=1 " + selectCriteria;
        List<Time> times = new ArrayList<Time>();
        Time time;
        Cursor cursor = database.query(false, "TIMES", columns, where, null, null, null, orderBy, null);
        if (cursor.moveToFirst()) {
            do {
                long id = (cursor.getLong(0));
                String clientName = (cursor.getString(1));
                long projectId = cursor.getLong(2);
                double amountPerhour = (cursor.getDouble(3));
                double bonusRate = (cursor.getDouble(4));
                String date1 = (cursor.getString(5));
                String date2 = (cursor.getString(6));
                int breaks = (cursor.getInt(7));
                int working = (cursor.getInt(8));
                int overTime = (cursor.getInt(9));
                String notes = (cursor.getString(10));
                double amount = (cursor.getDouble(11));
                double expenseAmount = (cursor.getDouble(12));
                double mileageAmount = (cursor.getDouble(13));
                int methodId = (cursor.getInt(14));
                int status = (cursor.getInt(15));
                String projectName = cursor.getString(16);

                // stored as "date time", split into its parts
                int blankPos = date1.indexOf(" ");
                String day1 = date1.substring(0, blankPos);
                String time1 = date1.substring(blankPos).trim();
                String day2 = date2.substring(0, date2.indexOf(" "));
                String time2 = date2.substring(date2.indexOf(" ")).trim();

                time = new Time();
                time.setId(id);
                time.setProjectId(projectId);
                time.setAmountPerhour(amountPerhour);
                time.setBonusRate(bonusRate);
                time.setDate1(day1);
                time.setTime1(time1);
                time.setDate2(day2);
                time.setTime2(time2);
                time.setBreaks(breaks);
                time.setWorking(working);
                time.setOverTime(overTime);
                time.setClientName(clientName);
                time.setProjectName(projectName);
                time.setNotes(notes);
                time.setAmount(amount);
                time.setExpenseAmount(expenseAmount);
                time.setMileageAmount(mileageAmount);
                time.setMethodId(methodId);
                time.setStatus(status);
                times.add(time);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return times;
    }

    /**
     * Get total amount of given search criteria.
     */
    public final double getTotalAmount(String selectCriteria) {
        // Only rows whose status equals 3 are summed, and only the amount column is summed
        // (expense and mileage amounts are left out). selectCriteria is appended directly, so it
        // must be empty or start with " and ".
        String where = " status= 3" + selectCriteria;
        Cursor cursor = database.query(false, "TIMES",
                new String[]{"sum(amount)"}, where, null, null, null, null, null);
        double total = 0;
        if (cursor.moveToFirst()) {
            // With no matching rows, sum yields NULL, which getDouble reads as 0.0.
            total = cursor.getDouble(0);
        }
        cursor.close();
        return total;
    }

    /**
     * get all unpaid time logs based on the criteria.
     *
     * @param selectCriteria select criteria
     * @return list of time log
     */
    public final List<Time> listUnpaidTimes(String selectCriteria) {
        // Takes rows with status below 2, further narrowed by selectCriteria (empty or starting
        // with " and "), sorted by the combined date1 text.
        String where = " status < 2" + selectCriteria;
        List<Time> times = new ArrayList<Time>();
        Time time;
        Cursor cursor = database.query(false, "TIMES", columns, where, null, null, null, "date1", null);
        if (cursor.moveToFirst()) {
            do {
                long id = (cursor.getLong(0));
                String clientName = (cursor.getString(1));
                long projectId = cursor.getLong(2);
                double amountPerhour = (cursor.getDouble(3));
                double bonusRate = (cursor.getDouble(4));
                String date1 = (cursor.getString(5));
                String date2 = (cursor.getString(6));
                int breaks = (cursor.getInt(7));
                int working = (cursor.getInt(8));
                int overTime = (cursor.getInt(9));
                String notes = (cursor.getString(10));
                double amount = (cursor.getDouble(11));
                double expenseAmount = (cursor.getDouble(12));
                double mileageAmount = (cursor.getDouble(13));
                int methodId = (cursor.getInt(14));
                int status = (cursor.getInt(15));
                String projectName = cursor.getString(16);

                // stored as "date time", split into its parts
                int blankPos = date1.indexOf(" ");
                String day1 = date1.substring(0, blankPos);
                String time1 = date1.substring(blankPos).trim();
                String day2 = date2.substring(0, date2.indexOf(" "));
                String time2 = date2.substring(date2.indexOf(" ")).trim();

                time = new Time();
                time.setId(id);
                time.setProjectId(projectId);
                time.setAmountPerhour(amountPerhour);
                time.setBonusRate(bonusRate);
                time.setDate1(day1);
                time.setTime1(time1);
                time.setDate2(day2);
                time.setTime2(time2);
                time.setBreaks(breaks);
                time.setWorking(working);
                time.setOverTime(overTime);
                time.setClientName(clientName);
                time.setProjectName(projectName);
                time.setNotes(notes);
                time.setAmount(amount);
                time.setExpenseAmount(expenseAmount);
                time.setMileageAmount(mileageAmount);
                time.setMethodId(methodId);
                time.setStatus(status);
                times.add(time);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return times;
    }

    /**
     * Get all times with parameters.
     *
     * @param startDate start date
     * @param endDate   end date
     * @param invoiceId invoice ID
     * @return list of times
     */
    public final List<Time> listInvoiceTimes(String startDate, String endDate, long invoiceId) {
        List<Time> list = new ArrayList<Time>();
        // Joins TIMES to invoice_time so that only time rows linked to this invoiceId are
        // returned. Client name, project id and status are not selected, so they are left as a new
        // Time holds them.
        String sql =
                "select times.rowid as _id, projectName, amountPerhour, bonusRate, amount, expenseAmount, mileageAmount, date1, date2, breaks, working, overTime, methodId, notes  from times, invoice_time where times.rowid=invoice_time.timeId and invoice_time.invoiceId="
                        + invoiceId + " and date1>='" + startDate + " 00:00' and date1<='" + endDate
                        + " 24:00'";

        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Time time = new Time();
                time.setId(cursor.getLong(0));
                String projectName = cursor.getString(1);
                double amountPerhour = cursor.getDouble(2);
                double bonusRate = cursor.getDouble(3);
                double amount = cursor.getDouble(4);
                double expenseAmount = cursor.getDouble(5);
                double mileageAmount = cursor.getDouble(6);

                String in = cursor.getString(7);
                String out = cursor.getString(8);
                int breaks = (cursor.getInt(9));
                int working = cursor.getInt(10);
                int overTime = cursor.getInt(11);
                int methodId = cursor.getInt(12);
                String notes = cursor.getString(13);

                // The start and end values are each split at their own first blank into day and
                // trimmed time, as in listTimes.
                int blankPos = in.indexOf(" ");
                String date1 = in.substring(0, blankPos);
                String time1 = in.substring(blankPos).trim();
                int blankPos2 = out.indexOf(" ");
                String date2 = out.substring(0, blankPos2);
                String time2 = out.substring(blankPos2).trim();

                time.setDate1(date1);
                time.setTime1(time1);
                time.setDate2(date2);
                time.setTime2(time2);
                time.setAmountPerhour(amountPerhour);
                time.setBonusRate(bonusRate);
                time.setAmount(amount);
                time.setExpenseAmount(expenseAmount);
                time.setMileageAmount(mileageAmount);
                time.setProjectName(projectName);
                time.setBreaks(breaks);
                time.setMethodId(methodId);
                time.setNotes(notes);
                time.setWorking(working);
                time.setOverTime(overTime);
                list.add(time);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * get monthly amount.
     *
     * @param startDate start date
     * @param endDate   end date
     * @param type      extra where clause
     * @return map of month to amount, with total, max and min
     */
    public final Map<String, Double> getMonthlyAmounts(String startDate, String endDate,
                                                       String type) {
        Map<String, Double> map = new HashMap<String, Double>();
        // min and max keep these starting values only when the query returns no rows; otherwise
        // the first row overwrites both.
        double min = 10;
        double max = 110;
        double totalAmt = 0;
        // The dates are bound through ? arguments and compared with the combined date1 text, both
        // bounds inclusive. type is spliced in raw, so it must be empty or begin with " and ".
        // Rows are grouped by the two-digit month that strftime extracts from date1.
        String sql =
                "select sum(amount), sum(expenseAmount), sum(mileageAmount),"
                        + " strftime('%m', date1) as month from TIMES where date1>=? and date1<=? "
                        + " " + type + " group by strftime('%m', date1)";
        String[] selectionArgs = new String[]{startDate, endDate};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        if (cursor.moveToFirst()) {
            do {
                double amount = cursor.getDouble(0);
                double expenseAmount = cursor.getDouble(1);
                double mileageAmount = cursor.getDouble(2);
                String monthName = cursor.getString(3);
                // A month's total adds the three sums, e.g. 100 + 20 + 5 = 125.
                double month = amount + expenseAmount + mileageAmount;
                map.put(monthName, month);
                totalAmt = totalAmt + month;
                // Because this is an else-if chain, a row can raise max or lower min but not both.
                // Trace with totals 125, 80, 200: the first row sets max = min = 125; 80 lowers
                // min to 80; 200 raises max to 200.
                if (cursor.isFirst()) {
                    max = month;
                    min = month;
                } else if (max < month) {
                    max = month;
                } else if (min > month) {
                    min = month;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The summary keys are added after the month entries. Month keys are two-digit strings
        // such as "03", so they cannot clash with these names.
        map.put("totalAmt", totalAmt);
        map.put("maxAmount", max);
        map.put("minAmount", min);

        return map;
    }

    /**
     * get monthly Hour.
     *
     * @param startDate start date
     * @param endDate   end date
     * @param type      extra where clause
     * @return map of month to formatted time, with total, max and min
     */
    public final Map<String, String> getMonthlyHours(String startDate, String endDate,
                                                     String type, boolean is24Format) {
        Map<String, String> map = new HashMap<String, String>();
        // The starting values of min and max follow the same rule as in getMonthlyAmounts: they
        // survive only when no month is returned.
        int min = 10;
        int max = 110;
        int totalHour = 0;
        String sql =
                "select sum(working+overTime) as time, strftime('%m', date1)"
                        + " as month from TIMES where date1>=? and date1<=? "
                        + " " + type + " group by strftime('%m', date1)";
        String[] selectionArgs = new String[]{startDate, endDate};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        if (cursor.moveToFirst()) {
            do {
                // Each value is the month's working plus overtime minutes summed in SQL; a NULL
                // sum reads as 0.
                int time = cursor.getInt(0);

                String monthName = cursor.getString(1);
                totalHour = totalHour + time;
                // Only the per-month entries go through FormatUtils.formatDuration with the
                // is24Format flag.
                map.put(monthName, FormatUtils.formatDuration(is24Format, time));

                if (cursor.isFirst()) {
                    max = time;
                    min = time;
                } else if (max < time) {
                    max = time;
                } else if (min > time) {
                    min = time;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The total, max and min are stored as plain integer minute counts turned into strings,
        // not passed through formatDuration like the month entries.
        map.put("totalHour", totalHour + "");
        map.put("maxAmount", max + "");
        map.put("minAmount", min + "");

        return map;
    }

}
