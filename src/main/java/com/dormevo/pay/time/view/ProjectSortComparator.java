/*
 * Orders time records by project name for the project column. Direction 0 gives descending order
 * and any other value gives ascending order.
 */
package com.dormevo.pay.time.view;

import com.dormevo.pay.time.bean.Time;

import java.util.Comparator;

final class ProjectSortComparator implements Comparator<Time> {

    final int sortDirection;

    ProjectSortComparator(int sort) {
        sortDirection = sort;
    }

    @Override
    public final int compare(Time time, Time time1) {

        String project1 = time.getProjectName();
        String project2 = time1.getProjectName();

        if (sortDirection == 0) {
            // The arguments are swapped to get descending order, so "b" sorts before "a".
            return project2.compareTo(project1);
        } else {
            return project1.compareTo(project2);
        }

    }
}
