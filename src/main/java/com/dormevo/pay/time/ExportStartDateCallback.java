/*
 * Records the start date picked for an export: the button shows it with the date pattern, and
 * fromDate keeps the raw string.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class ExportStartDateCallback implements ResultListener {
    final ExportEmailActivity activity;

    ExportStartDateCallback(ExportEmailActivity exportEmailActivity) {
        this.activity = exportEmailActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.fromDateButton.setText(DateUtils.formatDate((String) obj, this.activity.datePattern));
        this.activity.fromDate = (String) obj;
    }
}
