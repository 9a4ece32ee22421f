/*
 * Shows the settings from preference_setting and handles them in two ways: taps on the default
 * e-mail, password and currency entries go through onPreferenceClick to a dialog or to
 * CurrencyActivity, and saved changes reach onSharedPreferenceChanged while the screen is in the
 * foreground. The three preference fields are looked up once in onCreate and compared by reference
 * later, so onCreate must run before any click arrives.
 */
package com.dormevo.finance.library;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.dormevo.finance.library.view.FieldEditDialog;
import com.dormevo.finance.library.view.PasswordEditDialog;

/**
 * Settings screen on preference_setting. The list and check box preferences save themselves; the
 * default e-mail and the password are edited in dialogs, the currency opens the currency list,
 * and a new language is applied to the app at once.
 */
public abstract class BaseSettingActivity extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Kept so onPreferenceClick can tell by reference which entry was tapped; each is found by its
	 * key in onCreate.
	 */
	public Preference emailDefPref;
	public Preference passwordPref;
	public Preference currencyPref;

	public Resources resources;
	public SharedPreferences preferences;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		addPreferencesFromResource(PreferenceResources.preference_setting);
		setTitle(StringResourceIds.titleSetting);
		resources = getResources();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		emailDefPref = findPreference("prefEmailDef");
		emailDefPref.setOnPreferenceClickListener(this);
		passwordPref = findPreference("prefPassword");
		passwordPref.setOnPreferenceClickListener(this);
		currencyPref = findPreference("prefCurrency");
		currencyPref.setOnPreferenceClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed and unregistered in onPause, so a change saved while this
		// screen is in the background does not reach onSharedPreferenceChanged from here.
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Runs after a value is saved, so the reload reads the new language.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Every other key is ignored; only a language change makes the app reload its settings.
		if ("prefLang".equals(key)) {
			((BaseFinanceApp) getApplication()).reloadSettings();
		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == emailDefPref) {
			// The field opens with the stored default address, or empty when none is saved;
			// EmailDefaultListener is handed the preferences so it can store the result.
			FieldEditDialog dialog = new FieldEditDialog(this, LayoutResources.dialog_email_field,
					preferences.getString("prefEmailDef", ""));
			dialog.setTitle(StringResourceIds.prefEmailDefDialogTitle);
			dialog.setResultListener(new EmailDefaultListener(this, preferences, dialog));
			dialog.show();
		} else if (preference == passwordPref) {
			PasswordEditDialog dialog = new PasswordEditDialog(this);
			dialog.setTitle(StringResourceIds.prefLoginDialogTitle);
			dialog.setResultListener(new PasswordConfirmListener(this, dialog));
			dialog.show();
		} else if (preference == currencyPref) {
			startActivity(new Intent(this, CurrencyActivity.class));
		}
		// True for every preference that gets here, which marks the click as handled.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
