package com.dormevo.pay.time;

import com.dormevo.finance.library.view.ResultListener;

/**
 * Takes the row picked from the otType list, which is the overtime type itself, and opens the
 * tiers of that type.
 */
final class ProjectOtTypeChangeListener implements ResultListener {
    final ProjectAddActivity activity;

    ProjectOtTypeChangeListener(ProjectAddActivity projectAddActivity) {
        this.activity = projectAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        int type = (Integer) obj;
        this.activity.project.setOtType(type);
        this.activity.otType.setText(this.activity.otTypes[type]);
        this.activity.updateOtViews();
        if (type == 1) {
            this.activity.showDailyOtDialog();
        } else if (type == 2) {
            this.activity.showWeeklyOtDialog();
        } else if (type == 3) {
            this.activity.showBiweeklyOtDialog();
        } else if (type == 4) {
            this.activity.showMonthlyOtDialog();
        }
    }
}
