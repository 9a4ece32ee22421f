/*
 * Saves a currency chosen in the select dialog by inserting it through the activity's DAO, then
 * refreshes the list so the new entry appears.
 */
package com.dormevo.finance.library;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.library.view.SaveListener;

/**
 * Currency select save listener.
 * 
 */
final class CurrencySelectListener implements SaveListener {
    final CurrencyActivity activity;

    CurrencySelectListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSave(Currency currency) {
        activity.currencyDao.insert(currency);
        activity.refreshList();
    }
}
