/*
 * Runs when the user confirms PDF creation: it starts a ProgressTask that drives the activity's
 * pdfTaskCallback, then dismisses the confirmation dialog.
 */
package com.dormevo.pay.time;

import android.os.AsyncTask;
import android.os.Build;

import com.dormevo.finance.library.task.ProgressTask;
import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.ResultListener;

final class InvoicePdfProgressCallback implements ResultListener {
    final InvoiceAddActivity activity;
    final ConfirmDialog dialog;

    InvoicePdfProgressCallback(InvoiceAddActivity invoiceAddActivity, ConfirmDialog confirmDialog) {
        this.activity = invoiceAddActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onResult(Object obj) {
        ProgressTask task = new ProgressTask(this.activity, this.activity.pdfTaskCallback, false);
        // On Honeycomb and later the thread pool executor is named, so the task does not queue
        // behind other AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        } else {
            task.execute((Void[]) null);
        }
        this.dialog.dismiss();
    }
}
