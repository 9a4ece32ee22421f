/*
 * Caches a client row's name view so recycled rows skip lookups.
 */
package com.dormevo.pay.time.adapter;

import android.widget.TextView;

final class ClientViewHolder {

    TextView nameView;
}
