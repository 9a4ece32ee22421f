package com.dormevo.calendar;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.finance.library.util.DateUtils;

import java.util.Calendar;

/**
 * Week-numbered month grid with 8 columns, where the first column holds the week header. Here
 * month is 0-based, matching Calendar.MONTH.
 */
public class CalendarWeekView extends LinearLayout {

    int daysInMonth;

    int monthStartDayOfWeek;

    Context context;
    CalendarListener listener;

    // width of calendar view
    private int width = 0;

    // number of days in a week
    private final int daysInWeek = 7;
    int weekStart;
    int weekRows = 5;
    // position of the month, 0-11
    int month = 0;
    // position of the year
    int year = 0;

    String selectedDate;

    private GridView gridView;

    /**
     * Same as the XML constructor without attributes; the adapter reads the inflater from context.
     */
    public CalendarWeekView(Context context) {
        this(context, null);
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        weekStart = new AppPreferences(context).getFirstDayOfWeek();
        // get the current date
        month = DateUtils.getMonth(DateUtils.getToday());
        year = DateUtils.getYear(DateUtils.getToday());

    }

    /**
     * Moves back one month, wrapping January to December of the previous year. The grid must
     * already exist and a listener must be set, or this throws NullPointerException.
     */
    public final void showPreviousMonth() {
        // decrement the month
        // check if month is the first month of the year
        if (month == Calendar.JANUARY) {
            month = Calendar.DECEMBER;
            year--;
        } else {
            month--;
        }
        // Row count and first weekday must be recomputed before the new adapter reads them.
        updateCalendar();
        gridView.setAdapter(new WeekAdapter(this));
        listener.onMonthChanged(DateUtils.formatYmd(year, month, 1));
    }

    /**
     * Moves the calendar to the next month.
     */
    public final void showNextMonth() {
        // increment the month
        // check if month is the last month of the year
        if (month == Calendar.DECEMBER) {
            month = Calendar.JANUARY;
            year++;
        } else {
            month++;
        }
        updateCalendar();
        gridView.setAdapter(new WeekAdapter(this));
        listener.onMonthChanged(DateUtils.formatYmd(year, month, 1));
    }

    /**
     * Rebuilding the adapter re-clicks the matching cell, which marks it as selected.
     */
    public final void setSelectedDate(String date) {
        selectedDate = date;
        if (gridView != null) {
            gridView.setAdapter(new WeekAdapter(this));
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        CalendarState ss = new CalendarState(superState, year, month);

        return ss;
    }

    /**
     * The cast assumes the state came from this view's own save method.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // begin boilerplate code so parent classes can restore state
        CalendarState ss = (CalendarState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        year = ss.getYear();
        month = ss.getMonth();
    }

    /**
     * Recomputes the first weekday, the length of the month and the row count for year and month.
     * More than 35 cells, including the lead-in days from the previous month, means 6 rows.
     */
    private void updateCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        monthStartDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // check how many weeks for the month
        if (monthStartDayOfWeek != weekStart) {
            int gridItemCount;
            if (weekStart < monthStartDayOfWeek) {
                gridItemCount = daysInMonth + (monthStartDayOfWeek - weekStart);
            } else {
                gridItemCount = daysInMonth + (daysInWeek - weekStart) + monthStartDayOfWeek;
            }
            if (gridItemCount > 35) {
                weekRows = 6;
            } else {
                weekRows = 5;
            }
        } else {
            weekRows = 5;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // w is the width of this view when it changed
        this.width = w;
        // h is the height of this view

        if (gridView == null) {
            // FixedHeightGridView measures its full height so every row shows without scrolling.
            gridView = new FixedHeightGridView(this, context);

            updateCalendar();
            
            gridView.setBackgroundColor(0xffd0d0d2);
            // actually set the width, but alter for padding; one extra column for the week header
            gridView.setColumnWidth((width - 12) / (daysInWeek + 1));
            gridView.setNumColumns(daysInWeek + 1);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setScrollbarFadingEnabled(true);

            gridView.setAdapter(new WeekAdapter(this));

            removeView(gridView);
            addView(gridView);
            // The layout that addView asks for inside this layout pass is dropped: ask once it ends.
            post(this::requestLayout);
        }

    }

    /**
     * Holds year then month after the parent state; the read order must match the write order.
     */
    public static class CalendarState extends BaseSavedState {

        public static final Parcelable.Creator<CalendarState> CREATOR = new WeekStateCreator();

        /**
         * Year part of the calendar.
         */
        private final int year;

        /**
         * Month part of the calendar.
         */
        private final int month;

        /**
         * Constructor called from {@link CalendarWeekView#onSaveInstanceState()}
         */
        public CalendarState(Parcelable superState, int year, int month) {
            super(superState);
            this.year = year;
            this.month = month;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        CalendarState(Parcel in) {
            super(in);
            this.year = in.readInt();
            this.month = in.readInt();
        }

        /**
         * Accessor method.
         *
         * @return The year part of the calendar.
         */
        public final int getYear() {
            return year;
        }

        /**
         * Accessor method.
         *
         * @return The month part of the calendar.
         */
        public final int getMonth() {
            return month;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeInt(this.year);
            dest.writeInt(this.month);
        }
    }

    public final void setListener(CalendarListener listener) {
        this.listener = listener;
    }

}
