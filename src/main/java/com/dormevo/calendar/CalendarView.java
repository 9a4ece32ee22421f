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
 * Month grid of 7 columns, built once on the first size change; month is kept 1-based here, unlike
 * the week view.
 */
public class CalendarView extends LinearLayout {

    int daysInMonth;

    int monthStartDayOfWeek;

    Context context;
    RecordProvider recordProvider;
    // width of calendar view
    private int width = 0;

    // number of days in a week
    private final int daysInWeek = 7;
    int weekStart;
    /**
     * Rows of the grid, either 5 or 6; MonthAdapter uses it to size the grid as weekRows * 7
     * cells.
     */
    int weekRows = 5;
    // position of the month, 1-12
    int month = 0;
    // position of the year
    int year = 0;

    String selectedDate;

    private GridView gridView;

    /**
     * Reads the first day of the week from preferences and starts on the current month, shifting
     * the 0-based month from DateUtils to 1-based.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        weekStart = new AppPreferences(context).getFirstDayOfWeek();
        // get the current date
        month = DateUtils.getMonth(DateUtils.getToday()) + 1;
        year = DateUtils.getYear(DateUtils.getToday());

    }

    @Override
    public Parcelable onSaveInstanceState() {
        // begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        // Saves year and month so a rebuilt view returns to the same month instead of today.
        CalendarState ss = new CalendarState(superState, year, month);

        return ss;
    }

    /**
     * The cast assumes the state came from onSaveInstanceState of this class; any other Parcelable
     * throws ClassCastException.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // begin boilerplate code so parent classes can restore state
        CalendarState ss = (CalendarState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        year = ss.getYear();
        month = ss.getMonth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // w is the width of this view when it changed
        this.width = w;
        // h is the height of this view

        if (gridView == null) {
            gridView = new GridView(context);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Calendar months are 0-based, so the 1-based field is shifted down by one.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DATE, 1);
            monthStartDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // check how many weeks for the month
            if (monthStartDayOfWeek != weekStart) {
                int gridItemCount;
                if (weekStart < monthStartDayOfWeek) {
                    gridItemCount = daysInMonth + (monthStartDayOfWeek - weekStart);
                } else {
                    gridItemCount = daysInMonth + (daysInWeek - weekStart)
                            + monthStartDayOfWeek;
                }
                if (gridItemCount > 35) {
                    weekRows = 6;
                } else {
                    weekRows = 5;
                }
            } else {
                weekRows = 5;
            }

            gridView.setBackgroundColor(0xffd0d0d2);
            // actually set the width, but alter for padding
            gridView.setColumnWidth((width - 12) / daysInWeek);
            gridView.setNumColumns(daysInWeek);
            gridView.setHorizontalSpacing(2);
            gridView.setVerticalSpacing(2);
            gridView.setScrollbarFadingEnabled(true);
            gridView.setAdapter(new MonthAdapter(this));

            // Removing before adding keeps the view from holding the grid twice.
            removeView(gridView);
            addView(gridView);
            // The layout that addView asks for inside this layout pass is dropped: ask once it ends.
            post(this::requestLayout);
        }

    }

    /**
     * Saved state of the month view: the parent state followed by year and month, in that order.
     */
    public static class CalendarState extends BaseSavedState {

        public static final Parcelable.Creator<CalendarState> CREATOR = new CalendarStateCreator();

        /**
         * Year part of the calendar.
         */
        private final int year;

        /**
         * Month part of the calendar.
         */
        private final int month;

        /**
         * Constructor called from {@link CalendarView#onSaveInstanceState()}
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

    public final void setRecordProvider(RecordProvider recordProvider) {
        this.recordProvider = recordProvider;
    }

}
