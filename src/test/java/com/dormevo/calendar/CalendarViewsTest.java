/*
 * Builds CalendarView and CalendarWeekView in a plain activity on a fixed 480x800 dp screen. The
 * tests check the rendered grid cells for March 2024 and the callbacks fired by taps and month
 * changes. Each test restores a saved state to choose the month. It then lays the view out through
 * show, which also asserts that the last column fits the width. Cells are read by grid position,
 * so the assertions depend on the week-start setting: Sunday by default, and Monday after
 * prefFirstDayofWeek is set to 2.
 */
package com.dormevo.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.AbsSavedState;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A fixed width and density make the column widths and the fit check in show the same on every
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class CalendarViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Adds the calendar as the README does, to a vertical LinearLayout with no size of its own. */
    private GridView show(ViewGroup calendar) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(layout);
        layout.addView(calendar);
        // Runs the layout pass and any posted work, so the grid's children and widths exist before
        // they are read.
        ShadowLooper.idleMainLooper();
        // The grid is expected as the calendar's first child.
        GridView grid = (GridView) calendar.getChildAt(0);
        // The last column lies inside the width.
        assertTrue(grid.getChildAt(grid.getNumColumns() - 1).getRight() <= calendar.getWidth());
        return grid;
    }

    private static TextView text(GridView grid, int position, int id) {
        // Each cell is a day layout; ids pick its date, record and add-record views.
        return (TextView) grid.getChildAt(position).findViewById(id);
    }

    @Test
    public void monthViewShowsMarch2024AndATapSelectsTheDate() {
        // Week starts on Sunday (the default); 1 March 2024 is a Friday.
        CalendarView view = new CalendarView(activity, null);
        // Restoring a state is how the test picks the month: year 2024, month 3 as a 1-based
        // value.
        view.onRestoreInstanceState(new CalendarView.CalendarState(AbsSavedState.EMPTY_STATE, 2024, 3));
        view.setRecordProvider(() -> "2h");
        GridView grid = show(view);

        // Six rows of seven cells. The lead-in is Sun 25 to Thu 29 February at positions 0-4, 1
        // March is at 5, 31 March at 35, and 1-6 April fill 36-41.
        assertEquals(42, grid.getChildCount());
        assertEquals("25", text(grid, 0, R.id.dayview_date).getText().toString());
        assertEquals("1", text(grid, 5, R.id.dayview_date).getText().toString());
        assertEquals("31", text(grid, 35, R.id.dayview_date).getText().toString());
        assertEquals("6", text(grid, 41, R.id.dayview_date).getText().toString());
        // The record provider's text appears on every day cell; position 10 is Wednesday 6 March.
        assertEquals("2h", text(grid, 10, R.id.dayview_record).getText().toString());
        int red = activity.getColor(R.color.fontColorRed);
        // Position 6 is Saturday 2 March, drawn in the red font color, while Friday 1 March at 5
        // keeps another color.
        assertEquals(red, text(grid, 6, R.id.dayview_date).getCurrentTextColor());
        assertNotEquals(red, text(grid, 5, R.id.dayview_date).getCurrentTextColor());

        grid.getChildAt(5).performClick();
        assertEquals("2024-03-01", view.selectedDate);
        assertEquals(View.VISIBLE, text(grid, 5, R.id.dayview_addrecord).getVisibility());
        // Tapping a lead-in cell also selects its date, and the add-record marker moves off the
        // previously selected cell.
        grid.getChildAt(0).performClick();
        assertEquals("2024-02-25", view.selectedDate);
        assertEquals(View.INVISIBLE, text(grid, 5, R.id.dayview_addrecord).getVisibility());
    }

    @Test
    public void weekViewShowsWeekNumbersAndReportsTapsAndMonthChanges() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("prefFirstDayofWeek", "2").commit();
        CalendarWeekView view = new CalendarWeekView(activity);
        // Starts the week view at February 2024.
        view.onRestoreInstanceState(new CalendarWeekView.CalendarState(AbsSavedState.EMPTY_STATE, 2024, 2));
        final List<String> calls = new ArrayList<>();
        view.setListener(new CalendarListener() {
            public void onDaySelected(String date) { calls.add("selected " + date); }
            public String getHeaderText(String start, String end) { return start + ".." + end; }
            public String getDayRecord(String date) { return "r" + date; }
            public void onDayDoubleClicked(String date) { calls.add("double " + date); }
            public void onMonthChanged(String firstDayStr) { calls.add("month " + firstDayStr); }
        });
        GridView grid = show(view);

        // Week starts on Monday: 26-29 February lead in, five rows of header + 7 days.
        assertEquals(40, grid.getChildCount());
        // The header cell shows the week number in its date view and the range from getHeaderText
        // in its record view.
        assertEquals("10", text(grid, 0, R.id.dayview_date).getText().toString());
        assertEquals("2024-02-26..2024-03-03", text(grid, 0, R.id.dayview_record).getText().toString());
        assertEquals("26", text(grid, 1, R.id.dayview_date).getText().toString());
        assertEquals("1", text(grid, 5, R.id.dayview_date).getText().toString());
        assertEquals("2024-03-04..2024-03-10", text(grid, 8, R.id.dayview_record).getText().toString());
        // Position 9 is Monday 4 March; its record text comes from getDayRecord.
        assertEquals("r2024-03-04", text(grid, 9, R.id.dayview_record).getText().toString());
        assertEquals("31", text(grid, 39, R.id.dayview_date).getText().toString());

        // Tapping a lead-in day (26 February) adds nothing to calls, since the list starts with
        // the tap on 4 March.
        grid.getChildAt(1).performClick();
        grid.getChildAt(9).performClick();
        // A second tap on the same selected day is reported as a double click, not as another
        // selection.
        grid.getChildAt(9).performClick();
        view.showNextMonth();
        for (int i = 0; i < 4; i++) {
            // Four steps back from April pass March, February and January and wrap into December
            // 2023. The next step returns to January 2024.
            view.showPreviousMonth();
        }
        view.showNextMonth();
        assertEquals(Arrays.asList("selected 2024-03-04", "double 2024-03-04", "month 2024-04-01",
                "month 2024-03-01", "month 2024-02-01", "month 2024-01-01", "month 2023-12-01",
                "month 2024-01-01"), calls);

        // The grid object is reused; after the looper runs it shows January 2024. That month
        // starts on a Monday, so there is no lead-in and position 1 is the 1st.
        ShadowLooper.idleMainLooper();
        assertEquals("2024-01-01..2024-01-07", text(grid, 0, R.id.dayview_record).getText().toString());
        assertEquals("1", text(grid, 1, R.id.dayview_date).getText().toString());
    }
}
