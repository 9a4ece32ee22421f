package com.dormevo.pay.time.adapter;

import android.widget.TextView;

/**
 * Caches the name view of one client row so recycled rows skip findViewById.
 */
final class ClientViewHolder {

    final ClientListAdapter adapter;
    TextView nameView;

    ClientViewHolder(ClientListAdapter adapter) {
        this.adapter = adapter;
    }
}
