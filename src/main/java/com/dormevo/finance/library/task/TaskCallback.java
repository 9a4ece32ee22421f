package com.dormevo.finance.library.task;

/**
 * Work is split into a background step and a UI-thread step run by ProgressTask.
 */
public interface TaskCallback {

	/**
	 * Runs on the UI thread after onWork.
	 * 
	 */
	void onFinished();

	/**
	 * Runs the task.
	 * 
	 */
	void onWork();

}
