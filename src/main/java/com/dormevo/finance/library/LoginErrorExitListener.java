/*
 * Handles leaving the login error dialog. It closes the dialog, sets the application's initialized
 * flag, and finishes the activity held by the login error listener that created it.
 */
package com.dormevo.finance.library;

import android.view.View;

import com.dormevo.finance.library.view.MessageDialog;

/**
 * Login error exit listener.
 * 
 */
final class LoginErrorExitListener implements View.OnClickListener {
    final LoginErrorListener listener;
    final MessageDialog dialog;

    LoginErrorExitListener(LoginErrorListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();

        BaseFinanceApp.initialized = true;

        listener.activity.finish();
    }
}
