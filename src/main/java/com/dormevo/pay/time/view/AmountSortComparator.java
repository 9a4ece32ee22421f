package com.dormevo.pay.time.view;

import com.dormevo.pay.time.bean.Time;

import java.util.Comparator;

/**
 * Direction 0 puts larger amounts first, other values smaller first.
 */
final class AmountSortComparator implements Comparator {

	final TranxListFragment fragment;

	final int sortDirection;

	AmountSortComparator(TranxListFragment tranxListFragment, int sort) {
		fragment = tranxListFragment;
		sortDirection = sort;
	}

	@Override
	public final int compare(Object time, Object time1) {

		double amount1 = ((Time) time).getAmount();
		double amount2 = ((Time) time1).getAmount();

		if (sortDirection == 0) {
			return Double.compare(amount2, amount1);
		} else {
			return Double.compare(amount1, amount2);
		}

	}
}
