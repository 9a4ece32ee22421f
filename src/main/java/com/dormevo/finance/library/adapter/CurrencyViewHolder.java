/*
 * Caches the child views of one currency row, filled by CurrencyAdapter after construction, so
 * recycled rows skip repeated view lookups.
 */
package com.dormevo.finance.library.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * holder for CurrencyAdapter.
 *
 */
final class CurrencyViewHolder {
    final CurrencyAdapter adapter;
    TextView currencySign;
    TextView currencyCode;
    TextView currencyDesc;
    ImageView defaultIcon;

    CurrencyViewHolder(CurrencyAdapter adapter) {
        this.adapter = adapter;
    }
}
