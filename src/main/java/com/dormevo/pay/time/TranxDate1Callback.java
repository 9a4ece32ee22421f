/*
 * Takes the first date picked for an entry, stores the raw string on the activity's time and shows
 * it formatted with datePattern.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class TranxDate1Callback implements ResultListener {
    final TranxAddActivity activity;

    TranxDate1Callback(TranxAddActivity tranxAddActivity) {
        this.activity = tranxAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.time.setDate1((String) obj);
        this.activity.date1Value.setText(DateUtils.formatDate((String) obj, this.activity.datePattern));
    }
}
