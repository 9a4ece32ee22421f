/*
 * Records the end date picked for an export: the button shows it with the date pattern, and toDate
 * keeps the raw string.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class ExportEndDateCallback implements ResultListener {
    final ExportEmailActivity activity;

    ExportEndDateCallback(ExportEmailActivity exportEmailActivity) {
        this.activity = exportEmailActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.toDateButton.setText(DateUtils.formatDate((String) obj, this.activity.datePattern));
        this.activity.toDate = (String) obj;
    }
}
