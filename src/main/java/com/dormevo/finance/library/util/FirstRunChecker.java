/*
 * Reports whether the app runs for the first time, using a marker in the default preferences. The
 * constructor reads the old marker and then commits "1" at once, so only an instance created
 * before any other sees isFirstRun as true.
 */
package com.dormevo.finance.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class is used to check first run.
 */
public final class FirstRunChecker {

	private final Context context;
	private SharedPreferences preferences;
	private String initialValue;

	public FirstRunChecker(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		initialValue = preferences.getString("PREFS_INITIAL_KEY", "");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("PREFS_INITIAL_KEY", "1");
		editor.commit();
	}

	public final boolean isFirstRun() {
		return !initialValue.equals("1");
	}

}
