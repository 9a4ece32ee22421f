package com.dormevo.finance.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.ResultListener;

/**
 * Imports the database file the data screen was opened with, once the user confirms.
 */
final class ImportConfirmListener implements ResultListener {
    final BaseDataActivity activity;
    /**
     * The file to import, handed on as the intent's data.
     */
    final Uri uri;
    final ConfirmDialog dialog;

    ImportConfirmListener(BaseDataActivity activity, Uri uri, ConfirmDialog dialog) {
        this.activity = activity;
        this.uri = uri;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object object) {
        // The opened file is restored the way a file picked in pickRestoreFile is.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        // Dismissed only after the import call returns, so the dialog stays up while
        // onActivityResult runs.
        dialog.dismiss();
    }
}
