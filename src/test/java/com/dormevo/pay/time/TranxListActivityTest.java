/*
 * Robolectric tests of the time-sheet list screen: it is opened from the main hub, shows one
 * period per pager page with that period's totals and entries, and lets the user sort, filter,
 * export, select, delete and mark entries paid. Each test seeds the TIMES table through timeDao,
 * starts the activity with start(), and idles the main looper so the inline page loads deliver
 * their results before any view is read. Helpers reach the current page's fragment through the
 * activity's pager adapter and read its views and its times list. period() writes the period
 * preferences before starting, so the new activity picks them up. The last test checks that a
 * signed in-app purchase gets recorded while the screen is open.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.dormevo.billing.InventoryLoaderTest;
import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.bean.Field;
import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Project;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;
import com.dormevo.pay.time.view.TranxListFragment;
import com.dormevo.storage.PurchaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TranxListActivityTest {

    /**
     * Dates are zero-padded yyyy-MM-dd, so comparing them as text orders them by date, which the
     * date-sort check relies on; formatting uses the default time zone, as the Calendar values do.
     */
    private final SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    private TimeDao timeDao;
    /**
     * Set by each start() call; the add-entry step cycles this controller's lifecycle to make the
     * activity reload.
     */
    private ActivityController<TranxListActivity> controller;

    @Before
    public void setUp() {
        // the page loads run at once; their results arrive when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The same connection the activity uses through DatabaseManager, so entries written here
        // show in its pages.
        android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // the shared connection outlives a test: start from no entries
        db.delete("TIMES", null, null);
        // Used by add() to seed entries and by assertions to count what is left in the table.
        timeDao = new TimeDao(db);
    }

    @Test
    public void hubOpensMonthPageWithTotalsThenSelectsTwoAndDeletes() {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        String first = ymd.format(month.getTime());
        // Last day of the current month: the yyyy-MM- prefix plus the month's length, e.g. 30 for
        // a 30-day month. It is taken before the next line moves month back, which would otherwise
        // give the previous month's length.
        String last = first.substring(0, 8) + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        month.add(Calendar.MONTH, -1);
        // Two entries in this month and one in the previous month; only the first two belong to
        // the opening page.
        add("Acme", "Site A", first, 0, 480, 60, 100);
        add("Bolt", "Site B", first.substring(0, 8) + "02", 3, 120, 0, 50);
        add("Acme", "Site A", ymd.format(month.getTime()), 0, 60, 0, 70);

        // setup() takes the hub through create, start and resume; the button click then only
        // records a started intent, read on the next line.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainTranxList).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TranxListActivity.class.getName(), open.getComponent().getClassName());
        // Launched with the hub's own intent, so whatever extras it carries reach the list screen.
        TranxListActivity a = start(open);

        TranxListFragment page = page(a);
        assertEquals(first + " / " + last, text(page, R.id.lbPeriod));
        // Only this month's two entries count: amounts 100 + 50 = 150; working 480 + 120 = 600
        // minutes = 10.00h; overtime 60 minutes = 1.00h; the Bolt entry has status 3 and gives
        // Paid $50.00. The previous month's 70 is left out.
        assertEquals("Total:$150.00  10.00h OT 1.00h Paid:$50.00", text(page, R.id.lbTotal));
        ListView list = list(page);
        assertEquals(2, list.getAdapter().getCount());
        // Acme's entry is dated the 1st and Bolt's the 2nd, and Acme is listed first.
        assertEquals("Acme", ((Time) list.getAdapter().getItem(0)).getClientName());

        // the previous month is one swipe back
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(999);
        // The test moves back to 1000 afterwards, so page 999 is the one just before the page
        // first shown; idling lets its load finish.
        ShadowLooper.idleMainLooper();
        // Only the previous month's Acme entry falls in that page.
        assertEquals(1, list(page(a)).getAdapter().getCount());
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1000);
        ShadowLooper.idleMainLooper();

        // a tap edits the entry
        list = list(page(a));
        // Position 1 is the Bolt entry, so the editor intent must carry it.
        shadowOf(list).performItemClick(1);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(TranxAddActivity.class.getName(), edit.getComponent().getClassName());
        // Editing sends action_type 2; the Add menu below sends 1.
        assertEquals(2, edit.getIntExtra("action_type", 0));
        assertEquals("Bolt", ((Time) edit.getParcelableExtra("time")).getClientName());
        // Add opens the editor; the entry it saves shows on return
        shadowOf(a).clickMenuItem(R.id.menu_add);
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("action_type", 0));
        // Written straight to the table while the editor's intent is only recorded; cycling the
        // lifecycle then makes the screen reload, and the entry on the 3rd joins the month as a
        // third row.
        add("Cato", "Site C", first.substring(0, 8) + "03", 0, 60, 0, 5);
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        list = list(page(a));
        assertEquals(3, list.getAdapter().getCount());

        // a long press starts the selection, a tap adds to it, a second tap takes off again
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The long press on position 0 (Acme) opens the action mode with that entry selected.
        assertNotNull(a.getActionMode());
        // With the action mode open, taps toggle entries: position 1 joins (2 selected), leaves on
        // the next tap (1), and the third tap puts it back, so Acme and Bolt go to the delete.
        shadowOf(list).performItemClick(1);
        assertEquals(2, a.getSelectedTimes().size());
        shadowOf(list).performItemClick(1);
        assertEquals(1, a.getSelectedTimes().size());
        shadowOf(list).performItemClick(1);

        actionItem(a, R.id.menu_delete);
        // The delete action asks first; entries are removed only after the confirm button.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(IdResources.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        // Of the four stored entries the two selected are gone, leaving the previous month's Acme
        // entry and Cato.
        assertEquals(2, timeDao.listTimes("", null).size());
        assertNull(a.getActionMode());
        assertTrue(a.getSelectedTimes().isEmpty());
        // The page's times list is reloaded as well as its adapter: Cato is the only entry left in
        // this month.
        assertEquals("Cato", page(a).times.get(0).getClientName());
        assertEquals(1, list(page(a)).getAdapter().getCount());
    }

    @Test
    public void filtersSortsAndStatusChange() {
        String today = ymd.format(Calendar.getInstance().getTime());
        // Three entries for today with distinct amounts 100, 50 and 30; Acme Site B has status 3,
        // the one the Paid filter picks below.
        add("Acme", "Site A", today, 0, 60, 0, 100);
        add("Acme", "Site B", today, 3, 60, 0, 50);
        add("Bolt", "Site A", today, 1, 60, 0, 30);
        // Clients and projects are inserted so the filter dialogs have names to offer; the results
        // below show their positions follow insert order.
        ClientDao clients = new ClientDao(DatabaseManager.getInstance().openDatabase());
        for (String name : new String[] {"Acme", "Bolt"}) {
            Client c = new Client();
            c.setName(name);
            clients.insertClient(c);
        }
        ProjectDao projects = new ProjectDao(DatabaseManager.getInstance().openDatabase());
        for (String name : new String[] {"Site A", "Site B"}) {
            Project p = new Project();
            p.setName(name);
            projects.insert(p);
        }
        // Started with an empty intent; today's entries show on the opening page.
        TranxListActivity a = start(new Intent());

        // amount header: high to low, then low to high; the sort menu sorts the page in memory
        page(a).getView().findViewById(R.id.lbAmountHeader).performClick();
        // The header click reloads the page, hence the idle; high to low gives 100, 50, 30.
        ShadowLooper.idleMainLooper();
        assertEquals("Acme Site A,Acme Site B,Bolt Site A", names(a));
        page(a).getView().findViewById(R.id.lbAmountHeader).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Bolt Site A,Acme Site B,Acme Site A", names(a));
        // Site B, the one project name unlike the others, comes first, so this first
        // project-header click orders names from high to low.
        page(a).getView().findViewById(R.id.lbProjectHeader).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(names(a).startsWith("Acme Site B"));
        // The client menu sorts without a reload: the first pick puts Bolt ahead, the second turns
        // the order back to Acme first.
        shadowOf(a).clickMenuItem(R.id.menu_sortClient);
        assertEquals("Bolt", names(a).substring(0, 4));
        shadowOf(a).clickMenuItem(R.id.menu_sortClient);
        assertEquals("Acme", names(a).substring(0, 4));

        // status Paid
        shadowOf(a).clickMenuItem(R.id.menu_filterStatus);
        // Position 3 is the Paid status: only the status-3 entry stays, and the period label notes
        // the filter.
        pick(3);
        assertEquals("Acme Site B", names(a));
        assertTrue(text(page(a), R.id.lbPeriod).endsWith("(Paid)"));
        // all statuses, client Bolt, then client Acme and project Site A
        shadowOf(a).clickMenuItem(R.id.menu_filterStatus);
        // Position 4 drops the status filter, which the export below reports as status 4.
        pick(4);
        shadowOf(a).clickMenuItem(R.id.menu_filterClient);
        // Position 1 of the client dialog is Bolt, leaving its one entry.
        pick(1);
        assertEquals("Bolt Site A", names(a));
        shadowOf(a).clickMenuItem(R.id.menu_filterClient);
        pick(0);
        shadowOf(a).clickMenuItem(R.id.menu_filterProject);
        // Client Acme together with project Site A narrows the page to one entry, and both names
        // join the period label.
        pick(0);
        assertEquals("Acme Site A", names(a));
        assertTrue(text(page(a), R.id.lbPeriod).endsWith("( Acme,Site A)"));

        // the export gets the page's period and the filters, each by the column it filters
        shadowOf(a).clickMenuItem(R.id.menu_export);
        Intent export = shadowOf(a).getNextStartedActivity();
        assertEquals(ExportEmailActivity.class.getName(), export.getComponent().getClassName());
        // fromDate carries the page title as it stands.
        assertEquals(page(a).title, export.getStringExtra("fromDate"));
        assertEquals("Acme", export.getStringExtra("client"));
        assertEquals("Site A", export.getStringExtra("project"));
        assertEquals(4, export.getIntExtra("status", -1));

        // the selected entry is set paid and now counts as paid
        ListView list = list(page(a));
        // The one entry shown, Acme Site A with amount 100, is selected.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        actionItem(a, R.id.menu_paidStatus);
        ShadowLooper.idleMainLooper();
        // The entry's status is now 3, the value the Paid filter matched above; the extra query
        // text narrows the read to the amount-100 entry.
        assertEquals(3, timeDao.listTimes(" and amount=100", null).get(0).getStatus());
        // The page reloads its totals, and that entry's 100 now counts as paid.
        assertTrue(text(page(a), R.id.lbTotal).endsWith("Paid:$100.00"));
        assertNull(a.getActionMode());
    }

    @Test
    public void periodTypesPickTheirRanges() {
        Calendar now = Calendar.getInstance();
        String today = ymd.format(now.getTime());
        // One entry today and one a year back, so a year page holds only one of them.
        add("Acme", "Site A", today, 0, 60, 0, 10);
        Calendar lastYear = (Calendar) now.clone();
        lastYear.add(Calendar.YEAR, -1);
        add("Acme", "Site A", ymd.format(lastYear.getTime()), 0, 60, 0, 20);

        // Period type 1 shows a whole year, labelled with the year alone.
        TranxListActivity a = period("1", "1");
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(page(a), R.id.lbPeriod));
        assertEquals(1, list(page(a)).getAdapter().getCount());
        // a long page, in amount order, sorted by date from the menu
        Calendar day = (Calendar) now.clone();
        // Forty entries, one per day, from the first day of this year.
        day.set(Calendar.DAY_OF_YEAR, 1);
        for (int i = 0; i < 40; i++) {
            // 17 and 40 share no factor, so i * 17 % 40 gives each amount from 0 to 39 once, out
            // of date order: i = 0, 1, 2, 3 give 0, 17, 34, 11.
            add("Acme", "Site A", ymd.format(day.getTime()), 0, 60, 0, i * 17 % 40);
            day.add(Calendar.DATE, 1);
        }
        // The header click reloads the page, picking up the forty new entries in amount order
        // before the date sort runs.
        page(a).getView().findViewById(R.id.lbAmountHeader).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(a).clickMenuItem(R.id.menu_sortDate);
        List<Time> times = page(a).times;
        // Neighbours may share a date, as today can fall among the forty days, so the check allows
        // equal dates.
        for (int i = 1; i < times.size(); i++) {
            assertTrue(times.get(i - 1).getDate1().compareTo(times.get(i).getDate1()) <= 0);
        }

        // Type 4 is a single day, labelled with its date.
        a = period("4", "1");
        assertEquals(today, text(page(a), R.id.lbPeriod));
        assertEquals("Acme", ((Time) list(page(a)).getAdapter().getItem(0)).getClientName());

        // a week from Monday
        Calendar monday = (Calendar) now.clone();
        // Walks back from today, today included, to the most recent Monday; Sunday is six days on.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DATE, -1);
        }
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DATE, 6);
        // Type 3 with first weekday 2 (Calendar.MONDAY) gives a Monday-to-Sunday week, labelled
        // with its week number and range.
        a = period("3", "2");
        assertEquals("Week " + monday.get(Calendar.WEEK_OF_YEAR) + " " + ymd.format(monday.getTime())
                + " / " + ymd.format(sunday.getTime()), text(page(a), R.id.lbPeriod));
        assertEquals(1, list(page(a)).getAdapter().getCount());

        // half months: 1st-15th or 16th-end
        a = period("6", "1");
        // A day before the 16th falls in the first half: the 9th gives the 1st, the 20th gives the
        // 16th.
        String half = now.get(Calendar.DAY_OF_MONTH) < 16 ? today.substring(0, 8) + "01"
                : today.substring(0, 8) + "16";
        assertTrue(text(page(a), R.id.lbPeriod).startsWith(half + " / "));
        assertEquals(1, list(page(a)).getAdapter().getCount());

        // two weeks from the start weekday: the page before ends the day before today's page starts
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefBiweekDisplay", true).putString("prefStartBiweek", today).commit();
        // With the biweekly start stored as today, today's page begins today, and the page before
        // it must cover the 14 days just ended.
        a = period("5", "1");
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(999);
        ShadowLooper.idleMainLooper();
        Calendar from = (Calendar) now.clone();
        from.add(Calendar.DATE, -14);
        Calendar to = (Calendar) now.clone();
        to.add(Calendar.DATE, -1);
        // One page back spans today - 14 through today - 1; for today the 15th, that is the 1st to
        // the 14th.
        assertEquals(ymd.format(from.getTime()) + " / " + ymd.format(to.getTime()), text(page(a), R.id.lbPeriod));
    }

    @Test
    public void signedPurchaseOfTheAppIsRecordedUnpaidNone() throws Exception {
        KeyPair keys = InventoryLoaderTest.newKeyPair();
        // The static key outlives this test, so it is overwritten again at the end.
        InvoiceListActivity.publicKey = InventoryLoaderTest.publicKey(keys);
        // Before any purchase, 20 tries of about 10 ms each find nothing.
        assertNull(recordedPurchase(20));

        String json = "{\"orderId\":\"GPA.7\",\"productId\":\"com.dormevo.pay.time.purchased\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0}";
        // Signed with the private half of the key pair whose public half is set above.
        BillingService.addPurchase(RuntimeEnvironment.getApplication(), "inapp", json, InventoryLoaderTest.sign(keys, json));
        // Columns 0, 1 and 4 of the stored row hold the order id, product id and purchase time.
        assertEquals("GPA.7 com.dormevo.pay.time.purchased 1700000000000", recordedPurchase(500));
        InvoiceListActivity.publicKey = "";
    }

    /** Opens the time sheet, then reads the app's recorded purchase once it shows or the tries run out. */
    private String recordedPurchase(int tries) throws InterruptedException {
        // A fresh screen is started for each read.
        start(new Intent());
        String purchase = null;
        // Polls up to tries times, about 10 ms apart, idling the main looper each round; 500 tries
        // allow about five seconds.
        for (int i = 0; i < tries && purchase == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            // Storage and cursor are opened and closed within each round.
            PurchaseStorage storage = new PurchaseStorage(RuntimeEnvironment.getApplication());
            Cursor c = storage.queryByItemId("com.dormevo.pay.time.purchased");
            if (c.moveToFirst()) {
                // Builds the same order, product and time string the test compares against.
                purchase = c.getString(0) + " " + c.getString(1) + " " + c.getLong(4);
            }
            c.close();
            storage.close();
        }
        return purchase;
    }

    private TranxListActivity period(String type, String firstDay) {
        // commit() writes at once, so the period type and first weekday are stored before the
        // activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefPeriod", type).putString("prefFirstDayofWeek", firstDay).commit();
        return start(new Intent());
    }

    private TranxListActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept for later lifecycle steps.
        controller = Robolectric.buildActivity(TranxListActivity.class, intent).setup();
        // The page loads ran inline, but their results are posted to the main looper; idling
        // delivers them before views are read.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private void add(String client, String project, String date, int status, int working, int ot,
            double amount) {
        // Every entry runs 09:00 to 10:00 on one day; the totals come from working, overtime and
        // amount rather than those times, as the 480-minute entry shows. Expenses and mileage are
        // empty lists.
        Time t = new Time();
        t.setClientName(client);
        t.setProjectName(project);
        t.setDate1(date);
        t.setDate2(date);
        t.setTime1("09:00");
        t.setTime2("10:00");
        t.setStatus(status);
        t.setWorking(working);
        t.setOverTime(ot);
        t.setAmount(amount);
        timeDao.insertTime(t, new ArrayList<Expense>(), new ArrayList<Mileage>());
    }

    private static TranxListFragment page(TranxListActivity a) {
        // Called again after every reload or pager move, since the current page can change between
        // steps.
        return (TranxListFragment) a.pagerAdapter.instantiateItem(a.findViewById(R.id.pager),
                a.getCurrentPage());
    }

    private static ListView list(TranxListFragment page) {
        return page.getView().findViewById(R.id.listTimesheet);
    }

    private static String text(TranxListFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static String names(TranxListActivity a) {
        StringBuilder b = new StringBuilder();
        // Joins each entry as client and project, comma-separated, in the page's current order.
        for (Time t : page(a).times) {
            b.append(b.length() > 0 ? "," : "").append(t.getClientName()).append(' ')
                    .append(t.getProjectName());
        }
        return b.toString();
    }

    private static void pick(int position) {
        // Clicks a row of the newest dialog's list, then idles so the filtered reload lands.
        ListView items = ShadowDialog.getLatestDialog().findViewById(IdResources.listView);
        shadowOf(items).performItemClick(position);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks an item of the framework action mode behind the selection. */
    private static void actionItem(TranxListActivity a, int id) {
        // getActionMode() holds the platform ActionMode in a field named frameworkMode; its menu
        // runs the item as a tap would.
        android.view.ActionMode mode = ReflectionHelpers.getField(a.getActionMode(), "frameworkMode");
        mode.getMenu().performIdentifierAction(id, 0);
    }
}
