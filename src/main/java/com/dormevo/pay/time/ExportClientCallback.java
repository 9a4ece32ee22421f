/*
 * Records the client picked for an export: the field's name is kept on ExportEmailActivity as
 * clientName and shown on the client button.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.bean.Field;
import com.dormevo.finance.library.view.ResultListener;

final class ExportClientCallback implements ResultListener {
    final ExportEmailActivity activity;

    ExportClientCallback(ExportEmailActivity exportEmailActivity) {
        this.activity = exportEmailActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.clientName = ((Field) obj).getName();
        this.activity.clientButton.setText(this.activity.clientName);
    }
}
