/*
 * Keeps the name view of one field row for FieldAdapter to refill.
 */
package com.dormevo.finance.library.adapter;

import android.widget.TextView;

final class FieldViewHolder {
    final FieldAdapter adapter;
    TextView nameView;

    FieldViewHolder(FieldAdapter adapter) {
        this.adapter = adapter;
    }
}
