/*
 * Rebuilds the app database file at an old schema version, reopens it through DatabaseManager so
 * its upgrade runs to version 24, and checks that old rows come through with their values
 * converted. upgrade() swaps the file in a fixed order: learn the path from an open, close, delete
 * the file, create the old tables and rows, stamp the version, close, then reopen through the
 * manager. The @After close releases the manager's database after each test.
 */
package com.dormevo.pay.time.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.pay.time.bean.Invoice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    /**
     * A TIMES table with working, overTime and status columns but no rows; the invoice test only
     * needs it present.
     */
    private static final String TIMES_12 = "CREATE TABLE TIMES (clientName text, projectName text, project text, "
            + "amountPerhour FLOAT, bonusRate FLOAT, date1 text, date2 text, working integer, breaks integer, "
            + "overTime integer, amount FLOAT, expenseAmount FLOAT, mileageAmount FLOAT, notes text, methodId integer, "
            + "status integer)";
    /**
     * Left without its closing parenthesis: each caller appends either ')' or more columns and
     * ')'.
     */
    private static final String PROJECT_9 = "CREATE TABLE PROJECT (name text, price float, methodId integer, "
            + "startTime text, endTime text, dailyOtHr1 float, dailyOtRate1 float, dailyOtHr2 float, dailyOtRate2 float";

    @After
    public void close() {
        // Releases the database the test opened, so the next test's upgrade() starts from a closed
        // file.
        DatabaseManager.getInstance().closeDatabase();
    }

    /** Puts a database of the given version, made by the statements, in place of the app's and opens it. */
    private static SQLiteDatabase upgrade(int version, String... statements) {
        DatabaseManager manager = DatabaseManager.getInstance();
        // The path comes from the live database, so the old file lands where the manager will
        // look.
        String path = manager.openDatabase().getPath();
        // Closed before the delete, so the manager reopens the new file rather than keeping the
        // old connection.
        manager.closeDatabase();
        SQLiteDatabase.deleteDatabase(new File(path));
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        for (String sql : statements) {
            old.execSQL(sql);
        }
        // The version is stamped after the tables, so the manager's open sees the old version and
        // upgrades from it.
        old.setVersion(version);
        old.close();
        return manager.openDatabase();
    }

    @Test
    public void fromVersion9TheTimesGetWorkingAndOvertimeWithOrWithoutAClientTable() {
        SQLiteDatabase db = null;
        // Two rounds: one with a bare CLIENT table, one with none at all; the upgrade must cope
        // with both.
        for (String client : new String[] { "CREATE TABLE CLIENT (client text)", "drop table if exists CLIENT" }) {
            if (db != null) {
                // The database from the previous round is closed before upgrade() replaces the
                // file.
                DatabaseManager.getInstance().closeDatabase();
            }
            // Expected rows follow from the times: 09:00 to 17:30 is 510 minutes less 30 break,
            // 480 working; 08:00 to 18:00 is 600 minutes, split 480 working and 120 overtime under
            // project 1 with its 8-hour daily limit, and its reconcile 1 becomes status 3; under
            // project 2, limit 0, all 600 stay working.
            db = upgrade(9, client, PROJECT_9 + ")",
                    "CREATE TABLE TIMES (clientName text, project text, amountPerhour FLOAT, date1 text, date2 text, "
                            + "breaks integer, notes text, amount FLOAT, methodId integer, reconcile integer)",
                    "insert into PROJECT (name, dailyOtHr1) values ('Site', 8), ('Free', 0)",
                    "insert into TIMES values ('Acme', '1', 20, '2013-05-01 09:00', '2013-05-01 17:30', 30, '', 160, 0, 0),"
                            + " ('Acme', '1', 20, '2013-05-02 08:00', '2013-05-02 18:00', 0, '', 200, 0, 1),"
                            + " ('Acme', '1', 20, '2013-05-03 09:00', '2013-05-03 12:00', 0, '', 60, 0, 0),"
                            + " ('Acme', '2', 20, '2013-05-04 08:00', '2013-05-04 18:00', 0, '', 200, 0, 0)");
            // The upgrade ends at version 24.
            assertEquals(24, db.getVersion());
            int[][] expected = { { 480, 0, 0 }, { 480, 120, 3 }, { 180, 0, 0 }, { 600, 0, 0 } };
            Cursor c = db.rawQuery("select working, overTime, status, projectName from TIMES order by rowid", null);
            assertEquals(expected.length, c.getCount());
            for (int[] row : expected) {
                c.moveToNext();
                assertEquals(row[0], c.getInt(0));
                assertEquals(row[1], c.getInt(1));
                assertEquals(row[2], c.getInt(2));
                // projectName is filled in for every row, not left null.
                assertNotNull(c.getString(3));
            }
            c.close();
            // Fails if either column is missing; the query is opened only to check the columns.
            db.rawQuery("select referenceNum, email from CLIENT", null).close(); // both columns there
            // An INVOICE table exists after the upgrade, with no rows.
            assertEquals(0, new InvoiceDao(db).countInvoices());
        }
    }

    @Test
    public void fromVersion20TheInvoiceKeepsItsAmountsTaxDiscountClientAndTimes() {
        // Version 20 keys invoices by the text invoiceNum and links times by it; after the upgrade
        // both go by a numeric invoiceId.
        SQLiteDatabase db = upgrade(20, TIMES_12, PROJECT_9 + ", otType integer, weeklyOtHr1 integer, weeklyOtRate1 float, "
                        + "weeklyOtHr2 integer, weeklyOtRate2 text, clientId integer, breaks integer, rateType integer, "
                        + "bonusRate float)",
                "CREATE TABLE CLIENT (client text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, "
                        + "email text)",
                "CREATE TABLE INVOICE (invoiceNum text primary key, clientId integer, timeTotal float, "
                        + "expenseTotal float, mileageTotal float, subtotal float, taxName text, taxNum text, "
                        + "taxRate float, taxAmt float, discountRate float, discountAmt float, total float, paid float, "
                        + "due float, createDate text, dueDate text, comments text, status integer, pdfTitle text,"
                        + "pdfFile text)",
                "CREATE TABLE INVOICE_TIME (invoiceNum text, timeId integer)",
                "CREATE TABLE MILEAGE (timeId integer, mileageDate text, mileageTime text, startMileage FLOAT, "
                        + "endMileage FLOAT, mileage FLOAT, rate FLOAT, amount float, notes text)",
                "insert into CLIENT (client) values ('Acme')",
                "insert into INVOICE values ('7', 1, 100, 10, 5, 115, 'VAT', 'T-1', 8, 8.4, 10, 10, 113.4, 50, 63.4,"
                        + " '2013-05-01', '2013-05-31', 'Thanks', 0, 'Bill', 'inv7.pdf')",
                "insert into INVOICE_TIME values ('7', 3)");
        Cursor c = db.rawQuery("select invoiceId from INVOICE", null);
        c.moveToFirst();
        // invoiceId is assigned by the upgrade, so it is read back rather than assumed.
        long invoiceId = c.getLong(0);
        c.close();
        Invoice invoice = new InvoiceDao(db).getInvoice(invoiceId);
        // The client name is resolved from clientId 1, the only CLIENT row.
        assertEquals("Acme", invoice.getClientName());
        // The inserted values in column order; they agree with one another, e.g. subtotal 100 + 10
        // + 5 = 115, tax 8% of 115 - 10 = 8.4, total 105 + 8.4 = 113.4, due 113.4 - 50 = 63.4, and
        // each must survive unchanged.
        double[] amounts = { 100, 10, 5, 115, 8, 8.4, 10, 10, 113.4, 50, 63.4 };
        double[] stored = { invoice.getTimeTotal(), invoice.getExpenseTotal(), invoice.getMileageTotal(),
                invoice.getSubtotal(), invoice.getTaxRate(), invoice.getTaxAmt(), invoice.getDiscountRate(),
                invoice.getDiscountAmt(), invoice.getTotal(), invoice.getPaid(), invoice.getDue() };
        for (int i = 0; i < amounts.length; i++) {
            assertEquals(amounts[i], stored[i], 0.001);
        }
        assertEquals("T-1", invoice.getTaxNum());
        // The file name loses its .pdf extension in the upgrade.
        assertEquals("inv7", invoice.getPdfFile());
        c = db.rawQuery("select timeId from INVOICE_TIME where invoiceId=?", new String[] { "" + invoiceId });
        c.moveToFirst();
        // The link to time 3 now goes by the new id.
        assertEquals(3, c.getLong(0));
        c.close();
    }
}
