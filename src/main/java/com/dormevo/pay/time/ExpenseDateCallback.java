/*
 * Receives a chosen expense date, shows it formatted with the activity's date pattern and stores
 * the raw string on the expense.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class ExpenseDateCallback implements ResultListener {
    final ExpenseAddActivity activity;

    ExpenseDateCallback(ExpenseAddActivity expenseAddActivity) {
        this.activity = expenseAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.dateText.setText(DateUtils.formatDate((String) obj, this.activity.datePattern));
        this.activity.expense.setExpenseDate((String) obj);
    }
}
