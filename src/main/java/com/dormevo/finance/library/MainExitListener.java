/*
 * On click it closes the exit dialog, sets the application's initialized flag, and calls exit on
 * the main activity, dismissing the dialog before the activity exits.
 */
package com.dormevo.finance.library;

import android.view.View;

import com.dormevo.finance.library.view.MessageDialog;

/**
 * Exit listener.
 * 
 */
final class MainExitListener implements View.OnClickListener {
    final BaseMainActivity activity;
    final MessageDialog dialog;

    MainExitListener(BaseMainActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();

        BaseFinanceApp.initialized = true;

        activity.exit();
    }
}
