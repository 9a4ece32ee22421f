/*
 * Takes the start time picked in a dialog, stores the raw string on the activity's project and
 * shows it formatted with timeFormat.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.view.ResultListener;

final class ProjectStartTimeCallback implements ResultListener {
    final ProjectAddActivity activity;

    ProjectStartTimeCallback(ProjectAddActivity projectAddActivity) {
        this.activity = projectAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.project.setStartTime((String) obj);
        this.activity.startTime.setText(DateUtils.formatTime((String) obj, this.activity.timeFormat));
    }
}
