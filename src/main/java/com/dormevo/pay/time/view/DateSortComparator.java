/*
 * Orders time records by date for the date column. Unlike the other column comparators, direction
 * 0 here puts earlier dates first, and any other value puts later dates first.
 */
package com.dormevo.pay.time.view;

import com.dormevo.pay.time.bean.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

final class DateSortComparator implements Comparator<Time> {

    final int sortDirection;

    DateSortComparator(int sort) {
        sortDirection = sort;
    }

    @Override
    public final int compare(Time time, Time time1) {

        return compareDates(time, time1);
    }

    private int compareDates(Time t1, Time t2) {
        Date date1 = null;
        Date date2 = null;

        // The pattern covers only the date, and SimpleDateFormat.parse reads from the start of the
        // text and ignores whatever follows, so the appended time does not change the order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date1 = sdf.parse(t1.getDate1() + " " + t1.getTime1());
            date2 = sdf.parse(t2.getDate1() + " " + t2.getTime1());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (sortDirection == 0) {
            return date1.compareTo(date2);
        } else {
            return date2.compareTo(date1);
        }

    }
}
