/*
 * Caches the item and title text views of a spinner row; titleView stays null for dropdown rows.
 */
package com.dormevo.finance.library.adapter;

import android.widget.TextView;

final class SpinnerViewHolder {
    final SpinnerAdapter adapter;
    TextView itemView;
    TextView titleView;

    SpinnerViewHolder(SpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
