package com.dormevo.finance.library.view;

/**
 * Generic dialog result listener interface.
 * 
 */
public interface ResultListener {

	/**
	 * Called with the dialog's result.
	 * 
	 * @param result
	 *            the result; e.g. the entered value.
	 */
	void onResult(Object result);
}
