/*
 * Supplies an eight-column week grid: column 0 of each row is a header with the week number and
 * listener header text, and columns 1-7 are days. getView walks dates in sequence, keeping
 * currentDay, inMonth and monthOffset between calls, so calls must come in position order. Day
 * text comes from the calendar's listener.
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

public final class WeekAdapter extends BaseAdapter {
    private int daysInPrevMonth = 0;
    private int currentDay = 0;
    private int inMonth = 0;
    private int monthOffset = 0;
    private final String today = DateUtils.getToday();
    View selectedView;
    private final LayoutInflater inflater;

    final CalendarWeekView calendarView;

    /**
     * Get the inflater for inflating day view, and store the calendar view instance.
     *
     * @param c :
     *            CalendarWeekView
     * @see #getView(int, View, ViewGroup)
     */
    public WeekAdapter(CalendarWeekView c) {
        super();
        calendarView = c;
        inflater = LayoutInflater.from(c.context);
    }

    @Override
    public int getCount() {
        // Five or six week rows, each one header plus seven days: 40 or 48 cells.
        return calendarView.weekRows * 8;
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

        // always inflate a new day view, convertView is not reused
        View v = inflater.inflate(R.layout.calendar_dayview, null);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.dayview_linear);
        TextView recordLabel = (TextView) v.findViewById(R.id.dayview_addrecord);
        TextView dateView = (TextView) v.findViewById(R.id.dayview_date);
        TextView textView = (TextView) v.findViewById(R.id.dayview_record);

        // The counter advances on every cell except column 1, so each header already holds its
        // week's first date and column 1 repeats it: position 0 sets the first date, 1 reuses it,
        // 2-7 step forward, 8 steps to the next week's first day and 9 reuses that.
        if (position % 8 != 1) {
            if (position == 0) {
                if (calendarView.monthStartDayOfWeek != calendarView.weekStart) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, calendarView.year);
                    // Here month is 0-based, so month - 1 is the previous month; January gives -1,
                    // which the lenient Calendar rolls to December of the prior year.
                    calendar.set(Calendar.MONTH, calendarView.month - 1);
                    calendar.set(Calendar.DATE, 1);
                    daysInPrevMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int dayOffset;

                    if (calendarView.weekStart < calendarView.monthStartDayOfWeek) {
                        dayOffset = calendarView.monthStartDayOfWeek - calendarView.weekStart;
                    } else {
                        dayOffset = 7 - calendarView.weekStart + calendarView.monthStartDayOfWeek;
                    }
                    // Same leading-cell count as the month grid: weeks starting Sunday (1) and a
                    // month starting Saturday (7) give 6 - 1 = 5, so a 31-day previous month
                    // starts the grid at 26.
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
                    if (currentDay < calendarView.daysInMonth) {
                        currentDay++;
                    } else {
                        currentDay = 1;
                        // After the month's last day the walk wraps to day 1 of the next month.
                        monthOffset = 1;
                    }
                }
            }
        }
        String date = DateUtils.formatYmd(calendarView.year, calendarView.month + monthOffset, currentDay);
        if (position % 8 == 0) {
            // The header cell's date is the week's first day; the listener gets it together with
            // the week's end date from DateUtils.
            textView.setText(calendarView.listener.getHeaderText(date, DateUtils.getWeekEndDate(date)));
            // The week number shown is taken from the week's end date.
            int weekOfyear = DateUtils.getWeekOfYear(DateUtils.getWeekEndDate(date));
            dateView.setText(weekOfyear + "");
            textView.setTextColor(calendarView.context.getResources().getColor(R.color.fontColorGreen));
            dateView.setTextColor(calendarView.context.getResources().getColor(R.color.fontColorCurr));
        } else {
            // listener is read on every cell, so setListener must be called before the grid binds.
            textView.setText(calendarView.listener.getDayRecord(date));
            dateView.setText(currentDay + "");

            // default font color
            textView.setTextColor(calendarView.context.getResources().getColor(R.color.fontColorGreen));
            dateView.setTextColor(calendarView.context.getResources().getColor(R.color.fontColorCurr));

            // does the day view belong to previous/next month
            if (monthOffset != 0) {
                textView.setTextColor(calendarView.context.getResources().getColor(R.color.fontColorNotCurr));
                dateView.setTextColor(calendarView.context.getResources().getColor(R.color.fontColorNotCurr));
                linearLayout.setBackgroundColor(calendarView.context.getResources().getColor(
                        R.color.bgNotCurrentMonth));
            } else {
                // set click listener
                v.setOnClickListener(new WeekDayClickListener(this, date, v, linearLayout, recordLabel));
                // Only current-month cells get a click listener, so leading and trailing days
                // can't be selected; clicking the selected date here calls onDaySelected again on
                // each rebuild.
                if (date.equals(calendarView.selectedDate)) {
                    v.performClick();
                }
                // does the day view hold current date
                if (date.equals(today)) {
                    // Today and weekend styling apply to current-month cells only.
                    linearLayout.setBackgroundColor(calendarView.context.getResources().getColor(R.color.bgCurrent));
                }

                // is the date weekend
                if (DateUtils.isWeekend(date)) {
                    dateView.setTextColor(calendarView.context.getResources().getColor(R.color.fontColorRed));
                }
            }

        }

        return v;
    }

}
