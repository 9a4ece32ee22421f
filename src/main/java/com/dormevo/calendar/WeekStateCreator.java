/*
 * Parcel creator for the week calendar's saved state; createFromParcel hands the parcel to the
 * state constructor, which reads the year and then the month, in write order.
 */
package com.dormevo.calendar;

import android.os.Parcel;
import android.os.Parcelable;

final class WeekStateCreator implements Parcelable.Creator<CalendarWeekView.CalendarState> {

    @Override
    public CalendarWeekView.CalendarState createFromParcel(Parcel in) {
        return new CalendarWeekView.CalendarState(in);
    }

    @Override
    public CalendarWeekView.CalendarState[] newArray(int size) {
        return new CalendarWeekView.CalendarState[size];
    }
}
