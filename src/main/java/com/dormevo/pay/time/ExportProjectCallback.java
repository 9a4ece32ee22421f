/*
 * Records the project picked for an export: the field's name is kept on ExportEmailActivity as
 * projectName and shown on the project button.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.bean.Field;
import com.dormevo.finance.library.view.ResultListener;

final class ExportProjectCallback implements ResultListener {
    final ExportEmailActivity activity;

    ExportProjectCallback(ExportEmailActivity exportEmailActivity) {
        this.activity = exportEmailActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.projectName = ((Field) obj).getName();
        this.activity.projectButton.setText(this.activity.projectName);
    }
}
