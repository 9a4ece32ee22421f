/*
 * Caches a project row's name and price views for reuse.
 */
package com.dormevo.pay.time.adapter;

import android.widget.TextView;

final class ProjectViewHolder {

    TextView nameView;
    TextView priceView;
}
