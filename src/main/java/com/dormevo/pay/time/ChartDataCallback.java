/*
 * Reacts to a field being picked on the chart screen: it stores the field on ChartsActivity as
 * selectedField, then starts a ChartLoadTask built with that activity.
 */
package com.dormevo.pay.time;

import android.os.AsyncTask;
import android.os.Build;

import com.dormevo.finance.library.ChartLoadTask;
import com.dormevo.finance.library.bean.Field;
import com.dormevo.finance.library.view.ResultListener;

final class ChartDataCallback implements ResultListener {
    final ChartsActivity activity;

    ChartDataCallback(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // The choice is stored on the activity before the task is created, because the task is
        // given only the activity and so finds the field there.
        this.activity.selectedField = (Field) obj;
        ChartLoadTask task = new ChartLoadTask(this.activity);
        // From Honeycomb on, plain execute runs AsyncTasks one at a time on a shared serial
        // executor, so the thread pool is named to keep the chart load from waiting behind other
        // tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            return;
        }
        task.execute((Object[]) null);
    }
}
