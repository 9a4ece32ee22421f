/*
 * Covers the data screen's preference actions: local backup and restore, restore from a picked
 * file, sharing and mailing the database, and deleting all data. It also covers Dropbox link,
 * backup, restore and unlink, automatic backup on exit, importing a file the app was opened with,
 * and upgrading old backups on restore. Before each test the database file and every file in
 * StoragePaths.dbDirectory are deleted, so each test starts from a freshly created database.
 * Helpers tap preference rows by key, pick entries in action-list dialogs, press confirm and read
 * the latest dialog's message. clients and query read the data back, opening and closing the
 * database each time.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.SigninGoogle;
import com.dormevo.finance.library.view.ActionListDialog;
import com.dormevo.finance.library.view.SelectDialog;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.export.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DataActivityTest {

    /**
     * The DataActivity built by the latest start call; click, pref and isChecked act on it.
     */
    private DataActivity activity;

    @Before
    public void emptyDatabaseAndBackups() {
        // The database is opened only to learn its file path, and closed before deleteDatabase
        // removes the file together with its companion files.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String path = db.getPath();
        DatabaseManager.getInstance().closeDatabase();
        SQLiteDatabase.deleteDatabase(new File(path));
        File[] backups = new File(StoragePaths.dbDirectory).listFiles();
        // listFiles returns null when the backup folder does not exist yet, and the loop condition
        // allows for that.
        for (int i = 0; backups != null && i < backups.length; i++) {
            backups[i].delete();
        }
    }

    @Test
    public void hubOpensDataScreenAndLocalBackupRestoresChangedData() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainData).performClick();
        assertEquals(DataActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        addClient("Acme");
        // Each backup is taken before the next client is added, so a successful restore shows up
        // as the later client disappearing.
        start(new Intent());
        click("prefBackup");
        // In these choice lists, position 0 is the local folder, 1 is Dropbox and 2 is the system
        // picker or share.
        choose(0);
        assertTrue(message().startsWith("Database backed up to " + StoragePaths.dbDirectory));

        addClient("Globex");
        // Puts a second file in the backup folder, so the restore selection list has more than one
        // row.
        File junk = new File(StoragePaths.dbDirectory, "2099_01_01_24");
        junk.createNewFile();
        click("prefRestore");
        choose(0);
        SelectDialog select = (SelectDialog) ShadowDialog.getLatestDialog();
        ListView rows = select.findViewById(IdResources.listView);
        rows.getAdapter().getView(0, null, rows).performClick();
        select.findViewById(IdResources.btnConfirm).performClick();
        assertEquals("Database restored.", message());
        assertEquals("Acme", clients());
        junk.delete();

        // a file picked with the system picker
        addClient("Initech");
        File picked = new File(StoragePaths.dbDirectory).listFiles()[0];
        click("prefRestore");
        choose(2);
        // The confirmation comes before the system picker opens; the picked file delivered below
        // is restored directly.
        confirm();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Acme", clients());

        // shared with another app
        click("prefBackup");
        choose(2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing wraps the ACTION_SEND intent in a chooser, so the real intent is read from
        // EXTRA_INTENT, and its stream must point to an existing file.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
    }

    @Test
    public void deleteAllEmptiesTheDatabase() {
        addClient("Acme");
        start(new Intent());
        click("prefDeleteAll");
        confirm();
        assertEquals("All data deleted.", message());
        assertEquals("", clients());
    }

    @Test
    public void emailsTheDatabaseAndOpensGoogleSignIn() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("prefEmailDef", "boss@example.com").commit();
        addClient("Acme");
        start(new Intent());
        click("prefEmailDb");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("boss@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        click("prefSigninGoogle");
        assertEquals(SigninGoogle.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dropboxLinkBackupRestoreAndUnlinkThroughTheStandInFolder() {
        // Runs AsyncTasks inline on the calling thread, so the Dropbox work finishes within each
        // click instead of needing a wait.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        addClient("Acme");
        ActivityController<DataActivity> controller = start(new Intent());
        click("prefBackup");
        choose(1);
        assertEquals("Link your Dropbox account first to back up to Dropbox.", message());
        click("prefAutoBackupDropBox");
        assertEquals("Link your Dropbox account first to turn on automatic backup.", message());
        // Automatic backup cannot be ticked while no Dropbox account is linked.
        assertFalse(isChecked());

        click("prefLinkDropBox");
        confirm();
        // Linking starts the Dropbox auth activity. Pausing and resuming the controller then
        // drives onResume, after which the preference title reads Unlink.
        assertEquals("com.dropbox.client2.android.AuthActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertEquals("Unlink Dropbox", pref("prefLinkDropBox").getTitle().toString());

        // nothing uploaded yet: the restore fails and leaves the database as it was
        restoreFromDropbox();
        assertEquals("Could not restore the database.", message());
        assertEquals("Acme", clients());

        click("prefBackup");
        choose(1);
        ShadowLooper.idleMainLooper();
        assertEquals("Database backed up to Dropbox.", message());
        // The Dropbox copy is written under the app's files directory and must be the same size as
        // the live database file.
        File remote = new File(activity.getFilesDir(), "Dropbox/timetracker.db");
        assertEquals(new File(activity.dbPath).length(), remote.length());

        addClient("Globex");
        restoreFromDropbox();
        assertEquals("Database restored.", message());
        assertEquals("Acme", clients());

        click("prefLinkDropBox");
        assertEquals("Your Dropbox account has been unlinked.", message());
        assertEquals("Link Dropbox", pref("prefLinkDropBox").getTitle().toString());
        // Unlinking also removes the stored ACCESS_KEY from the prefs file, besides changing the
        // title back.
        assertFalse(activity.getSharedPreferences("prefs", 0).contains("ACCESS_KEY"));
    }

    @Test
    public void exitUploadsTheDatabaseToDropboxOnlyWithAutomaticBackupTicked() throws Exception {
        ActivityController<DataActivity> controller = start(new Intent());
        click("prefLinkDropBox");
        confirm();
        controller.pause().resume();
        File remote = new File(activity.getFilesDir(), "Dropbox/timetracker.db");
        // With automatic backup still unticked, exiting must leave no remote copy.
        exitFromHub();
        assertFalse(remote.exists());

        click("prefAutoBackupDropBox");
        assertTrue(isChecked());
        addClient("Acme");
        exitFromHub();
        // Opens the remote file read-only as a database, showing it is a usable copy that holds
        // the client added just before exit.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(remote.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = copy.rawQuery("select client from CLIENT", null);
        assertTrue(c.moveToFirst());
        assertEquals("Acme", c.getString(0));
        c.close();
        copy.close();
    }

    /** Exits through the hub's Exit and OK, and waits for the hub to close. */
    private static void exitFromHub() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.btnOk).performClick();
        // Polls up to 500 times, 10 ms apart, idling the looper between tries so that the exit
        // work can complete and finish the hub.
        for (int i = 0; i < 500 && !main.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void importsTheDatabaseFileTheAppWasOpenedWith() throws Exception {
        addClient("Acme");
        File opened = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mail.db");
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Snapshots the database while it holds only Acme into the cache directory, before Globex
        // is added.
        com.dormevo.finance.library.util.FileUtils.copyFile(db.getPath(), opened.getPath());
        DatabaseManager.getInstance().closeDatabase();
        addClient("Globex");

        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(opened)));
        // Opening the app with a VIEW intent on the file does not import it straight away. The
        // data stays unchanged until the confirm dialog is accepted, and then the snapshot
        // replaces it.
        assertEquals("Acme, Globex", clients());
        confirm();
        assertEquals("Acme", clients());
    }

    @Test
    public void olderBackupsRestoreThroughTheUpgradeSteps() {
        start(new Intent());
        restoreOld(9, "CREATE TABLE TIMES (clientName text, project text, amountPerhour FLOAT, date1 text, "
                + "date2 text, breaks integer, notes text, amount FLOAT, methodId integer, reconcile integer)",
                "CREATE TABLE PROJECT (name text, price float, methodId integer, startTime text, endTime text, "
                + "dailyOtHr1 float, dailyOtRate1 float, dailyOtHr2 float, dailyOtRate2 float)",
                "insert into PROJECT (name, dailyOtHr1) values ('Web', 8), ('Docs', 0), ('Half', 7.5)",
                "insert into TIMES (project, date1, date2, breaks, methodId, reconcile) values "
                + "(1, '2013-05-01 09:00', '2013-05-01 14:00', 0, 0, 1), "
                + "(2, '2013-05-02 08:00', '2013-05-02 18:00', 0, 0, 0), "
                + "(3, '2013-05-03 09:00', '2013-05-03 18:00', 0, 0, 0)");
        // Version 9 backups refer to projects by number, and the upgrade turns them into names.
        // Web runs 09:00 to 14:00 = 300 minutes, under its 8-hour threshold, and its reconcile 1
        // becomes status 3. Docs has threshold 0 and gets no overtime for 600 minutes. Half runs
        // 540 minutes, split at 7.5 hours into 450 working and 90 overtime.
        assertEquals("Web 300 0 3, Docs 600 0 0, Half 450 90 0",
                query("select projectName, working, overTime, status from TIMES order by rowid"));
        // The upgrade also creates CLIENT and INVOICE with their newer columns, so the query runs
        // without error on the empty tables.
        assertEquals("", query("select referenceNum, taxRate from CLIENT, INVOICE"));

        restoreOld(20, "CREATE TABLE CLIENT (client text, addr1 text)",
                "CREATE TABLE PROJECT (name text)",
                "CREATE TABLE MILEAGE (timeId integer, startMileage FLOAT, endMileage FLOAT)",
                "CREATE TABLE INVOICE (invoiceNum text primary key, clientId integer, timeTotal float, "
                + "expenseTotal float, mileageTotal float, subtotal float, taxName text, taxNum text, "
                + "taxRate float, taxAmt float, discountRate float, discountAmt float, total float, paid float, "
                + "due float, createDate text, dueDate text, comments text, status integer, pdfTitle text, "
                + "pdfFile text)",
                "CREATE TABLE INVOICE_TIME (invoiceNum text, timeId integer)",
                "insert into CLIENT (client) values ('Acme')",
                "insert into INVOICE (invoiceNum, clientId, timeTotal, taxNum, taxAmt, discountAmt, total, pdfFile) "
                + "values ('7', 1, 100, 'T-1', 5, 10, 95, 'inv7.pdf')",
                "insert into INVOICE_TIME values ('7', 3)");
        // Version 20 invoices were keyed by invoiceNum. After the upgrade, invoice 7 gets
        // invoiceId 1 and clientId 1 becomes the client name Acme. The pdf file name loses its
        // extension, and INVOICE_TIME refers to the new id.
        assertEquals("1 Acme 100 T-1 5 10 95 inv7",
                query("select invoiceId, clientName, timeTotal, taxNum, taxAmt, discountAmt, total, pdfFile "
                        + "from INVOICE"));
        assertEquals("1 3", query("select invoiceId, timeId from INVOICE_TIME"));
    }

    /** Restores a backup of the given version, made by the statements, from the local list. */
    private void restoreOld(int version, String... statements) {
        new File(StoragePaths.dbDirectory).mkdirs();
        // The version is carried both in the file name and as the database's user version set
        // below.
        File old = new File(StoragePaths.dbDirectory, "2013_05_04_" + version);
        // Deleting first discards any file of the same name, so openOrCreateDatabase starts from
        // an empty database.
        old.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        for (String sql : statements) {
            db.execSQL(sql);
        }
        db.setVersion(version);
        db.close();
        click("prefRestore");
        choose(0);
        confirm();
        assertEquals("Database restored.", message());
        old.delete();
    }

    /** The rows of the query, columns joined with " " and rows with ", ". */
    private static String query(String sql) {
        Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            // Separators go only between rows and between columns; for example, two rows of two
            // columns give "a b, c d".
            rows.append(rows.length() > 0 ? ", " : "");
            for (int i = 0; i < c.getColumnCount(); i++) {
                rows.append(i > 0 ? " " : "").append(c.getString(i));
            }
        }
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return rows.toString();
    }

    private ActivityController<DataActivity> start(Intent intent) {
        ActivityController<DataActivity> controller =
                Robolectric.buildActivity(DataActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    private void restoreFromDropbox() {
        click("prefRestore");
        choose(1);
        confirm();
        ShadowLooper.idleMainLooper();
    }

    private boolean isChecked() {
        return ((android.preference.CheckBoxPreference) pref("prefAutoBackupDropBox")).isChecked();
    }

    private Preference pref(String key) {
        return activity.findPreference(key);
    }

    /** Taps the preference's row in the screen's list. */
    private void click(String key) {
        // Compares the Preference object itself with the adapter's items. An unknown key fails the
        // test, with the key as the message.
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref(key)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(key);
    }

    private static void choose(int position) {
        // The cast fails the test at once if the latest dialog is not an action list.
        ActionListDialog dialog = (ActionListDialog) ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(IdResources.listView)).performItemClick(null, position, position);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(IdResources.btnConfirm).performClick();
    }

    /**
     * Reads the msgTitle of whichever dialog was shown last, so it must be called right after the
     * action whose message is expected.
     */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(IdResources.msgTitle)).getText().toString();
    }

    /**
     * Writes straight to CLIENT, bypassing the screens, and closes the database again so it is
     * released between steps.
     */
    private static void addClient(String name) {
        ContentValues values = new ContentValues();
        values.put("client", name);
        DatabaseManager.getInstance().openDatabase().insert("CLIENT", null, values);
        DatabaseManager.getInstance().closeDatabase();
    }

    private static String clients() {
        return query("select client from CLIENT order by rowid");
    }
}
