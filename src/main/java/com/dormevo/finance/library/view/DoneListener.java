package com.dormevo.finance.library.view;

/**
 * Generic dialog done listener interface.
 * 
 */
public interface DoneListener {

	/**
	 * Called when the dialog is done.
	 */
	void onDone();
}
