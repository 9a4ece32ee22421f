/*
 * Abstract list adapter base that, once at construction, gathers an inflater, the resources, the
 * default shared preferences and display settings read through AppPreferences into public fields
 * for subclasses to use when building rows. The settings are read only when the constructor runs,
 * so a later preference change shows only in a newly built adapter.
 */
package com.dormevo.finance.library.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.dormevo.finance.library.util.AppPreferences;

/**
 * Base adapter that loads the display settings from the preferences.
 */
public abstract class BaseSettingsAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Resources resources;
	public SharedPreferences preferences;
	public String datePattern;
	/**
	 * Default 24-hour hour:minute pattern; the constructor replaces it with a 12-hour pattern
	 * carrying an AM/PM marker when isTimeFormat() is false.
	 */
	public String timeFormat = "HH:mm";
	public Context context;
	public String currencySign;
	public String currencyCode;


	/**
	 * Constructor.
	 *
	 * @param context context
	 */
	public BaseSettingsAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

        AppPreferences appPreferences = new AppPreferences(context);
        datePattern = appPreferences.getDateFormat();

		if (!appPreferences.isTimeFormat()) {
			timeFormat = "h:mm a";
		}
        currencySign = appPreferences.getCurrencySign();
        currencyCode = appPreferences.getCurrencyCode();
	}

}
