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
     * When the login dialog is cancelled, shows an error whose OK button finishes the activity.
     */
    @Override
    public final void onCancel() {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessageRes(StringResourceIds.titleLoginError);
        dialog.setOkListener(new LoginErrorExitListener(this, dialog));
        dialog.show();
    }
}
