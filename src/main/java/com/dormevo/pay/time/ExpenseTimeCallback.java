/*
 * Receives a chosen expense time, shows it formatted with the activity's time format and stores
 * the raw string on the expense.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class ExpenseTimeCallback implements ResultListener {
    final ExpenseAddActivity activity;

    ExpenseTimeCallback(ExpenseAddActivity expenseAddActivity) {
        this.activity = expenseAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.timeText.setText(DateUtils.formatTime((String) obj, this.activity.timeFormat));
        this.activity.expense.setExpenseTime((String) obj);
    }
}
