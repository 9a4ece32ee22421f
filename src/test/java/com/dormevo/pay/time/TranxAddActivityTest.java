/*
 * Tests the time-entry editor end to end: choosing a project through the picker, moving times
 * through the time dialog, and the minutes and amount it stores. Cases cover daily, weekly,
 * biweekly and monthly overtime tiers, the weekend rate, rounding by bill method, and the
 * validation errors. start builds the editor from an intent, with action type 1 for a new entry
 * and edit using type 2 with a Time extra. Saving, updating and duplicating write through TimeDao,
 * and stored reads the rows back by project name in rowid order. save inserts a project and
 * returns the stored copy with its id, and before inserts earlier work that the overtime rules
 * must count. The period start preferences are written before the period cases.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dormevo.finance.library.IdResources;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TranxAddActivityTest {

    private TimeDao timeDao;
    private ProjectDao projectDao;

    @Before
    public void openDatabase() {
        // kept open for the test (DatabaseManager is one shared, reference-counted connection)
        android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        timeDao = new TimeDao(db);
        projectDao = new ProjectDao(db);
    }

    @Test
    public void addsHourlyEntryWithBreakBonusAndDailyOvertime() {
        // A second openDatabase on the shared manager, used only for clients.
        ClientDao clientDao = new ClientDao(DatabaseManager.getInstance().openDatabase());
        Client client = new Client();
        client.setName("Acme");
        clientDao.insertClient(client);
        Project p = project("Site A", 1);
        // Uses the id of the last listed client, expected to be the one just inserted.
        p.setClientId(clientDao.listClients().get(clientDao.listClients().size() - 1).getId());
        p.setPrice(20);
        p.setBonusRate(1);
        p.setStartTime("08:00");
        p.setEndTime("17:00");
        p.setBreaks(30);
        p.setDailyOtHr1(8);
        p.setDailyOtRate1(150);
        p = save(p);

        // The chooseDate extra fixes the date of the new entry.
        TranxAddActivity a = start(new Intent().putExtra("action_type", 1).putExtra("chooseDate", "2024-03-05"));
        a.findViewById(R.id.btnProject).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), pick.getComponent().getClassName());
        // The project button starts the list in picker mode (type 4). Delivering the picked
        // project with receiveResult fills the client and the project's 30 break minutes.
        assertEquals(4, pick.getIntExtra("action_type", 0));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("project", p));
        assertEquals("Acme", text(a, R.id.clientValue));
        assertEquals("30", text(a, R.id.breaksValue));

        // the end moves to 17:30 through the time dialog
        a.findViewById(R.id.btnTime2).performClick();
        // The end time is set through the time dialog from the library, then confirmed.
        Dialog d = ShadowDialog.getLatestDialog();
        TimePicker picker = d.findViewById(IdResources.timePicker);
        picker.setHour(17);
        picker.setMinute(30);
        d.findViewById(IdResources.btnConfirm).performClick();
        a.findViewById(R.id.btnSaveDone).performClick();
        assertTrue(a.isFinishing());

        // 570 - 30 = 540 minutes: 480 at 20/h, 60 at 150 %, bonus 1/h on all 540
        Time t = stored("Site A").get(0);
        assertEquals("Acme", t.getClientName());
        assertEquals("2024-03-05 08:00 17:30", t.getDate1() + " " + t.getTime1() + " " + t.getTime2());
        assertEquals(30, t.getBreaks());
        assertEquals(480, t.getWorking());
        assertEquals(60, t.getOverTime());
        // The amount is 480 minutes at 20/h = 160, plus 60 minutes at 20/h × 150% = 30, plus a
        // bonus of 1/h on 9 hours = 9.
        assertEquals(160 + 30 + 9, t.getAmount(), 0.001);
    }

    @Test
    public void editsDuplicatesAndDeletesAnEntryWithItsExpense() {
        Project p = project("Site B", 1);
        p.setDailyOtHr1(8);
        p.setDailyOtRate1(150);
        p = save(p);
        Expense e = new Expense();
        e.setCategoryName("Parking");
        e.setAmount(5);
        // A 2-hour entry at 10/h with one 5.00 expense, stored through the DAO.
        timeDao.insertTime(entry(p, "2024-03-05", "09:00", "11:00", 10), Collections.singletonList(e),
                new ArrayList<Mileage>());
        Time stored = stored("Site B").get(0);

        TranxAddActivity a = edit(stored);
        // The add buttons are hidden when editing.
        assertEquals(View.GONE, a.findViewById(R.id.layoutAdd).getVisibility());
        LinearLayout expenses = a.findViewById(R.id.layoutExpense);
        assertEquals(1, expenses.getChildCount());
        // Clicking the expense row opens ExpenseAddActivity with action 2 and the row's position
        // 0.
        expenses.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpenseAddActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("action", 0));
        assertEquals(0, open.getIntExtra("position", -1));

        ((EditText) a.findViewById(R.id.breaksValue)).setText("30");
        a.findViewById(R.id.tvStatus).performClick();
        ListView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Row 3 of the status list is Paid, and it is stored as status 3.
        shadowOf(statuses).performItemClick(3);
        assertEquals("Paid", text(a, R.id.tvStatus));
        // 120 minutes minus 30 break is 90 worked minutes at 10/h = 15, under the 8-hour tier.
        a.findViewById(R.id.btnUpdate).performClick();
        // daily overtime: a notice, and its Ok closes the editor
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof MessageDialog);
        notice.findViewById(IdResources.btnOk).performClick();
        assertTrue(a.isFinishing());
        Time updated = stored("Site B").get(0);
        assertEquals(90, updated.getWorking());
        assertEquals(15, updated.getAmount(), 0.001);
        assertEquals(3, updated.getStatus());
        // The expense total is kept through the update.
        assertEquals(5, updated.getExpenseAmount(), 0.001);

        // Duplicating stores a second row with the same amount and its status reset to 0.
        edit(updated).findViewById(R.id.btnDup).performClick();
        List<Time> both = stored("Site B");
        assertEquals(2, both.size());
        assertEquals(0, both.get(1).getStatus());
        assertEquals(15, both.get(1).getAmount(), 0.001);

        // Deleting the updated row leaves only the duplicate, whose status is 0.
        edit(updated).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, stored("Site B").size());
        assertEquals(0, stored("Site B").get(0).getStatus());
    }

    @Test
    public void overtimeTiersPeriodsAndRounding() {
        // Biweekly periods count from 2024-03-04 and monthly periods start on the 15th.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefStartBiweek", "2024-03-04").putString("prefStartMonth", "15").commit();

        // daily, two tiers (8 h at 150 %, 10 h at 200 %), 400 minutes earlier that day
        Project daily = project("Daily", 1);
        daily.setDailyOtHr1(8);
        daily.setDailyOtRate1(150);
        daily.setDailyOtHr2(10);
        daily.setDailyOtRate2(200);
        // 2024-03-09 is a Saturday, so its 240 minutes are all overtime at 200% of 12/h: 4 h × 24
        // = 96.
        daily.setWeekendOtRate(200);
        daily = save(daily);
        // With 400 minutes already worked that day, the next 80 minutes reach 8 hours (80 × 12/h =
        // 16). The next 120 reach 10 hours (120 at 18/h = 36), and the last 100 are at 24/h = 40.
        before(daily, "2024-03-05", 400);
        // 300 minutes: 100 at 200 %, 120 at 150 %, 80 regular, at 12/h
        assertResult(80, 220, 40 + 36 + 16, daily, "2024-03-05", "13:00", "18:00", 0);
        // Saturday: every minute at the weekend rate
        assertResult(0, 240, 96, daily, "2024-03-09", "09:00", "13:00", 0);

        // weekly (40 h at 150 %), week from Sunday; 39 h on Monday
        Project weekly = project("Weekly", 2);
        weekly.setWeeklyOtHr1(40);
        weekly.setWeeklyOtRate1(150);
        weekly = save(weekly);
        before(weekly, "2024-03-04", 39 * 60);
        // 39 h worked on Monday plus 60 regular minutes reaches 40 h; the other 60 minutes are at
        // 18/h, so 12 + 18 = 30.
        assertResult(60, 60, 12 + 18, weekly, "2024-03-05", "09:00", "11:00", 0);

        // biweekly (10 h at 150 %), periods from 2024-03-04; 10 h on 03-11
        Project biweekly = project("Biweekly", 3);
        biweekly.setBiweeklyOtHr1(10);
        biweekly.setBiweeklyOtRate1(150);
        biweekly = save(biweekly);
        before(biweekly, "2024-03-11", 600);
        // 2024-03-18 is 14 days after the start, so it opens a new period and its 120 minutes are
        // regular: 2 × 12 = 24.
        assertResult(120, 0, 24, biweekly, "2024-03-18", "09:00", "11:00", 0);
        // 2024-03-12 shares the period with the 600 minutes of 03-11, which already reach the
        // 10-hour tier, so all 120 minutes are at 18/h = 36.
        assertResult(0, 120, 36, biweekly, "2024-03-12", "09:00", "11:00", 0);
        // a period start set after the entry still finds the period holding it
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefStartBiweek", "2024-03-18").commit();
        // Counting back 14 days from the new start puts 2024-03-13 in the period from 03-04 to
        // 03-17, which already holds more than 10 hours.
        assertResult(0, 120, 36, biweekly, "2024-03-13", "09:00", "11:00", 0);

        // monthly (10 h at 150 %), months from the 15th; 10 h on 03-16 count for 04-10
        Project monthly = project("Monthly", 4);
        monthly.setMonthlyOtHr1(10);
        monthly.setMonthlyOtRate1(150);
        monthly = save(monthly);
        before(monthly, "2024-03-16", 600);
        // The month from 03-15 to 04-14 holds both 03-16 and 04-10, so 04-10 is all overtime: 2 ×
        // 18 = 36.
        assertResult(0, 120, 36, monthly, "2024-04-10", "09:00", "11:00", 0);

        // rounding by the entry's bill method: 65 -> 75 (up to 15), 110 -> 60 (down to the hour)
        Project plain = save(project("Plain", 0));
        // Bill method 3 rounds 65 minutes up to 75, so 75 × 12/h = 15; method 10 rounds 110 down
        // to 60, so 12.
        assertResult(75, 0, 15, plain, "2024-03-05", "09:00", "10:05", 3);
        assertResult(60, 0, 12, plain, "2024-03-06", "09:00", "10:50", 10);
    }

    @Test
    public void punchClockEntryKeepsItsEditedEndWhenRecreated() {
        Calendar in = new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 0);
        Calendar out = new GregorianCalendar(2024, Calendar.MARCH, 5, 17, 0);
        // Action type 5 passes the start and end as epoch milliseconds, with the break and note,
        // instead of a Time.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranxAddActivity.class)
                .putExtra("action_type", 5).putExtra("startTime", in.getTimeInMillis())
                .putExtra("endTime", out.getTimeInMillis()).putExtra("breakTime", 15).putExtra("note", "Punched");
        ActivityController<TranxAddActivity> c = Robolectric.buildActivity(TranxAddActivity.class, intent).setup();
        assertEquals("17:00", text(c.get(), R.id.time2Value));
        c.get().findViewById(R.id.btnTime2).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TimePicker picker = d.findViewById(IdResources.timePicker);
        picker.setHour(17);
        picker.setMinute(30);
        d.findViewById(IdResources.btnConfirm).performClick();

        // a rotation keeps the moved end
        c.recreate();
        assertEquals("17:30", text(c.get(), R.id.time2Value));
        // The moved end must be in both the shown field and the activity's time object after
        // recreation.
        assertEquals("17:30", c.get().time.getTime2());
    }

    @Test
    public void validationErrorsKeepTheEntryUnsaved() {
        // no project chosen
        TranxAddActivity a = start(new Intent().putExtra("action_type", 1));
        // With no project chosen, saving puts the error on the project field and keeps the screen
        // open.
        a.findViewById(R.id.btnSaveDone).performClick();
        assertEquals(a.getString(R.string.errorInputProject),
                ((TextView) a.findViewById(R.id.projectValue)).getError().toString());
        assertFalse(a.isFinishing());

        // a project name whose project is gone
        Time gone = new Time();
        // Project id 9999 is not in the table, so updating reports that the project no longer
        // exists.
        gone.setProjectId(9999);
        gone.setProjectName("Gone");
        gone.setClientName("C");
        a = edit(gone);
        a.findViewById(R.id.btnUpdate).performClick();
        assertEquals(a.getString(R.string.errorInputNoProject),
                ((TextView) a.findViewById(R.id.projectValue)).getError().toString());

        Project p = save(project("Checked", 0));
        // An end before or equal to the start is refused. So are a 61-minute break on a 60-minute
        // entry and a break of 1.5.
        assertRejected(entry(p, "2024-03-05", "10:00", "09:00", 0), "", R.string.errorInputTime);
        assertRejected(entry(p, "2024-03-05", "09:00", "09:00", 0), "", R.string.errorInputTime);
        assertRejected(entry(p, "2024-03-05", "09:00", "10:00", 0), "61", R.string.errorInputBreaks);
        assertRejected(entry(p, "2024-03-05", "09:00", "10:00", 0), "1.5", R.string.errorInputBreaks);
        assertEquals(0, stored("Checked").size());
    }

    /**
     * Tries to save the entry as a duplicate and expects the named error as the title of a showing
     * message dialog, with the editor left open.
     */
    private void assertRejected(Time t, String breaks, int error) {
        TranxAddActivity a = edit(t);
        ((EditText) a.findViewById(R.id.breaksValue)).setText(breaks);
        a.findViewById(R.id.btnDup).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MessageDialog && d.isShowing());
        assertEquals(a.getString(error), ((TextView) d.findViewById(IdResources.msgTitle)).getText().toString());
        assertFalse(a.isFinishing());
        d.dismiss();
    }

    /** Saves an entry of the project through the editor (duplicate) and checks what is stored. */
    private void assertResult(int working, int overTime, double amount, Project p, String date,
            String in, String out, int methodId) {
        // Every tier case uses 12/h, which is what the amounts above are worked from.
        Time t = entry(p, date, in, out, 12);
        t.setMethodId(methodId);
        edit(t).findViewById(R.id.btnDup).performClick();
        List<Time> all = stored(p.getName());
        // Rows come back in rowid order, so the entry just saved is last.
        Time saved = all.get(all.size() - 1);
        assertEquals(date + " " + in, saved.getDate1() + " " + saved.getTime1());
        assertEquals(working, saved.getWorking());
        assertEquals(overTime, saved.getOverTime());
        assertEquals(amount, saved.getAmount(), 0.001);
    }

    /**
     * Inserts a whole-day entry straight through the DAO, with its worked minutes set to the given
     * value, as prior work for the overtime totals.
     */
    private void before(Project p, String date, int working) {
        Time t = entry(p, date, "00:00", "23:59", 12);
        t.setWorking(working);
        timeDao.insertTime(t, new ArrayList<Expense>(), new ArrayList<Mileage>());
    }

    private static Project project(String name, int otType) {
        Project p = new Project();
        p.setName(name);
        p.setOtType(otType);
        return p;
    }

    /**
     * Finds the inserted project by name to get its generated id; each test uses distinct names,
     * and a missing one fails with AssertionError.
     */
    private Project save(Project p) {
        projectDao.insert(p);
        List<Project> all = projectDao.listProjects();
        for (Project each : all) {
            if (each.getName().equals(p.getName())) {
                return each;
            }
        }
        throw new AssertionError(p.getName());
    }

    /**
     * Builds an unsaved one-day entry for the project with client C and the given hourly rate.
     */
    private static Time entry(Project p, String date, String in, String out, double rate) {
        Time t = new Time();
        t.setProjectId(p.getId());
        t.setProjectName(p.getName());
        t.setClientName("C");
        t.setDate1(date);
        t.setDate2(date);
        t.setTime1(in);
        t.setTime2(out);
        t.setAmountPerhour(rate);
        return t;
    }

    private List<Time> stored(String projectName) {
        // The condition is added after the DAO's own where clause, and the rows are ordered by
        // rowid.
        return timeDao.listTimes(" and projectName='" + projectName + "'", "rowid");
    }

    private static TranxAddActivity edit(Time t) {
        // Action type 2 opens the editor on the given entry.
        return start(new Intent().putExtra("action_type", 2).putExtra("time", t));
    }

    private static TranxAddActivity start(Intent intent) {
        // Sets the editor class on any intent, so callers give only the extras.
        intent.setClass(RuntimeEnvironment.getApplication(), TranxAddActivity.class);
        return Robolectric.buildActivity(TranxAddActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
