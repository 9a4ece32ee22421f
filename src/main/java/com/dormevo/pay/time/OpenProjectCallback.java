/*
 * Handles a click on the chart screen's empty view by opening ProjectActivity.
 */
package com.dormevo.pay.time;

import android.content.Intent;

import com.dormevo.finance.library.view.EmptyListener;

final class OpenProjectCallback implements EmptyListener {
    final ChartsActivity activity;

    OpenProjectCallback(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
    }

    @Override
    public final void onEmptyClick() {
        Intent intent = new Intent();
        intent.setClass(this.activity, ProjectActivity.class);
        this.activity.startActivity(intent);
    }
}
