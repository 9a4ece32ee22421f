package com.dormevo.pay.time;

import com.dormevo.finance.library.view.ResultListener;

/**
 * Takes the status picked in the editor, stores it on the entry and shows its display name.
 */
final class TranxStatusCallback implements ResultListener {
    final TranxAddActivity activity;

    TranxStatusCallback(TranxAddActivity tranxAddActivity) {
        this.activity = tranxAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // the status list returns the tapped position, which is the status id
        int status = (Integer) obj;
        this.activity.time.setStatus(status);
        this.activity.statusValue.setText(this.activity.statusFormatter.getTimesheetStatusName(status));
    }
}
