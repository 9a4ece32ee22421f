/*
 * Runs when the user confirms deleting the selected time entries. It collects their ids, deletes
 * them through the activity's timeDao, then has the owning TimeActionModeCallback refresh the list
 * and close the action mode, and dismisses the dialog.
 */
package com.dormevo.pay.time;

import android.support.v7.view.ActionMode;

import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.pay.time.bean.Time;

final class DeleteConfirmCallback implements ResultListener {
    final ActionMode actionMode;
    final ConfirmDialog dialog;
    final TimeActionModeCallback owner;

    DeleteConfirmCallback(TimeActionModeCallback timeActionModeCallback, ActionMode mode, ConfirmDialog confirmDialog) {
        this.owner = timeActionModeCallback;
        this.actionMode = mode;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onResult(Object obj) {
        // The array is sized from selectedTimes, so an empty selection passes an empty id array.
        long[] timesheetId = new long[this.owner.activity.selectedTimes.size()];
        int index = 0;
        for (Time time : this.owner.activity.selectedTimes) {
            timesheetId[index++] = time.getId();
        }
        this.owner.activity.timeDao.deleteTimes(timesheetId);
        // Refreshing finishes the action mode, whose destroy callback clears selectedTimes, so the
        // ids have to be gathered before this call.
        this.owner.refreshAfterAction(this.actionMode);
        this.dialog.dismiss();
    }
}
