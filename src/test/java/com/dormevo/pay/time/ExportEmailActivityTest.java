/*
 * Exercises the export screen under Robolectric. It opens the screen from the main hub and checks
 * the CSV, HTML and Excel XML files it saves, the email it sends, and how its status, project,
 * client and date filters narrow the report. Each test starts from fixed preferences for company
 * name, company email and the prefExportData set, with the TIMES, EXPENSE, MILEAGE, PROJECT and
 * CLIENT tables emptied. The tables then hold three entries: two in the current month, one with an
 * expense and one with a mileage line, and a third far outside the month. start keeps the
 * ActivityController so the @After step can destroy the screen before the database is closed.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.bean.Project;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;
import com.dormevo.pay.time.export.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Document;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class ExportEmailActivityTest {

    /**
     * MONTH is the year and month prefix of the current month's first day, so fixture entries on
     * days 04 and 20 always fall inside the range.
     */
    private static final String[] RANGE = DateUtils.getMonthRange(DateUtils.getToday());
    private static final String MONTH = RANGE[0].substring(0, 7);
    private SQLiteDatabase db;
    private ActivityController<ExportEmailActivity> controller;

    @Before
    public void entries() {
        // commit writes the preferences at once, so the screen built later reads them; Acme also
        // becomes the file name prefix and the start of the email subject.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("companyName", "Acme").putString("compEmail", "boss@acme.test")
                .putStringSet("prefExportData", new HashSet<String>(Arrays.asList("3", "4"))).commit();
        db = DatabaseManager.getInstance().openDatabase();
        // Tables are emptied so each test sees only the three entries inserted below.
        for (String table : new String[] { "TIMES", "EXPENSE", "MILEAGE", "PROJECT", "CLIENT" }) {
            db.delete(table, null, null);
        }
        TimeDao times = new TimeDao(db);
        Expense taxi = new Expense();
        taxi.setCategoryName("Taxi");
        taxi.setAmount(12.5);
        taxi.setExpenseDate(MONTH + "-04");
        taxi.setExpenseTime("18:00");
        // The client and notes contain & and < so each format's escaping is checked; this status-0
        // entry carries one Taxi expense of 12.5.
        times.insertTime(time(MONTH + "-04", "Smith & Sons", "Web", 0, "a<b & c"), List.of(taxi),
                new ArrayList<Mileage>());
        Mileage drive = new Mileage();
        drive.setMileageDate(MONTH + "-20");
        drive.setMileageTime("08:00");
        drive.setMileage(30);
        drive.setRate(0.5);
        // Amount 15 matches 30 times the 0.5 rate.
        drive.setAmount(15);
        // Jones's entry has status 3, which the status filter later shows as Paid, and it carries
        // the only mileage line.
        times.insertTime(time(MONTH + "-20", "Jones", "App", 3, null), new ArrayList<Expense>(), List.of(drive));
        // This entry lies outside the current month, so it never appears in a report over this
        // month's range.
        times.insertTime(time("2000-01-01", "Jones", "Web", 0, null), new ArrayList<Expense>(),
                new ArrayList<Mileage>());
    }

    @After
    public void close() {
        if (controller != null) {
            // Destroying the screen first lets it finish its lifecycle before the shared database
            // is closed.
            controller.destroy();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    private static Time time(String date, String client, String project, int status, String notes) {
        Time t = new Time();
        t.setDate1(date);
        t.setTime1("09:00");
        t.setDate2(date);
        t.setTime2("17:00");
        t.setWorking(480);
        t.setAmount(200);
        t.setAmountPerhour(25);
        t.setClientName(client);
        t.setProjectName(project);
        t.setStatus(status);
        t.setNotes(notes);
        return t;
    }

    private ExportEmailActivity start(Intent intent) {
        // setup runs create, start and resume, so the screen is fully shown when returned; the
        // controller is kept for destroy in close.
        controller = Robolectric.buildActivity(ExportEmailActivity.class, intent).setup();
        return controller.get();
    }

    private ExportEmailActivity startFromHub() {
        // The hub is started first so the screen opens with the intent that MainActivity's export
        // button builds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainExport).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ExportEmailActivity.class.getName(), opened.getComponent().getClassName());
        return start(opened);
    }

    /** Picks the storage destination, taps a format and returns the written file. */
    private static File save(ExportEmailActivity activity, int format, String extension) {
        activity.findViewById(R.id.btnExport).performClick();
        activity.findViewById(format).performClick();
        // The expected name is Acme, then the from and to dates with their dashes removed, then
        // the extension, inside the app's storage directory, giving Acme_yyyyMMdd_yyyyMMdd.csv for
        // a CSV.
        File file = new File(StoragePaths.appDirectory + "/Acme_" + activity.fromDate.replace("-", "") + "_"
                + activity.toDate.replace("-", "") + "." + extension);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing MessageDialog is the screen's report that the file was written.
        assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
        assertTrue(file.exists());
        return file;
    }

    private static List<String[]> csvRows(File file) throws Exception {
        CSVReader reader = new CSVReader(new FileReader(file));
        List<String[]> rows = reader.readAll();
        reader.close();
        return rows;
    }

    @Test
    public void hubOpensThisMonthAndCsvIsSavedWithChosenColumnsAndExpenses() throws Exception {
        ExportEmailActivity activity = startFromHub();
        // Ticking notes adds the Notes column to the header checked below.
        activity.findViewById(R.id.cbNotes).performClick();
        List<String[]> rows = csvRows(save(activity, R.id.btnCsv, "csv"));
        assertEquals(Arrays.asList("Time in", "Time out", "Hours", "Amount", "Client", "Notes"),
                Arrays.asList(rows.get(0)));
        // Smith & Sons on day 04 comes before Jones on day 20, and the CSV keeps & and < as plain
        // text.
        assertEquals("Smith & Sons", rows.get(1)[4]);
        assertEquals("a<b & c", rows.get(1)[5]);
        assertEquals("Jones", rows.get(2)[4]);
        // Index 4 starts the expense block and index 7 the mileage block; the nine rows include
        // nothing from the out-of-range entry.
        assertEquals(Arrays.asList("Date", "Category", "Amount", "Notes"), Arrays.asList(rows.get(4)));
        assertEquals("Taxi", rows.get(5)[1]);
        assertEquals("Date", rows.get(7)[0]);
        assertEquals(9, rows.size());
    }

    @Test
    public void htmlIsSavedWithEscapedRows() throws Exception {
        ExportEmailActivity activity = startFromHub();
        String html = new String(Files.readAllBytes(save(activity, R.id.btnHtml, "html").toPath()), "UTF-8");
        // Each data row carries an odd or even class, so counting those tags checks the rows
        // without parsing the page.
        Matcher rows = Pattern.compile("<tr class='row-(odd|even)'>").matcher(html);
        int count = 0;
        while (rows.find()) {
            count++;
        }
        // two times, one expense, one mileage, three grand-total lines
        assertEquals(7, count);
        assertTrue(html.contains("<title>Time Sheet Report</title>"));
        // The & in the client name is escaped to &amp; inside the cell.
        assertTrue(html.contains("<td class='td-bg'>Smith &amp; Sons</td>"));
        assertTrue(html.contains("Taxi"));
    }

    @Test
    public void excelIsWellFormedXmlWithTheRows() throws Exception {
        ExportEmailActivity activity = startFromHub();
        activity.findViewById(R.id.cbNotes).performClick();
        File file = save(activity, R.id.btnExcel, "xml");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness with the * wildcard below matches Row elements in whatever namespace
        // the spreadsheet XML declares.
        factory.setNamespaceAware(true);
        // Parsing succeeds only on a well-formed file, so the raw & and < from the fixture must
        // have been escaped.
        Document doc = factory.newDocumentBuilder().parse(file);
        // header, two times, total; gap, expense header, expense, total; gap, mileage header, mileage, total
        assertEquals(12, doc.getElementsByTagNameNS("*", "Row").getLength());
        String text = doc.getDocumentElement().getTextContent();
        // getTextContent returns unescaped text, so the original strings are found again.
        assertTrue(text.contains("Smith & Sons"));
        assertTrue(text.contains("a<b & c"));
        assertTrue(text.contains("Taxi"));
    }

    @Test
    public void emailSendsTheFileToTheCompanyAddress() {
        ExportEmailActivity activity = startFromHub();
        // Tapping a format without first tapping btnExport, unlike save, sends the file by email
        // instead of saving it.
        activity.findViewById(R.id.btnExcel).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/xml", send.getType());
        // The recipient is compEmail, and the subject is built on companyName from the fixture
        // preferences.
        assertEquals("boss@acme.test", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Acme time sheet report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(file.getPath()).exists());
    }

    @Test
    public void statusProjectAndClientFiltersNarrowTheReport() throws Exception {
        // A project and a client are stored so the project and client dialogs each have a row at
        // position 0.
        Project project = new Project();
        project.setName("Web");
        new ProjectDao(db).insert(project);
        Client client = new Client();
        client.setName("Jones");
        new ClientDao(db).insertClient(client);
        ExportEmailActivity activity = startFromHub();

        // Status position 3 is Paid; only Jones's entry has status 3, so it is the one time row in
        // the report.
        pick(activity, R.id.btnStatus, 3);
        assertEquals("Paid", ((Button) activity.findViewById(R.id.btnStatus)).getText().toString());
        List<String[]> rows = csvRows(save(activity, R.id.btnCsv, "csv"));
        assertEquals("Jones", rows.get(1)[4]);
        assertEquals("Date", rows.get(3)[0]);
        assertEquals(5, rows.size());

        // Status position 4 no longer excludes the status-0 entry, and project position 0 is the
        // stored Web project.
        pick(activity, R.id.btnStatus, 4);
        pick(activity, R.id.btnProject, 0);
        assertEquals("Web", activity.projectName);
        rows = csvRows(save(activity, R.id.btnCsv, "csv"));
        // The only Web entry in range is Smith & Sons, and its Taxi expense follows in row 4.
        assertEquals("Smith & Sons", rows.get(1)[4]);
        assertEquals("Taxi", rows.get(4)[1]);
        assertEquals(5, rows.size());

        // Project position 1 comes after the single stored project and, as the next report shows
        // with Jones's App entry, lifts the Web restriction; client position 0 is Jones.
        pick(activity, R.id.btnProject, 1);
        pick(activity, R.id.btnClient, 0);
        assertEquals("Jones", ((Button) activity.findViewById(R.id.btnClient)).getText().toString());
        rows = csvRows(save(activity, R.id.btnCsv, "csv"));
        assertEquals(5, rows.size());
        assertEquals("Jones", rows.get(1)[4]);

        pick(activity, R.id.btnClient, 1);
        activity.findViewById(R.id.btnToDate).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(IdResources.datePicker)).updateDate(Integer.parseInt(MONTH.substring(0, 4)),
                Integer.parseInt(MONTH.substring(5)) - 1, 10);
        dates.findViewById(IdResources.btnConfirm).performClick();
        // Day 10 becomes the new end of the range, which drops Jones's day-20 entry from the next
        // report.
        assertEquals(MONTH + "-10", activity.toDate);
        rows = csvRows(save(activity, R.id.btnCsv, "csv"));
        assertEquals("Smith & Sons", rows.get(1)[4]);
        assertEquals(5, rows.size());
    }

    private static void pick(ExportEmailActivity activity, int button, int position) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(IdResources.listView);
        // Tapping a list row applies the choice and closes the dialog.
        list.performItemClick(null, position, position);
        assertTrue(!dialog.isShowing());
    }
}
