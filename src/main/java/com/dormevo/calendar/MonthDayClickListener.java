/*
 * Click handler for a month cell: it stores its date as the calendar's selected date and, when a
 * different cell was selected, hides this cell's day layout, shows its record label and reverts
 * the previous cell.
 */
package com.dormevo.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.R;

final class MonthDayClickListener implements View.OnClickListener {

    final MonthAdapter adapter;
    final String dateString;
    final View dayView;
    final LinearLayout layout;
    final TextView recordLabel;
    String selectedDate;

    /**
     * MonthDayClickListener for day view in month calendar.
     */
    MonthDayClickListener(MonthAdapter a, String date, View v, LinearLayout linearLayout, TextView record) {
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

        // A second tap on the selected cell leaves both views as they are.
        if (adapter.selectedView != dayView) {
            layout.setVisibility(View.INVISIBLE);
            recordLabel.setVisibility(View.VISIBLE);
            if (adapter.selectedView != null) {
                adapter.selectedView.findViewById(R.id.dayview_linear).setVisibility(View.VISIBLE);
                adapter.selectedView.findViewById(R.id.dayview_addrecord).setVisibility(View.INVISIBLE);
            }
        }
        // Stored even on a repeat tap so the next click compares against it.
        adapter.selectedView = dayView;

    }

}
