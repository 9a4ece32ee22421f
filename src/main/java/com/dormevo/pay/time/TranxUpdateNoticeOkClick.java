package com.dormevo.pay.time;

import android.view.View;

/**
 * Ok of the notice shown after an update under daily or weekly overtime: closes the editor.
 */
final class TranxUpdateNoticeOkClick implements View.OnClickListener {
    final TranxAddActivity activity;

    TranxUpdateNoticeOkClick(TranxAddActivity tranxAddActivity) {
        this.activity = tranxAddActivity;
    }

    @Override
    public final void onClick(View v) {
        // Saves nothing; the update happened before the notice was shown.
        this.activity.returnResult();
    }
}
