package com.dormevo.pay.time.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name and icon views of one status row.
 */
final class StatusViewHolder {

    final StatusListAdapter adapter;
    TextView nameView;
    ImageView statusIcon;

    StatusViewHolder(StatusListAdapter adapter) {
        this.adapter = adapter;
    }
}
