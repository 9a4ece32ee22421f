/*
 * Records the timesheet status picked for an export on ExportEmailActivity and labels the status
 * button to match.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.view.ResultListener;

final class ExportStatusCallback implements ResultListener {
    final ExportEmailActivity activity;

    ExportStatusCallback(ExportEmailActivity exportEmailActivity) {
        this.activity = exportEmailActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.status = (Integer) obj;
        // 4 stands for all statuses
        if (this.activity.status != 4) {
            // Any other value is turned into a label by statusNames, using the same code that was
            // stored.
            this.activity.statusButton.setText(this.activity.statusNames.getTimesheetStatusName(this.activity.status));
        } else {
            this.activity.statusButton.setText(R.string.all);
        }
    }
}
