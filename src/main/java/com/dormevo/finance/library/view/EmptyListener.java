package com.dormevo.finance.library.view;

/**
 * Called when initiating the add action from list empty message.
 * 
 */
public interface EmptyListener {

	/**
	 * Invoked when the empty-list message is tapped, after which the dialog closes.
	 */
	void onEmptyClick();
}
