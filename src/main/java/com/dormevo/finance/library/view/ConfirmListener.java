package com.dormevo.finance.library.view;

/**
 * Receives a confirm callback.
 *
 */
public interface ConfirmListener {
	/**
     * Invoked on confirm.
     */
    void onConfirm();
}
