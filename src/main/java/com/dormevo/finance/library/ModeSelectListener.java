package com.dormevo.finance.library;

import com.dormevo.finance.library.view.ResultListener;

/**
 * Handles the chosen backup target and remembers it in quietMode.
 */
final class ModeSelectListener implements ResultListener {
    final BaseDataActivity activity;

    ModeSelectListener(BaseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        // The result must be an Integer; another type throws ClassCastException.
        activity.quietMode = (Integer) object;
        // 0 backs up the database, 1 to Dropbox, 2 shares a backup with another app; any other
        // value only updates quietMode.
        if (activity.quietMode == 0) {
            activity.backupDatabase();
        } else if (activity.quietMode == 1) {
            BaseDataActivity.backupToDropbox(activity);
        } else if (activity.quietMode == 2) {
            BaseDataActivity.sendToGoogleDrive(activity);
        }
    }
}
