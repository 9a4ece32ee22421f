/*
 * Wraps the app's default SharedPreferences in typed getters. Each getter has its own key and a
 * fallback used when the key is absent. Values that preference screens store as strings, such as
 * first day of week, period and language, are parsed to int on every call; flags and text are
 * returned as stored. MailIntents builds one to read the system language. The chart host is the
 * authority that NetworkUtils.fetchChartBitmap puts in its http URL.
 */
package com.dormevo.finance.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class handles reading the application's default shared preferences.
 */
public class AppPreferences {

	private final Context context;

	/**
	 * Protected so subclasses can read or write further keys through the same default preferences
	 * instance.
	 */
	protected SharedPreferences preferences;

	public AppPreferences(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	public final String getPassword() {
		return preferences.getString("prefPassword", "");
	}

	public final String getDefaultEmail() {
		return preferences.getString("prefEmailDef", "");
	}

	public final int getFirstDayOfWeek() {
		// Stored as a string, so a missing key yields 1. A stored value that is not an integer
		// makes parseInt throw NumberFormatException, as in the other int getters.
		return Integer.parseInt(preferences.getString("prefFirstDayofWeek", "1"));
	}

	public final int getPeriod() {
		return Integer.parseInt(preferences.getString("prefPeriod", "2"));
	}

	public final int getLanguage() {
		return Integer.parseInt(preferences.getString("prefLang", "0"));
	}

	public final String getSystemLanguage() {
		return preferences.getString("prefLangSys", "Non");
	}

	public final String getDateFormat() {
		return preferences.getString("prefDate", "yyyy-MM-dd");
	}

	public final boolean isTimeFormat() {
		return preferences.getBoolean("prefTimeFormat", true);
	}

	public final boolean isDefault() {
		return preferences.getBoolean("prefDefault", true);
	}

	public final boolean isDefaultDate() {
		return preferences.getBoolean("prefDefaultDate", false);
	}

	public final boolean isAutoBackup() {
		return preferences.getBoolean("prefAutoBackup", true);
	}

	public final boolean isAutoBackupDropBox() {
		return preferences.getBoolean("prefAutoBackupDropBox", false);
	}

	public final String getCurrencySign() {
		return preferences.getString("prefCurrencySign", "$");
	}

	public final String getCurrencyCode() {
		return preferences.getString("prefCurrencyCode", "USD");
	}

	public final String getChartHost() {
		// host[:port] of the chart image service; a run here points it at the loopback stand-in.
		return preferences.getString("prefChartHost", "chart.apis.google.com");
	}

}
