/*
 * Runs when the user confirms deleting all data. It deletes the database at the activity's dbPath,
 * rebuilds the summaries on success, and shows a success or failure message. The confirm dialog is
 * dismissed in both cases.
 */
package com.dormevo.finance.library;

import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.finance.library.view.ConfirmDialog;

/**
 * Delete all confirm listener.
 * 
 */
final class DeleteAllConfirmListener implements ResultListener {
    final BaseDataActivity activity;
    final ConfirmDialog dialog;

    DeleteAllConfirmListener(BaseDataActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object result) {
        // deleteDatabase reports false when the database could not be deleted, which takes the
        // failure branch and leaves the summaries as they were.
        if (activity.deleteDatabase(activity.dbPath)) {
            activity.setupSummaries();
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setMessageRes(StringResourceIds.dbDeleteAllSucessMsg);
            messageDialog.show();
        } else {
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setMessageRes(StringResourceIds.dbDeleteAllFailMsg);
            messageDialog.show();
        }
        dialog.dismiss();
    }
}
