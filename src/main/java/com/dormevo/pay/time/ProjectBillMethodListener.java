package com.dormevo.pay.time;

import com.dormevo.finance.library.view.ResultListener;

/**
 * Takes the row picked from the bill method list; rows 0-5 are the ids 0-5, rows 6 and 7 the ids
 * 10 and 11, as NameLookup.getBillMethodName reads them back.
 */
final class ProjectBillMethodListener implements ResultListener {
    final ProjectAddActivity activity;
    final String[] list;

    ProjectBillMethodListener(ProjectAddActivity projectAddActivity, String[] list) {
        this.activity = projectAddActivity;
        this.list = list;
    }

    @Override
    public final void onResult(Object obj) {
        int index = (Integer) obj;
        this.activity.methodId = index < 6 ? index : index + 4;
        this.activity.billMethod.setText(this.list[index]);
    }
}
