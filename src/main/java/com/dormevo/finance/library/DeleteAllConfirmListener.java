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

    /**
     * Runs on confirmation; after deleting, summaries are refreshed so settings show the emptied
     * data, then the confirm dialog closes.
     */
    @Override
    public final void onResult(Object result) {
        if (activity.deleteDatabase(activity.dbPath)) {
            activity.setupSummaries();
            MessageDialog dialog1 = new MessageDialog(activity);
            dialog1.setMessageRes(StringResourceIds.dbDeleteAllSucessMsg);
            dialog1.show();
        } else {
            MessageDialog dialog1 = new MessageDialog(activity);
            dialog1.setMessageRes(StringResourceIds.dbDeleteAllFailMsg);
            dialog1.show();
        }
        dialog.dismiss();
    }
}
