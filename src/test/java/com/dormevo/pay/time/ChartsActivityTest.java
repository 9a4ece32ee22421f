/*
 * Exercises the charts screen against a local ChartServer. setUp empties PROJECT and TIMES through
 * the shared DatabaseManager, starts the server and points the prefChartHost preference at it;
 * tearDown stops the server and closes the database. Each test opens ChartsActivity from the hub
 * and picks a field in the BeanListDialog it shows. It then polls the main looper until either the
 * chart image or the empty text is visible. Chart assertions compare the query the server last
 * received, which carries one bar value per month of the current year.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.view.BeanListDialog;
import com.dormevo.pay.time.database.DatabaseManager;
import com.google.chart.ChartServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChartsActivityTest {

    /**
     * Current calendar year, computed once: entries dated in it are charted, and entries in YEAR -
     * 1 must be left out.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private SQLiteDatabase db;
    private ChartServer server;

    @Before
    public void setUp() throws Exception {
        db = DatabaseManager.getInstance().openDatabase();
        db.delete("PROJECT", null, null);
        db.delete("TIMES", null, null);
        server = ChartServer.start();
        setChartHost(server.authority());
    }

    @After
    public void tearDown() {
        server.stop();
        // Pairs with the openDatabase call in setUp.
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void pickedFieldChartsThisYearsMonthsFromTheService() throws Exception {
        db.execSQL("insert into PROJECT (name) values (?)", new Object[] { "Harbour" });
        addEntry(YEAR + "-02-10 09:00", 120, 30, 100, 20, 15);
        addEntry(YEAR + "-05-03 09:00", 60, 0, 50, 0, 0);
        addEntry((YEAR - 1) + "-03-01 09:00", 600, 0, 999, 0, 0);

        ChartsActivity hours = openCharts();
        pick(0);
        // Field 0 charts hours. February's 120 working plus 30 overtime minutes give 150 = 2.50
        // hours in slot 2, and May's 60 minutes give 1.00 in slot 5. Last year's 600 minutes are
        // ignored, and chds scales the axis to the largest value, 2.5.
        assertChart(hours, "chd=t:0,2.50,0,0,1.00,0,0,0,0,0,0,0&chds=0,2.5&");

        ChartsActivity amounts = openCharts();
        pick(1);
        // Field 1 sums amount, expense and mileage: February 100 + 20 + 15 = 135.0 and May 50.0.
        // The previous year's 999 is again ignored, and the screen title follows the picked field.
        assertChart(amounts, "chd=t:0,135.0,0,0,50.0,0,0,0,0,0,0,0&chds=0,135.0&");
        assertEquals("Amounts by month", amounts.getTitle().toString());
    }

    @Test
    public void emptyCases() throws Exception {
        // No projects: the empty list's entry opens the Projects screen.
        ChartsActivity charts = openCharts();
        // With no projects, the picker dialog shows its empty view instead of rows.
        BeanListDialog dialog = (BeanListDialog) ShadowDialog.getLatestDialog();
        View emptyView = dialog.findViewById(IdResources.emptyView);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        emptyView.performClick();
        Intent next = shadowOf(charts).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), next.getComponent().getClassName());

        // A project but no entries this year: the empty text, and the service is not asked.
        db.execSQL("insert into PROJECT (name) values (?)", new Object[] { "Harbour" });
        addEntry((YEAR - 1) + "-03-01 09:00", 600, 0, 999, 0, 0);
        ChartsActivity none = openCharts();
        pick(1);
        assertEmpty(none);
        assertNull(server.lastQuery());

        // Entries, but the service cannot be reached: the empty text too.
        addEntry(YEAR + "-02-10 09:00", 120, 0, 100, 0, 0);
        // Stopping the server before the charts open makes the chart request fail, and the screen
        // must then show the empty text.
        server.stop();
        ChartsActivity down = openCharts();
        pick(1);
        assertEmpty(down);
    }

    /**
     * Adds a TIMES row for the Harbour project. working and overTime are minutes, as the hour
     * chart's division by 60 shows.
     */
    private void addEntry(String date1, int working, int overTime, double amount,
            double expenseAmount, double mileageAmount) {
        db.execSQL("insert into TIMES (projectName, date1, working, overTime, amount, expenseAmount,"
                + " mileageAmount) values (?, ?, ?, ?, ?, ?, ?)", new Object[] { "Harbour", date1,
                working, overTime, amount, expenseAmount, mileageAmount });
    }

    private static void setChartHost(String host) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefChartHost", host).commit();
    }

    /**
     * Goes through the hub's Charts button and builds ChartsActivity from the intent it started,
     * so each call gives a fresh activity showing its own field picker.
     */
    private static ChartsActivity openCharts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainCharts).performClick();
        return Robolectric.buildActivity(ChartsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BeanListDialog && dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(IdResources.listView);
        // Passes a real row view from the adapter so the click listener gets one; both the
        // position and the id are the row index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Runs the main looper until ChartLoadTask has shown the chart or the empty text. */
    private static void awaitChart(ChartsActivity activity) throws InterruptedException {
        View chart = activity.findViewById(R.id.chart);
        View empty = activity.findViewById(R.id.emptyChart);
        // Gives up after 20 seconds, so the visibility assertions that follow fail instead of
        // hanging. Sleeping in real time between idles lets work running off the main looper
        // finish and post back.
        long end = System.currentTimeMillis() + 20000;
        while (chart.getVisibility() != View.VISIBLE && empty.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private void assertChart(ChartsActivity activity, String data) throws InterruptedException {
        awaitChart(activity);
        ImageView chart = (ImageView) activity.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyChart).getVisibility());
        Bitmap bitmap = ((BitmapDrawable) chart.getDrawable()).getBitmap();
        String query = server.lastQuery();
        // The query must begin with the bar-chart type, then a size equal to the received
        // bitmap's, then the expected data and scale. The query is also the failure message.
        assertTrue(query, query.startsWith("cht=bvs&chs=" + bitmap.getWidth() + "x"
                + bitmap.getHeight() + "&" + data));
    }

    private static void assertEmpty(ChartsActivity activity) throws InterruptedException {
        awaitChart(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyChart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chart).getVisibility());
    }
}
