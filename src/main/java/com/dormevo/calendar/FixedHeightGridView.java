package com.dormevo.calendar;

import android.content.Context;
import android.widget.GridView;

/**
 * Grid that takes its full content height, so it can sit inside a scrolling parent.
 */
public final class FixedHeightGridView extends GridView {

    final CalendarWeekView calendarView;

    public FixedHeightGridView(CalendarWeekView calendarView, Context context) {
        super(context);
        this.calendarView = calendarView;
    }

    /**
     * Measures the grid at its full content height so that all rows are shown.
     * 
     * @param widthMeasureSpec :
     *            widthMeasureSpec
     * @param heightMeasureSpec :
     *            heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // better than max int, to avoid problems doing math with the number
        int madeUpHeight = (1 << 29) - 1;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(madeUpHeight, MeasureSpec.AT_MOST));
    }
}
