/*
 * Caches the four text views of an invoice row for reuse.
 */
package com.dormevo.pay.time.adapter;

import android.widget.TextView;

final class InvoiceViewHolder {

    TextView clientNameView;
    TextView dueView;
    TextView amountView;
    TextView dateView;
}
