package com.dormevo.finance.library;

import com.dormevo.finance.library.view.CancelListener;
import com.dormevo.finance.library.view.MessageDialog;

/**
 * Login error cancel listener.
 * 
 */
final class LoginErrorListener implements CancelListener {
    final BaseMainActivity activity;

    LoginErrorListener(BaseMainActivity activity) {
        this.activity = activity;
    }


    /**
     * When the login dialog is cancelled, shows an error that finishes the activity when it is
     * left, by its OK button, Back or a touch outside.
     */
    @Override
    public final void onCancel() {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessageRes(StringResourceIds.titleLoginError);
        LoginErrorExitListener exitListener = new LoginErrorExitListener(this, dialog);
        dialog.setOkListener(exitListener);
        dialog.setOnCancelListener(cancelled -> exitListener.onClick(null));
        dialog.show();
    }
}
