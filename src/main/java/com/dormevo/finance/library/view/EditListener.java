package com.dormevo.finance.library.view;

import com.dormevo.finance.library.bean.Currency;

/**
 * Listener used when editing a currency object.
 * 
 */
public interface EditListener {

	/**
	 * editing this currency object.
	 * 
	 * @param result
	 *            the currency object set by the user.
	 */
	void onEdit(final Currency result);
}
