package com.dormevo.finance.library;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.library.view.EditListener;

/**
 * Currency confirm listener.
 * 
 */
final class CurrencyConfirmListener implements EditListener {
    final CurrencyActivity activity;
    final Currency currency;

    CurrencyConfirmListener(CurrencyActivity activity, Currency currency) {
        this.activity = activity;
        this.currency = currency;
    }

    /**
     * Updates the edited currency; if it is the default, its code and sign are also saved as the
     * preferred currency.
     */
    @Override
    public final void onEdit(Currency currency) {
        activity.currencyDao.update(currency);
        if (currency.isDefault()) {
            // get default settings
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            // save value
            SharedPreferences.Editor editor = settings.edit();
            // Reads the field set at construction, not the edited parameter, so the saved code and
            // sign are the pre-edit values.
            editor.putString("prefCurrencyCode", this.currency.getCode());
            editor.putString("prefCurrencySign", this.currency.getSign());
            editor.commit();
        }
        activity.refreshList();
    }
}
