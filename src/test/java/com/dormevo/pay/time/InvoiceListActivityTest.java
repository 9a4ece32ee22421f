/*
 * Robolectric tests for the invoice list, first without a purchase and then with a signed purchase
 * registered. The list is always reached through the main screen's invoice button, and each test
 * waits until the list reports billing ready. Without the purchase, adding or opening an invoice
 * only brings up the buy dialog. With it, the tests check the sort menu, the intents for opening
 * and adding, and deleting a row. saveInvoice seeds the shared database that setUp clears and
 * tearDown closes.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.android.vending.billing.BillingService;
import com.dormevo.billing.InventoryLoaderTest;
import com.dormevo.finance.library.view.BuyDialog;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.InvoiceDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;

@RunWith(RobolectricTestRunner.class)
public class InvoiceListActivityTest {

    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        // The three tables are emptied first so each test sees only the invoices it saves; the row
        // count of 1 and strings such as "321" rely on this.
        db = DatabaseManager.getInstance().openDatabase();
        for (String table : new String[] { "TIMES", "INVOICE", "INVOICE_TIME" }) {
            db.delete(table, null, null);
        }
    }

    @After
    public void closeDatabase() {
        // publicKey is static, so it is reset here or a key set by one test would still be in
        // place for the next.
        InvoiceListActivity.publicKey = "";
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void unboughtTheBuyDialogGuardsTheInvoices() throws Exception {
        saveInvoice("7", "Acme", "2024-01-01", 10);
        InvoiceListActivity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(1, rows.getCount());

        // With nothing bought, Add shows the BuyDialog instead of starting the editor.
        list.findViewById(R.id.btnAdd).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof BuyDialog);
        buy.findViewById(R.id.btnBuy).performClick(); // the store sells nothing
        // Even after the buy attempt, tapping a row shows the buy dialog again and starts no
        // activity.
        rows.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyDialog);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void boughtTheListSortsByDueOpensAddsAndDeletes() throws Exception {
        // A fresh key pair: the activity checks with the public half, and the purchase JSON is
        // signed with the private half before BillingService registers it as an "inapp" purchase.
        KeyPair keys = InventoryLoaderTest.newKeyPair();
        InvoiceListActivity.publicKey = InventoryLoaderTest.publicKey(keys);
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"com.dormevo.pay.time.invoice\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0}";
        BillingService.addPurchase(RuntimeEnvironment.getApplication(), "inapp", json, InventoryLoaderTest.sign(keys, json));

        // The dues are 30, 0 and 30, so two invoices tie on due; invoice 2 has due 0, so
        // saveInvoice marks it paid and links a TIMES entry to it.
        saveInvoice("1", "Acme", "2024-01-01", 30);
        long paid = saveInvoice("2", "Bolt", "2024-02-01", 0);
        saveInvoice("3", "Core", "2024-03-01", 30);
        InvoiceListActivity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals("321", numbers(rows)); // newest first

        // From "321", the first due sort puts the 0 due (invoice 2) first, then 3 and 1 in the
        // order they already had.
        shadowOf(list).clickMenuItem(R.id.menu_sortDue);
        assertEquals("231", numbers(rows)); // equal dues keep their order
        // The second click sorts by due from the high end, and the tie keeps its order again: from
        // "231" this gives 3, 1, then 2.
        shadowOf(list).clickMenuItem(R.id.menu_sortDue);
        assertEquals("312", numbers(rows));
        shadowOf(list).clickMenuItem(R.id.menu_sortDate);
        assertEquals("123", numbers(rows));

        // In "123" order, position 1 is invoice 2, so the editor intent carries its id with
        // action_type 2.
        rows.performItemClick(null, 1, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(InvoiceAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("action_type", 0));
        assertEquals(paid, edit.getLongExtra("invoiceId", 0));
        list.findViewById(R.id.btnAdd).performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("action_type", 0));

        // A long click on the same row asks for confirmation, and confirming removes invoice 2
        // from the list.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("13", numbers(rows));
        // The only TIMES row is the status 3 row saveInvoice linked to invoice 2.
        Cursor c = db.rawQuery("select status from TIMES", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(0, c.getInt(0)); // the deleted invoice's entry is open again
        c.close();
    }

    /**
     * Builds and saves one invoice and returns the id set by InvoiceDao.saveInvoice. A due of zero
     * sets status 1 and also inserts a TIMES row with status 3 for the same client. That row is
     * attached by id, so deleting the invoice can be checked against it.
     */
    private long saveInvoice(String number, String client, String createDate, double due) {
        Invoice invoice = new Invoice();
        invoice.setInvoiceNum(number);
        invoice.getClient().setName(client);
        invoice.setCreateDate(createDate);
        invoice.setDue(due);
        if (due == 0) {
            invoice.setStatus((short) 1);
            db.execSQL("insert into TIMES (clientName, status) values (?, 3)", new Object[] { client });
            Time time = new Time();
            // max(rowid) finds the row inserted just above, since nothing else writes TIMES in
            // between.
            time.setId(db.compileStatement("select max(rowid) from TIMES").simpleQueryForLong());
            invoice.getTimes().add(time);
        }
        new InvoiceDao(db).saveInvoice(invoice);
        return invoice.getId();
    }

    /**
     * Starts the list from the intent MainActivity fires, so it gets the same extras as in the
     * app. It then polls up to 500 times every 10 ms, which is about 5 seconds, and idles the main
     * looper so callbacks posted from the billing thread run, until billingReady is set.
     */
    private static InvoiceListActivity openList() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainInvoice).performClick();
        InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The store answers on a worker thread.
        for (int i = 0; i < 500 && !list.billingReady; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(list.billingReady);
        return list;
    }

    /**
     * Joins the invoice numbers in display order, for example rows 3, 2, 1 give "321".
     */
    private static String numbers(ListView rows) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            numbers.append(((Invoice) rows.getItemAtPosition(i)).getInvoiceNum());
        }
        return numbers.toString();
    }
}
