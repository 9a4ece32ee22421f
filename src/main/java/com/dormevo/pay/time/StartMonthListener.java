package com.dormevo.pay.time;

import android.content.SharedPreferences;

import com.dormevo.finance.library.view.ResultListener;

/**
 * Saves the start day of month from IntegerFieldDialog, which closes itself.
 */
final class StartMonthListener implements ResultListener {
    final SharedPreferences preferences;

    StartMonthListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onResult(Object result) {
        preferences.edit().putString("prefStartMonth", (String) result).commit();
    }
}
