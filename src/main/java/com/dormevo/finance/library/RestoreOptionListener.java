/*
 * Acts on the confirm dialog's result for a restore that does not use the file list. The option,
 * fixed when RestoreListener built this listener, chooses a static restore call on the owning
 * activity, and then the dialog is closed.
 */
package com.dormevo.finance.library;

import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.ResultListener;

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
        // Option 1 restores from Dropbox, 2 lets the user pick a file; other values only close the
        // dialog.
        if (option == 1) {
            BaseDataActivity.restoreFromDropbox(restoreListener.activity);
        } else if (option == 2) {
            BaseDataActivity.pickRestoreFile(restoreListener.activity);
        }
        // This runs after either call returns. An exception from that call skips it and leaves the
        // dialog showing.
        dialog.dismiss();
    }
}
