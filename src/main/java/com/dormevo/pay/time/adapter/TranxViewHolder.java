/*
 * Caches the ten child views of a transaction row so recycled rows are rebound without repeated
 * lookups.
 */
package com.dormevo.pay.time.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TranxViewHolder {

    TextView dateView;
    TextView durationTimeView;
    TextView durationView;
    TextView amountView;
    TextView projectView;
    TextView clientView;
    TextView notesView;
    ImageView statusIcon;
    ImageView expenseIcon;
    ImageView mileageIcon;
}
