/*
 * When the weekly overtime dialog reports done, this has ProjectAddActivity refresh its overtime
 * views.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.view.DoneListener;

final class ProjectWeeklyOtSummary implements DoneListener {
    final ProjectAddActivity activity;

    ProjectWeeklyOtSummary(ProjectAddActivity projectAddActivity) {
        this.activity = projectAddActivity;
    }

    @Override
    public final void onDone() {
        this.activity.updateOtViews();
    }
}
