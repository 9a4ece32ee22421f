package com.dormevo.finance.library;

import com.dormevo.finance.library.view.PasswordDialog;
import com.dormevo.finance.library.view.ResultListener;

/**
 * Password dialog result listener.
 * 
 */
final class MainLogoutConfirmListener implements ResultListener {
    final BaseMainActivity activity;
    final PasswordDialog dialog;

    MainLogoutConfirmListener(BaseMainActivity activity, PasswordDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * A result equal to loginPassword only closes the dialog; any other result logs the user out.
     */
    @Override
    public final void onResult(Object result) {
        if (activity.loginPassword.equals(result)) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            BaseMainActivity.performLogout(activity);
        }
    }
}
