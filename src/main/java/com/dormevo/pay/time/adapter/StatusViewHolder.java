/*
 * Holds a status row's label and icon views, set as its tag.
 */
package com.dormevo.pay.time.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StatusViewHolder {

    TextView nameView;
    ImageView statusIcon;
}
