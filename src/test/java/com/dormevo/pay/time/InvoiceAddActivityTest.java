/*
 * Tests the invoice editor, the entry picker it starts and InvoiceDao's save, reading TIMES and
 * INVOICE rows straight from the database to check totals and entry statuses. Before each test
 * CLIENT, TIMES, INVOICE and INVOICE_TIME are emptied and the client Acme is stored. time inserts
 * raw TIMES rows for today, and status reads one back. Editor tests go through pickFirstClient,
 * openPicker, loadedRows and closePicker, which build each child screen from the intent the editor
 * started and return its result with receiveResult. The statuses checked show entries at 0 or 1
 * moving to 2 once they are on a saved invoice, and to 3 when that invoice is paid in full.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.InvoiceDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvoiceAddActivityTest {

    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        db = DatabaseManager.getInstance().openDatabase();
        for (String table : new String[] { "CLIENT", "TIMES", "INVOICE", "INVOICE_TIME" }) {
            db.delete(table, null, null);
        }
        Client client = new Client();
        client.setName("Acme");
        new ClientDao(db).insertClient(client);
    }

    @After
    public void closeDatabase() {
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void invoiceForTwoPickedEntriesIsSavedWithTotalsAndEntriesInvoiced() throws Exception {
        // first has 100 time, 10 expense and 5 mileage; second has 50 time at status 1; the Other
        // client's entry and the status-3 entry must stay off the invoice.
        long first = time("Acme", 100, 10, 5, 0);
        long second = time("Acme", 50, 0, 0, 1);
        long otherClient = time("Other", 70, 0, 0, 0);
        long paid = time("Acme", 30, 0, 0, 3);

        InvoiceAddActivity editor = Robolectric.buildActivity(InvoiceAddActivity.class).setup().get();
        // Asking for entries before a client is chosen shows a dialog instead of starting the
        // picker.
        editor.findViewById(R.id.invTimes).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // no client yet
        pickFirstClient(editor);

        TimePickerActivity picker = openPicker(editor);
        ListView rows = loadedRows(picker);
        assertEquals(3, rows.getCount()); // "all", then Acme's unpaid entries only
        // Positions 1 and 2 are Acme's two open entries, after the all row at 0.
        rows.performItemClick(null, 1, 1);
        rows.performItemClick(null, 2, 2);
        closePicker(editor, picker);
        editor.findViewById(R.id.btnSave).performClick();
        assertTrue(editor.isFinishing());

        Cursor c = db.rawQuery("select invoiceNum, clientName, timeTotal, expenseTotal, mileageTotal,"
                + " subtotal, total, due, status from INVOICE", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // With no other invoice stored, the first number is 1.
        assertEquals("1", c.getString(0));
        assertEquals("Acme", c.getString(1));
        // Time 100 + 50 = 150, expense 10, mileage 5; subtotal and total are 165 with no discount
        // or tax, due is 165 with nothing paid, and the invoice status is 0.
        double[] amounts = { 150, 10, 5, 165, 165, 165, 0 };
        for (int i = 0; i < amounts.length; i++) {
            assertEquals(amounts[i], c.getDouble(i + 2), 0.001);
        }
        c.close();
        // Both invoiced entries become 2, while the other client's entry stays 0 and the paid one
        // stays 3.
        assertEquals(2, status(first));
        assertEquals(2, status(second));
        assertEquals(0, status(otherClient));
        assertEquals(3, status(paid));
    }

    @Test
    public void allRowPicksEveryEntryOfTheClientAndTheInvoice() throws Exception {
        long onInvoice = time("Acme", 40, 0, 0, 0);
        long open = time("Acme", 20, 0, 0, 0);
        long followUp = time("Acme", 10, 0, 0, 1);
        // saveInvoice puts the first entry on an invoice, moving it to status 2, before the
        // invoice is reopened.
        long invoiceId = saveInvoice(onInvoice);

        TimePickerActivity picker = openPicker(editInvoice(invoiceId));
        ListView rows = loadedRows(picker);
        // Four rows: the all row, the invoice's own entry and Acme's two open ones.
        assertEquals(4, rows.getCount());
        // Only the entry already on the invoice starts picked, so the all row is not.
        assertEquals(1, picker.getSelectedTimes().size());
        assertFalse(((Time) rows.getItemAtPosition(0)).isPicked());
        // Tapping the all row picks every entry, a second tap clears them, and a third picks them
        // all again before Done.
        rows.performItemClick(null, 0, 0);
        for (int i = 0; i < rows.getCount(); i++) {
            assertTrue(((Time) rows.getItemAtPosition(i)).isPicked());
        }
        assertEquals(3, picker.getSelectedTimes().size());
        rows.performItemClick(null, 0, 0);
        assertTrue(picker.getSelectedTimes().isEmpty());
        rows.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btnDone).performClick();
        // Done returns the picked entries under times, here all three ids.
        List<Time> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("times");
        List<Long> ids = new ArrayList<Long>();
        for (Time t : picked) {
            ids.add(t.getId());
        }
        assertEquals(3, ids.size());
        assertTrue(ids.contains(onInvoice) && ids.contains(open) && ids.contains(followUp));
    }

    @Test
    public void discountTaxDeductionAndPaidRules() {
        // Time 100 and expense 10 make the subtotal 110.
        long entry = time("Acme", 100, 10, 0, 0);
        InvoiceAddActivity editor = editInvoice(saveInvoice(entry));
        Invoice invoice = editor.invoice;
        assertEquals(110, invoice.getSubtotal(), 0.001);

        // The discount rate applies to the time total only.
        editor.findViewById(R.id.invDiscount).performClick();
        // 10 percent of the time total 100 is 10, leaving 110 - 10 = 100.
        confirm(R.id.vlDiscRate, "10");
        assertEquals(10, invoice.getDiscountAmt(), 0.001);
        assertEquals(100, invoice.getTotal(), 0.001);

        // A rate over 100 is refused; a deduction is kept as a negative rate on the discounted
        // subtotal, and the dialog opens again on the rate without its sign.
        editor.findViewById(R.id.invTax).performClick();
        // Rate 150 is refused, and the dialog stays open for the name and the deduction box.
        Dialog tax = confirm(R.id.vlTaxRate, "150");
        assertTrue(tax.isShowing());
        ((EditText) tax.findViewById(R.id.vlTaxName)).setText("WHT");
        ((CheckBox) tax.findViewById(R.id.cb_deduction_addition)).setChecked(true);
        // As a deduction, 8 is stored as rate -8 and tax -8 percent of the discounted 100, giving
        // a total of 100 - 8 = 92.
        confirm(R.id.vlTaxRate, "8");
        editor.findViewById(R.id.invTax).performClick();
        // Confirming the reopened dialog after typing only the name closes it and leaves the rate
        // at -8.
        tax = confirm(R.id.vlTaxName, "WHT");
        assertFalse(tax.isShowing());
        assertEquals(-8, invoice.getTaxRate(), 0.001);
        assertEquals(-8, invoice.getTaxAmt(), 0.001);
        assertEquals(92, invoice.getTotal(), 0.001);

        editor.findViewById(R.id.invPaid).performClick();
        confirm(R.id.vlPaid, "50");
        // Due is 92 - 50 = 42, and saving leaves the entry at status 2.
        assertEquals(42, invoice.getDue(), 0.001);
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(2, status(entry));

        // Paid in full: the saved invoice is paid and so are its entries.
        editor = editInvoice(invoice.getId());
        editor.findViewById(R.id.invPaid).performClick();
        // Paying the full 92 makes due 0; the stored invoice gets status 1, keeps its 10 discount
        // and moves its entry to 3.
        confirm(R.id.vlPaid, "92");
        editor.findViewById(R.id.btnSave).performClick();
        Invoice saved = new InvoiceDao(db).getInvoice(editor.invoice.getId());
        assertEquals(0, saved.getDue(), 0.001);
        assertEquals(1, saved.getStatus());
        assertEquals(10, saved.getDiscountAmt(), 0.001);
        assertEquals(3, status(entry));
    }

    @Test
    public void halfCentAmountsRoundUp() {
        // 4.545 is stored as 4.55, and 10 percent of the rounded 4.55, which is 0.455, becomes
        // 0.46, so halves round up.
        InvoiceAddActivity editor = editInvoice(saveInvoice(time("Acme", 4.545, 0, 0, 0)));
        assertEquals(4.55, editor.invoice.getSubtotal(), 0.0001);
        editor.findViewById(R.id.invDiscount).performClick();
        confirm(R.id.vlDiscRate, "10");
        assertEquals(0.46, editor.invoice.getDiscountAmt(), 0.0001);
    }

    @Test
    public void aFailedSaveEndsItsTransactionAndKeepsTheSavedInvoice() {
        long entry = time("Acme", 100, 0, 0, 0);
        Invoice invoice = new InvoiceDao(db).getInvoice(saveInvoice(entry));
        // A null client makes saveInvoice throw partway through the save.
        invoice.setClient(null);
        try {
            new InvoiceDao(db).saveInvoice(invoice);
            fail();
        } catch (NullPointerException expected) {
            // getClient() is read after the old invoice is deleted
        }
        // The transaction is closed despite the exception, and the delete done before the failure
        // is undone, so the invoice count stays 1 and the entry keeps status 2.
        assertFalse(db.inTransaction());
        assertEquals(1, new InvoiceDao(db).countInvoices());
        assertEquals(2, status(entry));
    }

    @Test
    public void newInvoiceProposesTheNumberAfterTheHighest() {
        // Numbers 1 to 10 are stored as text; proposing 11 shows they are compared as numbers,
        // since as text 9 would be the highest.
        for (int num = 1; num <= 10; num++) {
            ContentValues v = new ContentValues();
            v.put("invoiceNum", String.valueOf(num));
            db.insert("INVOICE", null, v);
        }
        InvoiceAddActivity editor = Robolectric.buildActivity(InvoiceAddActivity.class).setup().get();
        assertEquals("11", ((EditText) editor.findViewById(R.id.invNum)).getText().toString());
    }

    private long time(String client, double amount, double expense, double mileage, int status) {
        String today = DateUtils.getToday();
        ContentValues v = new ContentValues();
        v.put("clientName", client);
        v.put("projectName", "Site");
        // date1 and date2 hold today's date followed by a time in a single column.
        v.put("date1", today + " 09:00");
        v.put("date2", today + " 17:00");
        v.put("working", 480);
        v.put("amount", amount);
        v.put("expenseAmount", expense);
        v.put("mileageAmount", mileage);
        v.put("status", status);
        // The inserted rowid is returned and used as the entry id by status and saveInvoice.
        return db.insert("TIMES", null, v);
    }

    private int status(long timeId) {
        // Reads the status by rowid, which is the id that time returned.
        Cursor c = db.rawQuery("select status from TIMES where rowid=" + timeId, null);
        c.moveToFirst();
        int status = c.getInt(0);
        c.close();
        return status;
    }

    private long saveInvoice(long timeId) {
        Invoice invoice = new Invoice();
        // The first listed client, here always Acme, and a Time holding only the entry id are all
        // that saveInvoice is given.
        invoice.setClient(new ClientDao(db).listClients().get(0));
        invoice.setCreateDate(DateUtils.getToday());
        Time time = new Time();
        time.setId(timeId);
        invoice.getTimes().add(time);
        new InvoiceDao(db).saveInvoice(invoice);
        // saveInvoice sets the id on the passed invoice, and that id is returned for editInvoice.
        return invoice.getId();
    }

    private static InvoiceAddActivity editInvoice(long invoiceId) {
        // action_type 2 with invoiceId opens the stored invoice for editing.
        Intent intent = new Intent().putExtra("action_type", 2).putExtra("invoiceId", invoiceId);
        return Robolectric.buildActivity(InvoiceAddActivity.class, intent).setup().get();
    }

    /** Types the value into the latest dialog's field and confirms. */
    private static Dialog confirm(int field, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Returned so callers can check whether a refused value kept the dialog showing.
        return dialog;
    }

    static void pickFirstClient(InvoiceAddActivity editor) {
        editor.findViewById(R.id.invClient).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // The client list is built from the started intent; its first row is tapped and its result
        // is handed back as the chosen client.
        ClientActivity clients = Robolectric.buildActivity(ClientActivity.class, pick).setup().get();
        ((ListView) clients.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(clients).getResultIntent());
    }

    static TimePickerActivity openPicker(InvoiceAddActivity editor) {
        editor.findViewById(R.id.invTimes).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(TimePickerActivity.class, intent).setup().get();
    }

    static void closePicker(InvoiceAddActivity editor, TimePickerActivity picker) {
        picker.findViewById(R.id.btnDone).performClick();
        // picker.getIntent() is the intent the editor started, so it serves as the request for the
        // result.
        shadowOf(editor).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The rows of the page shown, once its background load has ended. */
    static ListView loadedRows(TimePickerActivity picker) throws InterruptedException {
        ViewPager pager = (ViewPager) picker.findViewById(R.id.pager);
        // Up to 500 rounds of running the main looper and sleeping 10 ms, about five seconds in
        // all, wait for the page's background load.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (int p = 0; p < pager.getChildCount(); p++) {
                ListView rows = (ListView) pager.getChildAt(p).findViewById(R.id.listTimesheet);
                // A non-null adapter on any page's list is taken as the end of the load.
                if (rows.getAdapter() != null) {
                    return rows;
                }
            }
            Thread.sleep(10);
        }
        // Reached only when no page got an adapter within all 500 rounds.
        throw new AssertionError("the page did not load");
    }
}
