package com.dormevo.finance.library;

import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.ResultListener;

/**
 * Runs the confirmed restore for the chosen remote option.
 */
final class RestoreOptionListener implements ResultListener {
    final int option;
    final ConfirmDialog dialog;
    final RestoreListener restoreListener;

    RestoreOptionListener(RestoreListener restoreListener, int option, ConfirmDialog dialog) {
        this.restoreListener = restoreListener;
        this.option = option;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object object) {
        // Option 1 restores from Dropbox, 2 shows the Dropbox intent; other values only close the
        // dialog.
        if (option == 1) {
            restoreListener.activity.restoreDropbox();
        } else if (option == 2) {
            restoreListener.activity.showDropboxIntent();
        }
        // The dialog is dismissed after the action in every case.
        dialog.dismiss();
    }
}
