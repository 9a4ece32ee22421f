/*
 * When the daily overtime dialog reports done, this has ProjectAddActivity refresh its overtime
 * views.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.view.DoneListener;

final class ProjectDailyOtSummary implements DoneListener {
    final ProjectAddActivity activity;

    ProjectDailyOtSummary(ProjectAddActivity projectAddActivity) {
        this.activity = projectAddActivity;
    }

    @Override
    public final void onDone() {
        this.activity.updateOtViews();
    }
}
