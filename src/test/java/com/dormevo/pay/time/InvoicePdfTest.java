/*
 * Robolectric tests for making an invoice PDF from the invoice editor against a local PDF server,
 * with a stub HttpServer in one case. setUp empties the tables and starts a PdfServer, then writes
 * its authority, a company name and the invoice data set into preferences. It seeds the client
 * Acme, two open TIMES entries for today, a Parking expense on the first entry, and a saved
 * invoice holding that entry. Each test types a file name, confirms Create PDF and waits for the
 * progress dialog to close. The tests then check the file, its text, the pdfFile column and the
 * viewer's intents, or on failure the error dialog and that nothing was stored.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.InvoiceDao;
import com.dormevo.pay.time.export.StoragePaths;
import com.dormevo.commapp.PdfServer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InvoicePdfTest {

    private SQLiteDatabase db;
    private PdfServer server;
    private long invoiceId;

    @Before
    public void setUp() throws Exception {
        // These five tables are cleared so the seeded client, entries and invoice are the only
        // rows, which pdfFileOfRow and the count checks rely on.
        db = DatabaseManager.getInstance().openDatabase();
        for (String table : new String[] { "CLIENT", "TIMES", "EXPENSE", "INVOICE", "INVOICE_TIME" }) {
            db.delete(table, null, null);
        }
        // A new server for each test, stopped in tearDown; its authority goes into prefPdfServer
        // so the app sends its PDF requests there.
        server = PdfServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefPdfServer", server.authority()).putString("companyName", "Dormevo Works")
                .putStringSet("prefInvoiceData", Collections.singleton("0")).commit();

        Client client = new Client();
        client.setName("Acme");
        new ClientDao(db).insertClient(client);
        // Today's date is used for the entry, its times and the expense, so all of them fall on
        // the same day.
        String today = DateUtils.getToday();
        ContentValues v = new ContentValues();
        v.put("clientName", "Acme");
        v.put("projectName", "Harbour");
        v.put("date1", today + " 09:00");
        v.put("date2", today + " 17:00");
        v.put("working", 480);
        // An amount of 100 plus an expenseAmount of 10 is why the PDF is expected to show
        // "110.00".
        v.put("amount", 100);
        v.put("expenseAmount", 10);
        v.put("status", 0);
        // The first entry's id is kept; both the expense and the invoice attach to it.
        long timeId = db.insert("TIMES", null, v);
        db.insert("TIMES", null, v); // open, on no invoice
        ContentValues e = new ContentValues();
        e.put("timeId", timeId);
        e.put("categoryName", "Parking");
        e.put("amount", 10);
        e.put("expenseDate", today);
        e.put("expenseTime", "12:00");
        db.insert("EXPENSE", null, e);

        Invoice invoice = new Invoice();
        // Acme is the only client after the clear and insert, so index 0 is Acme with the id the
        // DAO gave it.
        invoice.setClient(new ClientDao(db).listClients().get(0));
        invoice.setCreateDate(today);
        Time time = new Time();
        time.setId(timeId);
        invoice.getTimes().add(time);
        new InvoiceDao(db).saveInvoice(invoice);
        // createPdf reopens this invoice by this id.
        invoiceId = invoice.getId();
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void confirmedPdfIsMadeDownloadedUnderTheTypedNameSavedAndShown() throws Exception {
        // If it works, the editor starts the viewer and finishes itself.
        InvoiceAddActivity editor = createPdf("acme-1");
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(InvoiceViewerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        File pdf = new File(StoragePaths.pdfDirectory, "acme-1.pdf");
        // ISO-8859-1 maps each byte to one char, so the "%PDF-" header check works on the raw
        // bytes.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        // Page 1's text must hold the client, the company name from preferences, the project, the
        // expense category and the 100 + 10 total.
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        for (String part : new String[] { "Acme", "Dormevo Works", "Harbour", "Parking", "110.00" }) {
            assertTrue(part + " in " + text, text.contains(part));
        }
        // The row stores the typed name without the ".pdf" ending.
        assertEquals("acme-1", pdfFileOfRow());

        // The viewer is built from the intent the editor fired, so it gets the editor's extras.
        InvoiceViewerActivity viewer = Robolectric.buildActivity(InvoiceViewerActivity.class, started).setup().get();
        assertEquals(pdf.getPath(), ((TextView) viewer.findViewById(R.id.pdfPath)).getText().toString());
        viewer.findViewById(R.id.btnPdfOpen).performClick();
        // The started intent wraps the real one under EXTRA_INTENT, as a chooser does; inside is a
        // VIEW of the saved file.
        Intent open = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(pdf.getPath(), open.getData().getPath());
        viewer.findViewById(R.id.btnPdfSend).performClick();
        // Sending works the same way: ACTION_SEND with the file as EXTRA_STREAM.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pdf.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void newInvoiceMadeIntoPdfIsStoredAsTypedWithItsEntriesInvoiced() throws Exception {
        // The seeded invoice is deleted so the new one is the only INVOICE row and both open
        // entries can be picked.
        new InvoiceDao(db).deleteInvoice(invoiceId);
        // With no extras the editor starts on a new invoice.
        InvoiceAddActivity editor = Robolectric.buildActivity(InvoiceAddActivity.class).setup().get();
        InvoiceAddActivityTest.pickFirstClient(editor);
        TimePickerActivity picker = InvoiceAddActivityTest.openPicker(editor);
        InvoiceAddActivityTest.loadedRows(picker).performItemClick(null, 0, 0); // "all": both entries
        InvoiceAddActivityTest.closePicker(editor, picker);
        ((EditText) editor.findViewById(R.id.invNum)).setText("A-17");
        ((EditText) editor.findViewById(R.id.invComments)).setText("Net 30 days");
        // Before saving, the typed number, comments and file name are only in the editor; the
        // query below shows they were saved.
        confirmPdf(editor, "acme-new");
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        Cursor c = db.rawQuery("select invoiceNum, comments, pdfFile from INVOICE", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The three columns are joined with spaces so a single assert compares them.
        assertEquals("A-17 Net 30 days acme-new", c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        c.close();
        // Both entries were seeded with status 0; being invoiced moves them to status 2.
        c = db.rawQuery("select count(*) from TIMES where status=2", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
        String text = new PdfTextExtractor(new PdfReader(new File(StoragePaths.pdfDirectory, "acme-new.pdf").getPath()))
                .getTextFromPage(1);
        assertTrue(text, text.contains("A-17") && text.contains("Net 30 days"));
    }

    @Test
    public void serverDownOrNameOutsideThePdfFolderFails() throws Exception {
        // A name leading out of the pdf folder is refused before anything is written.
        InvoiceAddActivity editor = createPdf("../escape");
        assertFailed(editor);
        assertFalse(new File(StoragePaths.appDirectory, "escape.pdf").exists());

        // With the server stopped, the request fails: no file is written, and the row's pdfFile
        // stays null.
        server.stop();
        editor = createPdf("acme-1");
        assertFailed(editor);
        assertFalse(new File(StoragePaths.pdfDirectory, "acme-1.pdf").exists());
        assertNull(pdfFileOfRow());
    }

    @Test
    public void pdfTheServerDoesNotServeFails() throws Exception {
        // the server names a file, then answers 404 for it
        HttpServer named = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only this path exists, so a request for the named file gets the server's 404. The
        // declared length of 10 matches the quoted name: 8 chars plus 2 quotes.
        named.createContext("/commApp/doTimeInvoicePDF.action", exchange -> {
            exchange.sendResponseHeaders(200, 10);
            exchange.getResponseBody().write("\"gone.pdf\"".getBytes("UTF-8"));
            exchange.close();
        });
        named.start();
        // This replaces the setUp server's address with the stub's loopback port, which was chosen
        // by binding to port 0.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefPdfServer", "127.0.0.1:" + named.getAddress().getPort()).commit();
        InvoiceAddActivity editor = createPdf("acme-1");
        // The stub can stop here because createPdf only returns once the progress dialog has
        // closed.
        named.stop(0);
        assertFailed(editor);
        assertNull(pdfFileOfRow());
    }

    /** Opens the saved invoice and makes its PDF. */
    private InvoiceAddActivity createPdf(String fileName) throws InterruptedException {
        // action_type 2 with invoiceId opens the editor on the saved invoice, just as the list's
        // edit intent does.
        Intent intent = new Intent().putExtra("action_type", 2).putExtra("invoiceId", invoiceId);
        return confirmPdf(Robolectric.buildActivity(InvoiceAddActivity.class, intent).setup().get(), fileName);
    }

    /** Types the file name, confirms Create PDF and waits for the task. */
    private static InvoiceAddActivity confirmPdf(InvoiceAddActivity editor, String fileName) throws InterruptedException {
        ((EditText) editor.findViewById(R.id.invFileName)).setText(fileName);
        // Create PDF first shows a confirmation; confirming starts the task, whose progress dialog
        // is then the latest dialog.
        editor.findViewById(R.id.btnPdf).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.btnConfirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls up to 1000 times every 10 ms, about 10 seconds, and idles the main looper so the
        // task's result posted to it can close the dialog.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(progress.isShowing());
        return editor;
    }

    /**
     * A failure must leave the msgFailCreatePdf dialog showing and the editor open.
     */
    private void assertFailed(InvoiceAddActivity editor) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(editor.getString(R.string.msgFailCreatePdf),
                ((TextView) dialog.findViewById(IdResources.msgTitle)).getText().toString());
        assertFalse(editor.isFinishing());
    }

    /**
     * Reads pdfFile from the first INVOICE row; setUp leaves exactly one. It is null while no PDF
     * has been stored for it.
     */
    private String pdfFileOfRow() {
        Cursor c = db.rawQuery("select pdfFile from INVOICE", null);
        c.moveToFirst();
        String pdfFile = c.getString(0);
        c.close();
        return pdfFile;
    }
}
