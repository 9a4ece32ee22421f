/*
 * Creates the app's SQLite schema in timetracker.db and migrates older databases to it. onCreate
 * builds the current tables directly for a new file. onUpgrade runs, in ascending order, every
 * step whose threshold is above the stored version, so a database several versions behind replays
 * each change in turn. Many steps first probe sqlite_master through tableExists and
 * tableSqlContains, because an earlier step may already have built a table with the column.
 * migrateInvoiceIds and stripPdfExtensions hold two of those steps, and the context only supplies
 * the localized invoice title during the id migration.
 */
package com.dormevo.pay.time.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dormevo.pay.time.R;
import com.dormevo.pay.time.export.TimeRounding;
import com.bugsense.trace.BugSenseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p/>
 * create database and update it .
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    final DatabaseManager manager;

    /**
     * Creates database helper object.
     *
     * @param manager the DatabaseManager
     * @param context the Context within which to work
     */
    DatabaseHelper(DatabaseManager manager, Context context) {
        // Version 24 must match the highest oldVersion < N step in onUpgrade, so a schema change needs
        // both a version bump and a new step.
        super(context, "timetracker.db", null, 24);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a new database file, so every table here has to match what the
        // upgrade chain ends with, and a column added by a new onUpgrade step must also be added
        // to these statements. In TIMES, date1 and date2 hold "yyyy-MM-dd HH:mm" text, and
        // working, overTime and breaks hold minutes.
        String sql = "CREATE TABLE TIMES ( "
                + "clientName text, projectName text, project text, amountPerhour FLOAT, "
                + "bonusRate FLOAT, date1 text, date2 text, working integer, breaks integer, "
                + "overTime integer, amount FLOAT,expenseAmount FLOAT,mileageAmount FLOAT, "
                + "notes text, methodId integer, status integer)";
        db.execSQL(sql);

        // The OtHr columns are thresholds in hours; the <13 step turns dailyOtHr1 into minutes by
        // multiplying it by 60.
        sql = "CREATE TABLE PROJECT ( " + "name text, clientId integer, price float, "
                + "bonusRate float, rateType integer, methodId integer, "
                + "startTime text, endTime text, breaks integer, "
                + "dailyOtHr1 float, dailyOtRate1 float, "
                + "dailyOtHr2 float, dailyOtRate2 float, weekendOtRate float, "
                + "otType integer, "
                + "weeklyOtHr1 float, weeklyOtRate1 float, "
                + "weeklyOtHr2 float, weeklyOtRate2 float, "
                + "biweeklyOtHr1 float, biweeklyOtRate1 float, "
                + "biweeklyOtHr2 float, biweeklyOtRate2 float, "
                + "monthlyOtHr1 float, monthlyOtRate1 float, "
                + "monthlyOtHr2 float, monthlyOtRate2 float)";
        db.execSQL(sql);

        // With no declared key, the table's rowid is the client id that ClientDao uses and that
        // INVOICE.clientId refers to.
        sql = "CREATE TABLE CLIENT ( " + "client text, "
                + "addr1 text, addr2 text, addr3 text, "
                + "phone text, fax text, web text, email text, "
                + "referenceNum text)";
        db.execSQL(sql);

        // invoiceId is the autoincrement key, and invoiceNum is plain text without a unique
        // constraint here, unlike the layouts built by the <10, <15 and <21 steps, where it is the
        // primary key.
        sql = "CREATE TABLE INVOICE ( invoiceId integer primary key AUTOINCREMENT, "
                + "invoiceNum text, clientId integer, clientName text, "
                + "timeTotal float, expenseTotal float, mileageTotal float, "
                + "subtotal float, taxName text, taxNum text, taxRate float, "
                + "taxAmt float, taxDeduction integer, discountRate float, discountAmt float, total float, paid float, due float, "
                + "createDate text, dueDate text, comments text, status integer, "
                + "pdfTitle text,pdfFile text)";
        db.execSQL(sql);

        sql = "CREATE TABLE INVOICE_TIME ( invoiceId text, timeId integer)";
        db.execSQL(sql);

        sql = "CREATE TABLE EXPENSE ( " + "timeId integer, categoryName text, amount FLOAT, "
                + "expenseDate text, expenseTime text, notes text)";
        db.execSQL(sql);

        sql = "CREATE TABLE MILEAGE ( "
                + "timeId integer, mileageDate text, mileageTime text, "
                + "startMileage FLOAT,endMileage FLOAT, mileage FLOAT, "
                + "rate FLOAT, amount float, notes text)";
        db.execSQL(sql);

        sql = "CREATE TABLE EXPENSE_CATEGORY ( name text, amount FLOAT)";
        db.execSQL(sql);

    }

    /**
     * Each step is its own if rather than an else-if, so a database starting at version 9 runs
     * every block from <10 through <24 in order; newVersion is never read. Later steps rely on
     * earlier ones; for example, <24 fills clientName in the table that the <23 step rebuilds.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Gives pre-10 databases the invoice tables, keyed by invoiceNum, plus the contact columns
        // on CLIENT and the projectName column on TIMES; the <15, <21 and <23 steps rebuild
        // INVOICE again.
        if (oldVersion < 10) {

            // create table INVOICE and table INVOICE_TIME
            String sql = "CREATE TABLE INVOICE ( "
                    + "invoiceNum text primary key, clientId integer, "
                    + "timeTotal float, expenseTotal float, mileageTotal float, "
                    + "subtotal float, taxName text, taxNum text, tax float, "
                    + "taxAmt float, discountRate float, discountAmt float, total float, paid float, due float, "
                    + "createDate text, dueDate text, comments text, status integer, "
                    + "pdfTitle text,pdfFile text)";
            db.execSQL(sql);

            sql = "CREATE TABLE INVOICE_TIME (invoiceNum text, timeId integer)";
            db.execSQL(sql);

            // modify client table
            if (tableExists(db, "CLIENT")) {
                sql = "alter table CLIENT add column " + "addr1 text";
                db.execSQL(sql);

                sql = "alter table CLIENT add column " + "addr2 text";
                db.execSQL(sql);
                sql = "alter table CLIENT add column " + "addr3 text";
                db.execSQL(sql);
                sql = "alter table CLIENT add column " + "phone text";
                db.execSQL(sql);
                sql = "alter table CLIENT add column " + "fax text";
                db.execSQL(sql);
                sql = "alter table CLIENT add column " + "web text";
                db.execSQL(sql);
                sql = "alter table CLIENT add column " + "email text";
                db.execSQL(sql);
            } else {

                sql = "CREATE TABLE CLIENT ( " + "client text, "
                        + "addr1 text, addr2 text, addr3 text, "
                        + "phone text, fax text, web text, email text)";
                db.execSQL(sql);

            }

            // modify the TIMES table
            sql = "alter table TIMES add column " + "projectName text";
            db.execSQL(sql);

            // The correlated subquery copies each time's project name from the PROJECT row whose
            // rowid equals TIMES.project; a time whose project row is gone gets null.
            sql = "update TIMES set projectName = (select PROJECT.name "
                    + "from PROJECT where TIMES.project=PROJECT.rowid)";
            db.execSQL(sql);

        }

        // fill the project names of the times again
        if (oldVersion < 11) {

            // A database at version 10 skips the <10 block, so this step repeats the same backfill
            // for it.
            String sql = "update TIMES set projectName = (select PROJECT.name "
                    + "from PROJECT where TIMES.project=PROJECT.rowid)";
            db.execSQL(sql);

        }

        // update table times
        if (oldVersion < 12) {

            // Renaming, creating, copying and dropping all run in one transaction, so they commit
            // together.
            db.beginTransaction();

            String sql = "alter table TIMES rename to time_temp ";
            db.execSQL(sql);

            sql = "CREATE TABLE TIMES ( "
                    + "clientName text, projectName text, project text, amountPerhour FLOAT, "
                    + "bonusRate FLOAT, date1 text, date2 text, working integer, breaks integer, "
                    + "overTime integer, amount FLOAT,expenseAmount FLOAT,mileageAmount FLOAT, "
                    + "notes text, methodId integer, status integer)";
            db.execSQL(sql);

            // The old reconcile column feeds status. working, overTime, bonusRate, expenseAmount
            // and mileageAmount start null, and the <13 step computes working and overTime.
            sql = "insert into  TIMES(clientName, projectName, project, amountPerhour, date1, date2, "
                    + "breaks, notes, amount, methodId, status) "
                    + "select clientName, projectName, project, amountPerhour, date1, date2, "
                    + "breaks, notes, amount, methodId, reconcile from time_temp";
            db.execSQL(sql);

            // Any nonzero old reconcile value becomes status 3 and zero stays 0; a null status
            // also stays null, because null != 0 is not true in SQL.
            sql = "update TIMES set status = 3 where status!=0";
            db.execSQL(sql);

            sql = "drop table time_temp";
            db.execSQL(sql);

            db.setTransactionSuccessful();
            db.endTransaction();

        }

        // calculate working and overtime minutes of each time
        if (oldVersion < 13) {
            db.beginTransaction();
            String sql;

            // Declared outside the try so the catch block can close it.
            Cursor cursor = null;
            try {
                // the <12 step already rebuilt TIMES with these columns
                if (!tableSqlContains(db, "TIMES", "working")) {
                    sql = "alter table TIMES add column working integer";
                    db.execSQL(sql);
                    sql = "alter table TIMES add column overTime integer";
                    db.execSQL(sql);
                }

                // These PROJECT alters are unguarded, so each column must still be missing when
                // this step starts.
                sql = "alter table PROJECT add column otType integer";
                db.execSQL(sql);
                sql = "alter table PROJECT add column weeklyOtHr1 integer";
                db.execSQL(sql);
                sql = "alter table PROJECT add column weeklyOtRate1 float";
                db.execSQL(sql);
                sql = "alter table PROJECT add column weeklyOtHr2 integer";
                db.execSQL(sql);
                sql = "alter table PROJECT add column weeklyOtRate2 text";
                db.execSQL(sql);

                // projects with a daily overtime threshold get overtime type 1
                sql = "update PROJECT set otType = 1 where dailyOtHr1!=0";
                db.execSQL(sql);

                // Every time row is recomputed from its start and finish text, break minutes,
                // rounding method and project.
                String[] colTimes = {"rowid as _id", "date1", "date2",
                        "breaks", "methodId", "project"};
                cursor = db.query(false, "TIMES", colTimes, null, null, null,
                        null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        long timeId = cursor.getLong(0);
                        String dateStart = cursor.getString(1);
                        String dateFinish = cursor.getString(2);
                        int breaks = cursor.getInt(3);
                        int methodId = cursor.getInt(4);
                        long projectId = cursor.getLong(5);
                        // get the daily overtime hours of the project
                        Cursor projectCursor = db.query(false, "PROJECT",
                                new String[]{"dailyOtHr1"}, "rowid=" + projectId, null,
                                null, null, null, null);
                        // A time whose project row no longer exists is skipped and keeps its
                        // current working and overTime.
                        if (projectCursor.moveToFirst()) {
                            float dailyOtHr1 = projectCursor.getFloat(0);
                            // A value not in this format throws ParseException, which leaves the
                            // loop, so every row after it keeps its old working and overTime.
                            SimpleDateFormat formatter = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm");

                            Date date1 = formatter.parse(dateStart);
                            Date date2 = formatter.parse(dateFinish);
                            long diff = date2.getTime() - date1.getTime();
                            // Elapsed milliseconds become minutes before breaks are taken off; for
                            // example, 09:00 to 17:30 is 510 minutes, and 30 break minutes leave
                            // 480.
                            int workingTime = (int) diff / (60 * 1000)
                                    - breaks;

                            // Rounding happens before the overtime split, so the threshold is
                            // compared with rounded minutes.
                            workingTime = TimeRounding.roundMinutes(
                                    workingTime, methodId);
                            // dailyOtHr1 is in hours. Example: 480 minutes with an 8-hour
                            // threshold gives 0 overtime; 540 minutes gives 60 overtime and 480
                            // working. A project with no threshold has no overtime.
                            int overTime = dailyOtHr1 == 0 ? 0
                                    : Math.max(0, workingTime - Math.round(dailyOtHr1 * 60));
                            workingTime = workingTime - overTime;

                            sql = "update TIMES set working = " + workingTime
                                    + ", overTime=" + overTime + " where rowid="
                                    + timeId;
                            db.execSQL(sql);
                        }
                        projectCursor.close();
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (ParseException e) {
                cursor.close();
                BugSenseHandler.sendException(e);
                e.printStackTrace();
            }

            // The transaction is marked successful even after a ParseException, so updates made
            // for rows before the failing one are committed.
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        if (oldVersion < 14) {
            db.beginTransaction();
            String sql;

            sql = "alter table PROJECT add column clientId integer";
            db.execSQL(sql);
            sql = "alter table PROJECT add column breaks integer";
            db.execSQL(sql);

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        // INVOICE is rebuilt with the totals, tax and pdfTitle columns and keeps invoiceNum as the
        // primary key.
        if (oldVersion < 15) {
            db.beginTransaction();
            String sql;

            sql = "alter table INVOICE rename to invoice_temp ";
            db.execSQL(sql);

            sql = "CREATE TABLE INVOICE ( "
                    + "invoiceNum text primary key, clientId integer, "
                    + "timeTotal float, expenseTotal float, mileageTotal float, "
                    + "subtotal float, taxName text, taxNum text, taxRate float, "
                    + "taxAmt float, discountRate float, discountAmt float, total float, paid float, due float, "
                    + "createDate text, dueDate text, comments text, status integer, "
                    + "pdfTitle text,pdfFile text)";
            db.execSQL(sql);

            // The old tax column lands in taxAmt, and total is also copied into due, so each
            // migrated invoice's due equals its total; paid and the other new columns start null.
            sql = "insert into  INVOICE "
                    + "(invoiceNum, clientId, subtotal, taxName, taxAmt, total, due, "
                    + "createDate, dueDate, comments, status, pdfFile) "
                    + "select invoiceNum, clientId, subtotal, taxName, tax, total, total, "
                    + "createDate, dueDate, comments, status, pdfFile "
                    + "from invoice_temp";
            db.execSQL(sql);

            sql = "drop table invoice_temp";
            db.execSQL(sql);

            // INVOICE_TIME is rebuilt with the same two columns, and its rows are copied
            // unchanged.
            sql = "alter table INVOICE_TIME rename to invoice_time_temp ";
            db.execSQL(sql);

            sql = "CREATE TABLE INVOICE_TIME (invoiceNum text, timeId integer)";
            db.execSQL(sql);

            sql = "insert into  INVOICE_TIME(invoiceNum, timeId) select invoiceNum, timeId from invoice_time_temp";
            db.execSQL(sql);

            sql = "drop table invoice_time_temp";
            db.execSQL(sql);

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        if (oldVersion < 16) {
            db.beginTransaction();
            String sql;

            sql = "alter table PROJECT add column rateType integer";
            db.execSQL(sql);

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        // Adds EXPENSE, MILEAGE and EXPENSE_CATEGORY; these CREATE statements have no existence
        // check, so the tables must not exist yet when this step runs.
        if (oldVersion < 17) {
            db.beginTransaction();
            String sql;

            sql = "CREATE TABLE EXPENSE ( "
                    + "timeId integer, categoryName text, amount FLOAT, "
                    + "expenseDate text, expenseTime text, notes text)";
            db.execSQL(sql);

            sql = "CREATE TABLE MILEAGE ( "
                    + "timeId integer, mileageDate text, mileageTime text, "
                    + "startMileage FLOAT,endMileage FLOAT, mileage FLOAT, "
                    + "rate FLOAT, amount float, notes text)";
            db.execSQL(sql);

            sql = "CREATE TABLE EXPENSE_CATEGORY ( name text, amount FLOAT)";
            db.execSQL(sql);

            // the <12 step already rebuilt TIMES with these columns
            if (!tableSqlContains(db, "TIMES", "expenseAmount")) {
                sql = "alter table TIMES add column expenseAmount float";
                db.execSQL(sql);

                sql = "alter table TIMES add column mileageAmount float";
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        // Each change here is guarded, so it applies only where a table or column is still missing
        // and does nothing on databases that the <17 step already completed.
        if (oldVersion < 18) {
            db.beginTransaction();
            String sql;

            if (!tableExists(db, "EXPENSE_CATEGORY")) {
                sql = "CREATE TABLE EXPENSE_CATEGORY ( name text, amount FLOAT)";
                db.execSQL(sql);
            } else if (!tableSqlContains(db, "EXPENSE_CATEGORY", "amount")) {
                sql = "alter table EXPENSE_CATEGORY add column amount float";
                db.execSQL(sql);
            }

            if (!tableSqlContains(db, "TIMES", "expenseAmount")) {
                sql = "alter table TIMES add column expenseAmount float";
                db.execSQL(sql);
            }

            if (!tableSqlContains(db, "TIMES", "mileageAmount")) {
                sql = "alter table TIMES add column mileageAmount float";
                db.execSQL(sql);
            }

            if (!tableSqlContains(db, "MILEAGE", "amount")) {
                sql = "alter table MILEAGE add column amount float";
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        // Adds bonusRate to PROJECT and TIMES only where the CREATE text lacks it; for TIMES, the
        // <12 rebuild already declares it.
        if (oldVersion < 19) {
            db.beginTransaction();
            String sql;

            if (!tableSqlContains(db, "PROJECT", "bonusRate")) {
                sql = "alter table PROJECT add column bonusRate float";
                db.execSQL(sql);
            }
            if (!tableSqlContains(db, "TIMES", "bonusRate")) {
                sql = "alter table TIMES add column bonusRate float";
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        if (oldVersion < 20) {
            db.beginTransaction();
            // A due within half a cent of zero on either side is set to exactly 0, and the
            // invoice's status becomes 1. For example, 0.004 or -0.003 qualify, while 0.005,
            // -0.005 and 0 itself are left alone.
            String sql = "update INVOICE set due = 0 , status=1 where (due <0 and due > -0.005) "
                    + "or (due >0 and due < 0.005)";
            db.execSQL(sql);
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        if (oldVersion < 21) {
            db.beginTransaction();
            String sql;

            sql = "alter table CLIENT add column referenceNum text";
            db.execSQL(sql);

            // These weekend, biweekly and monthly overtime columns match the ones onCreate
            // declares for PROJECT.
            sql = "alter table PROJECT add column weekendOtRate float";
            db.execSQL(sql);
            sql = "alter table PROJECT add column biweeklyOtHr1 float";
            db.execSQL(sql);
            sql = "alter table PROJECT add column biweeklyOtRate1 float";
            db.execSQL(sql);
            sql = "alter table PROJECT add column biweeklyOtHr2 float";
            db.execSQL(sql);
            sql = "alter table PROJECT add column biweeklyOtRate2 float";
            db.execSQL(sql);

            sql = "alter table PROJECT add column monthlyOtHr1 float";
            db.execSQL(sql);
            sql = "alter table PROJECT add column monthlyOtRate1 float";
            db.execSQL(sql);
            sql = "alter table PROJECT add column monthlyOtHr2 float";
            db.execSQL(sql);
            sql = "alter table PROJECT add column monthlyOtRate2 float";
            db.execSQL(sql);

            // INVOICE is rebuilt once more with the same column list as in the <15 step.
            sql = "alter table INVOICE rename to invoice_temp ";
            db.execSQL(sql);

            sql = "CREATE TABLE INVOICE ( "
                    + "invoiceNum text primary key, clientId integer, "
                    + "timeTotal float, expenseTotal float, mileageTotal float, "
                    + "subtotal float, taxName text, taxNum text, taxRate float, "
                    + "taxAmt float, discountRate float, discountAmt float, total float, paid float, due float, "
                    + "createDate text, dueDate text, comments text, status integer, "
                    + "pdfTitle text,pdfFile text)";
            db.execSQL(sql);

            // The match includes the type, "taxRate float", to tell which layout invoice_temp has.
            // If it is found, every column is copied; otherwise the older tax column goes into
            // taxRate and the columns that table lacks start null.
            if (tableSqlContains(db, "invoice_temp", "taxRate float")) {
                sql = "insert into  INVOICE "
                        + "( invoiceNum, clientId, timeTotal, expenseTotal, mileageTotal, subtotal, taxName, "
                        + "taxNum, taxRate, taxAmt, discountRate, discountAmt, total, paid, due, "
                        + "createDate, dueDate, comments, status, pdfTitle, pdfFile) "
                        + "select invoiceNum, clientId, timeTotal, expenseTotal, mileageTotal, subtotal, taxName, "
                        + "taxNum, taxRate, taxAmt, discountRate, discountAmt, total, paid, due, "
                        + "createDate, dueDate, comments, status, pdfTitle, pdfFile " + "from invoice_temp";
                db.execSQL(sql);
            } else {
                sql = "insert into  INVOICE "
                        + "( invoiceNum, clientId, subtotal, taxName, taxRate, total, paid, due, "
                        + "createDate, dueDate, comments, status, pdfFile) "
                        + "select invoiceNum, clientId, subtotal, taxName, tax, total, paid, due, "
                        + "createDate, dueDate, comments, status, pdfFile " + "from invoice_temp";
                db.execSQL(sql);
            }

            sql = "drop table invoice_temp";
            db.execSQL(sql);
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        if (oldVersion < 22) {
            stripPdfExtensions(db);
        }

        if (oldVersion < 23) {
            migrateInvoiceIds(db);
        }

        if (oldVersion < 24){
            db.beginTransaction();
            String sql;

            // The client name is copied onto each invoice that has none (the <23 step adds the
            // column empty); an invoice whose client row is gone gets null.
            if (!tableSqlContains(db, "INVOICE", "clientName")) {

                sql = "alter table INVOICE add column clientName text";
                db.execSQL(sql);
            }

            sql = "update INVOICE set clientName = (select client from CLIENT where rowid=invoice.clientId) "
                    + "where clientName is null";
            db.execSQL(sql);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Moves INVOICE from invoiceNum keys to an integer invoiceId, reusing each old rowid as the
     * new id so existing invoice row ids keep their values, then rewrites INVOICE_TIME to link by
     * that id. It also adds startMileage and endMileage to MILEAGE when they are missing, all in
     * one transaction.
     */
    private void migrateInvoiceIds(SQLiteDatabase db) {

        db.beginTransaction();

        if (!tableSqlContains(db, "MILEAGE", "startMileage")) {

            String sql = "alter table MILEAGE add column startMileage FLOAT";
            db.execSQL(sql);
            sql = "alter table MILEAGE add column endMileage FLOAT";
            db.execSQL(sql);
        }

        String sql = "ALTER TABLE INVOICE RENAME TO INVOICE_temp";
        db.execSQL(sql);

        sql = "CREATE TABLE INVOICE ( invoiceId integer primary key AUTOINCREMENT, "
                + "invoiceNum text, clientId integer, clientName text, "
                + "timeTotal float, expenseTotal float, mileageTotal float, "
                + "subtotal float, taxName text, taxNum text, taxRate float, "
                + "taxAmt float, taxDeduction integer, discountRate float, discountAmt float, total float, paid float, due float, "
                + "createDate text, dueDate text, comments text, status integer, "
                + "pdfTitle text,pdfFile text)";

        db.execSQL(sql);

        // the localized invoice title is bound as a parameter
        sql = "INSERT INTO INVOICE(invoiceId, invoiceNum, clientId, timeTotal, expenseTotal, mileageTotal, subtotal, "
                + "taxName, taxNum, taxRate, taxAmt, discountRate, discountAmt, total, paid, due, createDate, dueDate, "
                + "comments, status, pdfTitle, pdfFile) select rowid, invoiceNum, clientId, timeTotal, expenseTotal, "
                + "mileageTotal, subtotal, " + "taxName, taxNum, taxRate, taxAmt, discountRate, discountAmt, total, paid, "
                + "due, createDate, dueDate, " + "comments, status, ?, pdfFile " + "from INVOICE_temp";
        db.execSQL(sql, new Object[]{context.getString(R.string.lbInvoice)});

        sql = "drop table INVOICE_temp";
        db.execSQL(sql);

        sql = "ALTER TABLE INVOICE_TIME RENAME TO INVOICE_TIME_temp";
        db.execSQL(sql);

        sql = "CREATE TABLE INVOICE_TIME ( invoiceId text, " + "timeId integer)";
        db.execSQL(sql);

        String sql2;
        Cursor invoiceCursor;
        // Each old link is translated by looking up the invoiceId for its invoiceNum; a link whose
        // number matches no invoice is dropped.
        Cursor cursor = db.rawQuery("select invoiceNum, timeId from INVOICE_TIME_temp", null);
        if (cursor.moveToFirst()) {
            do {
                sql2 = "select invoiceId from INVOICE where invoiceNum=?";
                // String.valueOf turns a null invoiceNum into the text "null", so the bind
                // argument is never null.
                invoiceCursor = db.rawQuery(sql2, new String[]{String.valueOf(cursor.getString(0))});

                if (invoiceCursor.moveToFirst()) {
                    sql2 = "INSERT INTO INVOICE_TIME(invoiceId, timeId)  values ("
                            + invoiceCursor.getString(0) + ", " + cursor.getLong(1) + ")";

                    db.execSQL(sql2);
                }
                invoiceCursor.close();
            } while (cursor.moveToNext());
        }

        cursor.close();
        sql = "drop table INVOICE_TIME_temp";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * For each invoice with a non-empty pdfFile, cuts the name at the first ".pdf": "report.pdf"
     * becomes "report" and "a.pdf.bak" becomes "a". Names without ".pdf", or that start with it
     * (index 0), are left as they are, and the search is case-sensitive, so ".PDF" stays.
     */
    private static void stripPdfExtensions(SQLiteDatabase db) {

        db.beginTransaction();

        Cursor cursor = db.query(false, "INVOICE", new String[]{"rowid",
                "pdfFile"}, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(0);
                String pdfFile = cursor.getString(1);
                // skip null or empty
                if (!TextUtils.isEmpty(pdfFile)) {
                    int index = pdfFile.indexOf(".pdf");
                    // check index of extension
                    if (index > 0) {
                        pdfFile = pdfFile.substring(0, index);
                        // The new name is bound as a parameter; only the numeric rowid is
                        // concatenated.
                        String sql = "update INVOICE set pdfFile = ? where rowid=" + id;
                        db.execSQL(sql, new Object[]{pdfFile});
                    }
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Answers with a LIKE over the CREATE statement stored in sqlite_master, so it returns true
     * when the text appears anywhere in that statement, including inside a longer column name, and
     * LIKE ignores ASCII case. SQLite updates the stored statement on ALTER TABLE ADD COLUMN, so
     * columns added by earlier steps are found too.
     */
    private static boolean tableSqlContains(SQLiteDatabase db, String table, String content) {
        // Tries to find the content String.
        Cursor c = db.rawQuery("select * from sqlite_master where name = '" + table + "' and sql like '%"
                + content + "%' ", null);

        if (c != null && c.moveToFirst()) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    /**
     * Counts only entries of type table, so an index or view with the same name does not make this
     * true.
     */
    private static boolean tableExists(SQLiteDatabase db, String table) {
        // Tries to find the table.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + table
                + "'", null);
        if (c != null && c.moveToFirst()) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

}
