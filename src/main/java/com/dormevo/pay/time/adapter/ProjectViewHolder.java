package com.dormevo.pay.time.adapter;

import android.widget.TextView;

/**
 * Caches the name and price views of one project row.
 */
final class ProjectViewHolder {

    final ProjectListAdapter adapter;
    TextView nameView;
    TextView priceView;

    ProjectViewHolder(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }
}
