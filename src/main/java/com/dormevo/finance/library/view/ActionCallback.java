package com.dormevo.finance.library.view;

/**
 * Callback for an action.
 *
 */
public interface ActionCallback {
	/**
	 * Invoked when the action happens.
	 */
	void onAction();
}
