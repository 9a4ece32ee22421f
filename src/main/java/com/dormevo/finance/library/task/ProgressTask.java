/*
 * Runs TaskCallback.onWork on a background thread while a progress dialog is shown, then on the UI
 * thread dismisses the dialog and calls onFinished unless the task was cancelled. Cancelling the
 * dialog cancels the task. A static lock lets only one onWork run at a time across all instances.
 */
package com.dormevo.finance.library.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dormevo.finance.library.view.ProgressBarDialog;

/**
 * An asynchronous task that runs in background with show a progress dialog
 */

public final class ProgressTask extends AsyncTask<Void, Void, Void> implements
		DialogInterface.OnCancelListener {
	private static Object lock = new Object();

	private final TaskCallback callback;
	private ProgressBarDialog dialog;
	private final Activity activity;

	public ProgressTask(Context context, TaskCallback callback,
			boolean cancelable) {
		super();
		this.callback = callback;
		// The cast requires an Activity; any other Context type throws ClassCastException here.
		this.activity = (Activity) context;
		if (activity != null && !activity.isFinishing()) {
			dialog = ProgressBarDialog.showProgress(activity,
					cancelable, this);
		}

	}

	public void onCancel(DialogInterface dialog) {
		// cancel(true) may interrupt onWork, and once cancelled the task skips onFinished.
		cancel(true);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void doInBackground(Void... params) {
		return runTaskBody();
	}

	protected void onPostExecute(final Void ret) {
		if (!isCancelled()) {
			if (activity != null && !activity.isFinishing()) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			callback.onFinished();
		}
	}

	private Void runTaskBody() {
		// The lock is static, so a second task's onWork waits until the first one returns.
		synchronized (lock) {
			callback.onWork();
		}
		return null;
	}

}
