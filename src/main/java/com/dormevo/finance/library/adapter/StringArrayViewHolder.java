/*
 * Keeps the name view of one string row for StringArrayAdapter to refill.
 */
package com.dormevo.finance.library.adapter;

import android.widget.TextView;

final class StringArrayViewHolder {
    final StringArrayAdapter adapter;
    TextView nameView;

    StringArrayViewHolder(StringArrayAdapter adapter) {
        this.adapter = adapter;
    }
}
