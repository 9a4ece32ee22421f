/*
 * Any dialog result starts Dropbox OAuth2 authentication on the activity's dropboxApi session,
 * then dismisses the confirm dialog that reported it.
 */
package com.dormevo.finance.library;

import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.ResultListener;

final class DropboxAuthListener implements ResultListener {
    final BaseDataActivity activity;
    final ConfirmDialog dialog;

    DropboxAuthListener(BaseDataActivity activity, ConfirmDialog confirmDialog) {
        this.activity = activity;
        dialog = confirmDialog;
    }

    @Override
    public final void onResult(Object object) {
        activity.dropboxApi.getSession().startOAuth2Authentication(activity);
        // If startOAuth2Authentication throws, this line is never reached and the dialog stays
        // open.
        dialog.dismiss();
    }
}
