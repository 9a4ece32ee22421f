/*
 * Orders time records by amount with Double.compare, for use with Collections.sort. The direction
 * is fixed when the comparator is built.
 */
package com.dormevo.pay.time.view;

import com.dormevo.pay.time.bean.Time;

import java.util.Comparator;

/**
 * Direction 0 puts larger amounts first, other values smaller first.
 */
final class AmountSortComparator implements Comparator<Time> {

	final int sortDirection;

	AmountSortComparator(int sort) {
		sortDirection = sort;
	}

	@Override
	public final int compare(Time time, Time time1) {

		double amount1 = time.getAmount();
		double amount2 = time1.getAmount();

		if (sortDirection == 0) {
			// The arguments are swapped to reverse the order, so amounts 5 and 9 sort as 9 before
			// 5.
			return Double.compare(amount2, amount1);
		} else {
			return Double.compare(amount1, amount2);
		}

	}
}
