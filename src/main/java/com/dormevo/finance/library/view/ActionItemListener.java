/*
 * Turns a tap on a row of an ActionListDialog into that row's action id, passes it to the dialog's
 * result listener and then dismisses the dialog.
 */
package com.dormevo.finance.library.view;

import android.view.View;
import android.widget.AdapterView;

final class ActionItemListener implements AdapterView.OnItemClickListener {
    final ActionListDialog dialog;
    final int[] actionIds;

    ActionItemListener(final ActionListDialog dialog, final int[] actionIds) {
        this.dialog = dialog;
        this.actionIds = actionIds;
    }

    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        if (this.dialog.resultListener != null) {
            // Row position indexes actionIds directly, so ids {7, 9} and a tap on row 1 report 9.
            this.dialog.resultListener.onResult(this.actionIds[position]);
        }

        this.dialog.dismiss();
    }
}
