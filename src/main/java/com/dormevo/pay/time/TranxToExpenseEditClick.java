package com.dormevo.pay.time;

import android.content.Intent;
import android.view.View;

import com.dormevo.pay.time.bean.Expense;

/**
 * Opens an expense row of the entry for editing; the result replaces or removes the row at the
 * same position.
 */
final class TranxToExpenseEditClick implements View.OnClickListener {
    final TranxAddActivity activity;
    final Expense expense;
    final int position;

    TranxToExpenseEditClick(TranxAddActivity tranxAddActivity, Expense expense, int position) {
        this.activity = tranxAddActivity;
        this.expense = expense;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, ExpenseAddActivity.class);
        intent.putExtra("expense", this.expense);
        // Sent out so the result can name the row it replaces or removes.
        intent.putExtra("position", this.position);
        intent.putExtra("action", 2);
        // Request code 5 marks an expense result; mileage uses 6, so the two must stay distinct.
        this.activity.startActivityForResult(intent, 5);
    }
}
