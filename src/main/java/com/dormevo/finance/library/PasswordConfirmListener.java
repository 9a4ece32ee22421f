/*
 * Saves the password from the edit dialog into the default shared preferences under prefPassword,
 * then closes the dialog. The result is cast to String and stored as given, and commit writes it
 * synchronously before dismiss runs.
 */
package com.dormevo.finance.library;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.finance.library.view.PasswordEditDialog;
import com.dormevo.finance.library.view.ResultListener;

/**
 * Password confirm listener.
 * 
 */
final class PasswordConfirmListener implements ResultListener {
    final BaseSettingActivity activity;
    final PasswordEditDialog dialog;

    PasswordConfirmListener(BaseSettingActivity activity, PasswordEditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object result) {
        // get default settings
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("prefPassword", (String) result);
        editor.commit();

        dialog.dismiss();
    }
}
