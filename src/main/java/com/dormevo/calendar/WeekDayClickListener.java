/*
 * Click handler for a week-grid day: a tap on the cell already stored as selectedView is reported
 * as a double click, and any other tap selects the cell, swaps its day layout for the record
 * label, reverts the previously selected cell and reports onDaySelected. Either way the calendar's
 * selectedDate is updated first.
 */
package com.dormevo.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.R;

final class WeekDayClickListener implements View.OnClickListener {

    final WeekAdapter adapter;
    final String dateString;
    final View dayView;
    final LinearLayout layout;
    final TextView recordLabel;
    String selectedDate;

    /**
     * {@link View.OnClickListener} for each day in week mode.
     *
     */
    WeekDayClickListener(WeekAdapter a, String date, View v, LinearLayout linearLayout, TextView record) {
        this.adapter = a;
        this.dateString = date;
        this.dayView = v;
        this.layout = linearLayout;
        this.recordLabel = record;
        this.selectedDate = dateString;
    }

    @Override
    public void onClick(View v) {
        adapter.calendarView.selectedDate = selectedDate;
        // No timing is checked; a double click is simply a second tap on the selected cell.
        if (adapter.selectedView == dayView) {
            adapter.calendarView.listener
                    .onDayDoubleClicked(adapter.calendarView.selectedDate);
        } else {
            layout.setVisibility(View.INVISIBLE);
            recordLabel.setVisibility(View.VISIBLE);
            adapter.calendarView.listener.onDaySelected(adapter.calendarView.selectedDate);

            if (adapter.selectedView != null) {
                adapter.selectedView.findViewById(R.id.dayview_linear).setVisibility(View.VISIBLE);
                adapter.selectedView.findViewById(R.id.dayview_addrecord).setVisibility(View.INVISIBLE);
            }
        }
        // Kept as the reference for the next tap.
        adapter.selectedView = dayView;

    }
}
