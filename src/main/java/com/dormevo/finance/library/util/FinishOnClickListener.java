package com.dormevo.finance.library.util;

import android.app.Activity;
import android.view.View;

/**
 * {@link View.OnClickListener} which simply finishes a specified {@link Activity}.
 */
final class FinishOnClickListener implements View.OnClickListener {

	final Activity activity;

	FinishOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Finishes the activity given at construction, whatever view was clicked.
		activity.finish();
	}

}
