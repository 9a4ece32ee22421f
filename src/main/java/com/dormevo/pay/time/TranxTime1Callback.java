/*
 * Stores the first time picked in the time editor on the activity's entry and refreshes its label.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class TranxTime1Callback implements ResultListener {
    final TranxAddActivity activity;

    TranxTime1Callback(TranxAddActivity tranxAddActivity) {
        this.activity = tranxAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // The picked string is stored unchanged; only the label text goes through
        // DateUtils.formatTime with the activity's timeFormat.
        this.activity.time.setTime1((String) obj);
        this.activity.time1Value.setText(DateUtils.formatTime((String) obj, this.activity.timeFormat));
    }
}
