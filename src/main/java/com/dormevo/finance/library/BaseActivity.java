package com.dormevo.finance.library;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.finance.library.view.HelpDialog;
import com.bugsense.trace.BugSenseHandler;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Base activity that loads the user's settings into fields.
 */
public abstract class BaseActivity extends ActionBarActivity {
	public SharedPreferences preferences;
	public Resources resources;

	public String currencySign;
	public String datePattern;
	public String currencyCode;
	public String timeFormat = "HH:mm";
	public boolean reuseLastValues;
	public boolean reuseLastDate;
	public int firstDayOfWeek;
	public int period;
	public String password;
	public AppPreferences settingsHelper;

	/**
	 * Get current settings from preferences to fields.
	 * 
	 * @param savedInstanceState
	 *            state information when Activity was closed by system
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		resources = getResources();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		settingsHelper = new AppPreferences(this);

		currencySign = settingsHelper.getCurrencySign();
		currencyCode = settingsHelper.getCurrencyCode();
		datePattern = settingsHelper.getDateFormat();
		// When the 24-hour setting is off, a 12-hour pattern is used, so 13:05 shows as "1:05 PM";
		// otherwise the default "HH:mm" stays.
		if (!settingsHelper.isTimeFormat()) {
			timeFormat = "h:mm a";
		}
		firstDayOfWeek = settingsHelper.getFirstDayOfWeek();

		period = settingsHelper.getPeriod();
		password = settingsHelper.getPassword();
		reuseLastValues = settingsHelper.isDefault();
		reuseLastDate = settingsHelper.isDefaultDate();
	}

	/**
	 * Shows a raw HTML resource in a help dialog. Lines are joined without newlines, and on a read
	 * error the error is reported and no dialog is shown.
	 */
	public final void showHelp(int rawId) {
		// read the html content
		InputStream inputStream = getResources().openRawResource(rawId);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuffer buffer = new StringBuffer();
		String line;
		try (in) {
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			HelpDialog helpDialog = new HelpDialog(this);
			helpDialog.setTitleRes(StringResourceIds.titleHelp);
			helpDialog.setContent(buffer.toString());
			helpDialog.show();
		} catch (IOException e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, IdResources.menu_help, Menu.NONE, StringResourceIds.menuHelp);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home and help items count as handled; any other item goes to the superclass.
		boolean result = true;
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} else if (id == IdResources.menu_help) {
			showHelp(RawResourceIds.help);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Back always finishes this activity without calling the superclass.
		finish();
	}

	/**
	 * Called by system when activity start.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and is paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	/**
	 * Called by system when activity stop.
	 */
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
