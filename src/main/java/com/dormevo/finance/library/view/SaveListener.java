package com.dormevo.finance.library.view;

import com.dormevo.finance.library.bean.Currency;

/**
 * Listener used inside the currency edit dialog for saving the currency object after the user
 * has inputed the data and clicked on the save button.
 */
public interface SaveListener {

	/**
	 * Saves this currency object.
	 * 
	 * @param result
	 *            the currency object set by the user.
	 */
	void onSave(final Currency result);
}
