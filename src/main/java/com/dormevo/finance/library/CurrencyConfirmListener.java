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
    // The code before the edit: the dialog writes the edited code into the same object.
    final String code;

    CurrencyConfirmListener(CurrencyActivity activity, Currency currency) {
        this.activity = activity;
        this.currency = currency;
        this.code = currency.getCode();
    }

    /**
     * Updates the edited currency; if it is the default, its code and sign are also saved as the
     * preferred currency.
     */
    @Override
    public final void onEdit(Currency currency) {
        activity.currencyDao.update(code, currency);
        if (currency.isDefault()) {
            // get default settings
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            // save value
            SharedPreferences.Editor editor = settings.edit();
            // The field is the object the dialog edited, so these are the edited code and sign.
            editor.putString("prefCurrencyCode", this.currency.getCode());
            editor.putString("prefCurrencySign", this.currency.getSign());
            editor.commit();
        }
        activity.refreshList();
    }
}
