/*
 * Deletes a currency by its code and refreshes the activity's list. If that currency was the
 * default, the saved default code and sign preferences are removed first, so the settings no
 * longer name a deleted currency.
 */
package com.dormevo.finance.library;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.library.view.DeleteListener;

/**
 * Currency reset listener.
 * 
 */
final class CurrencyResetListener implements DeleteListener {
    final CurrencyActivity activity;
    final Currency currency;

    CurrencyResetListener(CurrencyActivity activity, Currency currency) {
        this.activity = activity;
        this.currency = currency;
    }

    @Override
    public final void onDelete() {
        if (currency.isDefault()) {
            // get default settings
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            // remove values
            SharedPreferences.Editor editor = settings.edit();
            editor.remove("prefCurrencyCode");
            editor.remove("prefCurrencySign");
            // commit writes synchronously, so the preferences are cleared before the row is
            // deleted and the list reloads.
            editor.commit();
        }
        activity.currencyDao.deleteByCode(currency.getCode());
        activity.refreshList();
    }
}
