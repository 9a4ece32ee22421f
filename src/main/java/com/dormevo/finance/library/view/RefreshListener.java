package com.dormevo.finance.library.view;

/**
 * Receives a refresh callback.
 *
 */
public interface RefreshListener {
	/**
     * Invoked when a refresh is needed.
     */
    void onRefresh();
}
