/*
 * Rebuilds the month calendar's saved state from a parcel through its parcel constructor, which
 * reads the year and then the month, in the order they were written.
 */
package com.dormevo.calendar;

import android.os.Parcel;
import android.os.Parcelable;

final class CalendarStateCreator implements Parcelable.Creator<CalendarView.CalendarState> {

    @Override
    public CalendarView.CalendarState createFromParcel(Parcel in) {
        return new CalendarView.CalendarState(in);
    }

    @Override
    public CalendarView.CalendarState[] newArray(int size) {
        return new CalendarView.CalendarState[size];
    }
}
