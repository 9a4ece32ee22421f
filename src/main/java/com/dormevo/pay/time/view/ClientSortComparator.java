/*
 * Orders time records by client name for the client column. Direction 0 gives descending order and
 * any other value gives ascending order.
 */
package com.dormevo.pay.time.view;

import com.dormevo.pay.time.bean.Time;

import java.util.Comparator;

final class ClientSortComparator implements Comparator<Time> {

    final int sortDirection;

    ClientSortComparator(int sort) {
        sortDirection = sort;
    }

    @Override
    public final int compare(Time time, Time time1) {

        // String.compareTo compares UTF-16 code units, so case matters: in ascending order every
        // uppercase ASCII letter comes before any lowercase one.
        String client1 = time.getClientName();
        String client2 = time1.getClientName();

        if (sortDirection == 0) {
            return client2.compareTo(client1);
        } else {
            return client1.compareTo(client2);
        }

    }
}
