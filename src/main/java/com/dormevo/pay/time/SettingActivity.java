/*
 * Adds two preference rows to the library settings screen, and each row opens a dialog seeded from
 * Settings. The start-month result goes to StartMonthListener, which writes it to shared
 * preferences. The biweekly date goes to StartBiweekListener, which saves it through Settings.
 * Clicks on any other row go to BaseSettingActivity.
 */
package com.dormevo.pay.time;

import android.os.Bundle;
import android.preference.Preference;

import com.dormevo.finance.library.BaseSettingActivity;
import com.dormevo.finance.library.view.DateDialog;
import com.dormevo.pay.time.export.Settings;
import com.dormevo.pay.time.view.IntegerFieldDialog;

/**
 * The app's settings screen: the library settings plus the start day of a monthly period and the
 * start date of the biweekly periods, each picked in its dialog.
 */
public class SettingActivity extends BaseSettingActivity {

    Preference startMonthPref;
    Preference startBiweekPref;
    Settings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new Settings(this);
        // These keys must match the preference screen, or findPreference returns null.
        startMonthPref = findPreference("prefStartMonth");
        startMonthPref.setOnPreferenceClickListener(this);
        startBiweekPref = findPreference("prefStartBiweek");
        startBiweekPref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == startMonthPref) {
            IntegerFieldDialog dialog = new IntegerFieldDialog(this, settings.getStartMonth());
            dialog.setTitle(R.string.dialogStartMonthTitle);
            dialog.setStartMonthHint();
            dialog.setResultListener(new StartMonthListener(preferences));
            dialog.show();
        } else if (preference == startBiweekPref) {
            DateDialog dialog = new DateDialog(this, settings.getStartBiweek());
            dialog.setResultListener(new StartBiweekListener(settings));
            dialog.show();
        } else {
            return super.onPreferenceClick(preference);
        }
        // True marks the click as handled for the two rows this class opens.
        return true;
    }
}
