/*
 * Stores the address entered in the field edit dialog as the default email preference, then closes
 * the dialog. The result is cast to String, so the dialog must deliver a String or null. commit
 * writes the value before the dialog closes.
 */
package com.dormevo.finance.library;

import android.content.SharedPreferences;

import com.dormevo.finance.library.view.FieldEditDialog;
import com.dormevo.finance.library.view.ResultListener;

/**
 * Default email address edit result listener.
 * 
 */
final class EmailDefaultListener implements ResultListener {
    final BaseSettingActivity activity;
    final SharedPreferences preferences;
    final FieldEditDialog dialog;

    EmailDefaultListener(BaseSettingActivity activity,
            SharedPreferences preferences, FieldEditDialog dialog) {
        this.activity = activity;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object result) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("prefEmailDef", (String) result);
        editor.commit();
        
        dialog.dismiss();
    }
}
