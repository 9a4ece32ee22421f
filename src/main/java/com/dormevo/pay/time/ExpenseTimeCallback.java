package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultCallback;

final class ExpenseTimeCallback implements ResultCallback {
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
