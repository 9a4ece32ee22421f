/*
 * Supplies the 35 or 42 cells of a seven-column month grid and inflates a new day layout on each
 * call. getView walks the dates in sequence: position 0 resets the walk to the first visible date,
 * which may be in the previous month, and each later call advances currentDay into the current and
 * then the next month, so calls must arrive in position order. Each cell is coloured by month,
 * today and weekend, and gets a MonthDayClickListener.
 */
package com.dormevo.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.R;
import com.dormevo.finance.library.util.DateUtils;

import java.util.Calendar;

/**
 * Adapter for the month calendar grid with 7 columns. Get the inflater for inflating day view, and store the
 * calendar view instance.
 */
public final class MonthAdapter extends BaseAdapter {

    private int daysInPrevMonth = 0;
    private int currentDay = 0;
    private int inMonth = 0;
    private int monthOffset = 0;
    private final String today = DateUtils.getToday();
    /**
     * Cell currently shown as selected; MonthDayClickListener sets it and reads it to restore the
     * previous cell.
     */
    View selectedView;
    private final LayoutInflater inflater;
    final CalendarView calendarView;

    public MonthAdapter(CalendarView c) {
        super();
        calendarView = c;
        inflater = LayoutInflater.from(c.context);
    }

    @Override
    public int getCount() {
        // Five or six rows of seven, as the calendar view works out from the month's length and
        // start weekday.
        return calendarView.weekRows * 7;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (calendarView.monthStartDayOfWeek != calendarView.weekStart) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendarView.year);
                // The view's month is 1-based, so month - 2 is the previous month in Calendar's
                // 0-based terms; for January it is -1, which the lenient Calendar rolls back to
                // December of the prior year.
                calendar.set(Calendar.MONTH, calendarView.month - 2);
                calendar.set(Calendar.DATE, 1);
                daysInPrevMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int dayOffset;

                if (calendarView.weekStart < calendarView.monthStartDayOfWeek) {
                    dayOffset = calendarView.monthStartDayOfWeek - calendarView.weekStart;
                } else {
                    dayOffset = 7 - calendarView.weekStart + calendarView.monthStartDayOfWeek;
                }
                // DAY_OF_WEEK values run 1-7, and dayOffset counts the leading cells from the
                // previous month. One is taken off so the walk starts at that month's earliest
                // shown day: weeks start Monday (2), the month starts Thursday (5), previous month
                // 30 days gives 3 - 1 = 2, so cells show 28, 29, 30, then 1.
                dayOffset--;

                currentDay = daysInPrevMonth - dayOffset;
                inMonth = 0;
                monthOffset = -1;

            } else {
                currentDay = 1;
                inMonth = 1;
                monthOffset = 0;
            }

        } else {
            if (inMonth == 0) {
                if (currentDay < daysInPrevMonth) {
                    currentDay++;
                } else {
                    currentDay = 1;
                    inMonth = 1;
                    monthOffset = 0;
                }
            } else {
                // Past the month's last day the walk restarts at 1 with monthOffset 1; inMonth
                // stays 1, so trailing days are still bounded by daysInMonth.
                if (currentDay < calendarView.daysInMonth) {
                    currentDay++;
                } else {
                    currentDay = 1;
                    monthOffset = 1;
                }
            }
        }
        // formatYmd takes a 0-based month, so the 1-based month is shifted down by one.
        String date = DateUtils.formatYmd(calendarView.year,
                calendarView.month - 1 + monthOffset, currentDay);

        // always inflate a new day view, convertView is not reused
        View v = inflater.inflate(
                R.layout.calendar_dayview, null);
        LinearLayout linearLayout = (LinearLayout) v
                .findViewById(R.id.dayview_linear);
        TextView recordLabel = (TextView) v
                .findViewById(R.id.dayview_addrecord);
        TextView dateView = (TextView) v.findViewById(R.id.dayview_date);
        TextView textView = (TextView) v
                .findViewById(R.id.dayview_record);

        // Every cell gets the same provider text, so the provider must be set before the grid
        // binds.
        textView.setText(calendarView.recordProvider.getRecordText());
        dateView.setText(currentDay + "");

        // default font color
        textView.setTextColor(calendarView.context.getResources().getColor(
                R.color.fontColorGreen));
        dateView.setTextColor(calendarView.context.getResources().getColor(
                R.color.fontColorCurr));

        // does the day view belong to previous/next month
        if (monthOffset != 0) {
            textView.setTextColor(calendarView.context.getResources().getColor(
                    R.color.fontColorNotCurr));
            dateView.setTextColor(calendarView.context.getResources().getColor(
                    R.color.fontColorNotCurr));
            linearLayout.setBackgroundColor(calendarView.context
                    .getResources().getColor(R.color.bgNotCurrentMonth));
        }

        // does the day view hold current date
        if (date.equals(today)) {
            // Today's background is set after the other-month background, so it wins when both
            // apply.
            linearLayout.setBackgroundColor(calendarView.context
                    .getResources().getColor(R.color.bgCurrent));
        }

        // is the date weekend
        if (DateUtils.isWeekend(date)) {
            dateView.setTextColor(calendarView.context.getResources().getColor(
                    R.color.fontColorRed));
        }

        // set click listener
        v.setOnClickListener(new MonthDayClickListener(this, date, v, linearLayout, recordLabel));

        if (date.equals(calendarView.selectedDate)) {
            // Clicking the cell while building it runs MonthDayClickListener, which marks it
            // selected and stores it as selectedView.
            v.performClick();
        }

        return v;
    }

}
