/*
 * Takes the end time picked in a dialog, stores the raw string on the project and shows it
 * formatted with the activity's timeFormat.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class ProjectEndTimeCallback implements ResultListener {
    final ProjectAddActivity activity;

    ProjectEndTimeCallback(ProjectAddActivity projectAddActivity) {
        this.activity = projectAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.project.setEndTime((String) obj);
        this.activity.endTime.setText(DateUtils.formatTime((String) obj, this.activity.timeFormat));
    }
}
