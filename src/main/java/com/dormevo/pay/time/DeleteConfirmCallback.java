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
        TimeActionModeCallback timeActionModeCallback = this.owner;
        ActionMode mode = this.actionMode;
        long[] timesheetId = new long[timeActionModeCallback.activity.selectedTimes.size()];
        int index = 0;
        for (Time next : timeActionModeCallback.activity.selectedTimes) {
            timesheetId[index] = next.getId();
            index = index+1;
        }
        timeActionModeCallback.activity.statusDao.deleteTimes(timesheetId);
        timeActionModeCallback.refreshAfterAction(mode);
        this.dialog.dismiss();
    }
}
