/*
 * Focus listener that, whenever a view gains focus, sets the owning PaidDialog's window to keep
 * the soft keyboard visible.
 */
package com.dormevo.pay.time.view;

import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener {

	final PaidDialog owner;
	
	SoftInputFocusListener(final PaidDialog parent) {
		owner = parent;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			owner.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

}
