/*
 * Drives the multi-select action mode on the time entry list, working on the activity's
 * selectedTimes, which DeleteConfirmCallback also reads. Delete asks for confirmation first; the
 * status items update the entries directly through timeDao.updateStatus. Both paths end in
 * refreshAfterAction, which notifies the pager adapter and finishes the mode. Finishing the mode
 * leads to onDestroyActionMode, which clears the selection and the activity's actionMode
 * reference.
 */
package com.dormevo.pay.time;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.pay.time.bean.Time;

final class TimeActionModeCallback implements ActionMode.Callback {
    final TranxListActivity activity;

    TimeActionModeCallback(TranxListActivity tranxListActivity) {
        this.activity = tranxListActivity;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.activity.getMenuInflater().inflate(R.menu.multiple_menu_time, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so nothing is redone when
        // the mode is invalidated.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // The selection is cleared whether the mode ended through an action or the user dismissed
        // it.
        this.activity.selectedTimes.clear();
        // The reference is cleared only while it still points at this mode, so a newer mode stored
        // meanwhile is kept.
        if (mode == this.activity.actionMode) {
            this.activity.actionMode = null;
        }
        // Notifying after the clear lets the pages redraw without the selection.
        this.activity.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int index;
        long[] timesheetId;
        switch (item.getItemId()) {
            case R.id.menu_delete:
                // Delete does not act at once; the dialog's listener deletes the entries and ends
                // the mode only on confirmation, so cancelling keeps the selection.
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                confirmDialog.setTitle(R.string.dlgDeleteConfirm);
                confirmDialog.setResultListener(new DeleteConfirmCallback(this, mode, confirmDialog));
                confirmDialog.show();
                break;
            case R.id.menu_openStatus:
                // Each status item gathers the selected ids the same way and passes its own code:
                // 0 for open, 1 for follow, 2 for invoiced, 3 for paid.
                timesheetId = new long[this.activity.selectedTimes.size()];
                index = 0;
                for (Time time : this.activity.selectedTimes) {
                    timesheetId[index++] = time.getId();
                }
                this.activity.timeDao.updateStatus(timesheetId, (short) 0);
                refreshAfterAction(mode);
                break;
            case R.id.menu_followStatus:
                timesheetId = new long[this.activity.selectedTimes.size()];
                index = 0;
                for (Time time : this.activity.selectedTimes) {
                    timesheetId[index++] = time.getId();
                }
                this.activity.timeDao.updateStatus(timesheetId, (short) 1);
                refreshAfterAction(mode);
                break;
            case R.id.menu_invoicedStatus:
                timesheetId = new long[this.activity.selectedTimes.size()];
                index = 0;
                for (Time time : this.activity.selectedTimes) {
                    timesheetId[index++] = time.getId();
                }
                this.activity.timeDao.updateStatus(timesheetId, (short) 2);
                refreshAfterAction(mode);
                break;
            case R.id.menu_paidStatus:
                timesheetId = new long[this.activity.selectedTimes.size()];
                index = 0;
                for (Time time : this.activity.selectedTimes) {
                    timesheetId[index++] = time.getId();
                }
                this.activity.timeDao.updateStatus(timesheetId, (short) 3);
                refreshAfterAction(mode);
                break;
        }
        // True is returned for every item, unknown ids included, so each click is reported as
        // handled.
        return true;
    }

    /**
     * Called after stored entries change: it notifies the pager adapter so the pages show the new
     * data, then finishes the mode, which runs onDestroyActionMode.
     */
    public final void refreshAfterAction(ActionMode mode) {
        this.activity.pagerAdapter.notifyDataSetChanged();
        mode.finish();
    }
}
