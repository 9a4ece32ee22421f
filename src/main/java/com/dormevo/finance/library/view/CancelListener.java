package com.dormevo.finance.library.view;

/**
 * Callback interface for when the dialog "cancel" button is clicked.
 */
public interface CancelListener {

	/**
	 * The "cancel" button was clicked.
	 */
	void onCancel();

}
