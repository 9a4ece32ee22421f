/*
 * Holds the name and price TextViews of one expense category row, so getView can fill a recycled
 * row without finding them again.
 */
package com.dormevo.pay.time;

import android.widget.TextView;

final class ExCategoryViewHolder {
    final ExCategoryAdapter adapter;
    TextView nameView;
    TextView priceView;

    ExCategoryViewHolder(ExCategoryAdapter exCategoryAdapter) {
        this.adapter = exCategoryAdapter;
    }
}
