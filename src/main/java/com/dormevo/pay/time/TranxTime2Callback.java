/*
 * Stores the second time picked in the time editor on the activity's entry and refreshes its
 * label.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class TranxTime2Callback implements ResultListener {
    final TranxAddActivity activity;

    TranxTime2Callback(TranxAddActivity tranxAddActivity) {
        this.activity = tranxAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // The entry keeps the raw picked string, while the label shows it formatted with the
        // activity's timeFormat.
        this.activity.time.setTime2((String) obj);
        this.activity.time2Value.setText(DateUtils.formatTime((String) obj, this.activity.timeFormat));
    }
}
