/*
 * Holds the views of a time row; the minimal row fills only pickedIcon.
 */
package com.dormevo.pay.time.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TimeViewHolder {

    TextView dateView;
    TextView durationTimeView;
    TextView durationView;
    TextView amountView;
    TextView projectView;
    ImageView pickedIcon;
}
