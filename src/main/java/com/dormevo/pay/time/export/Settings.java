/*
 * Reads and writes typed settings through the preferences store inherited from AppPreferences,
 * with one stored key per setting and a fallback used when the key is absent. Numeric settings are
 * kept as strings and parsed on every read. The three setters write with commit, which is
 * synchronous, so a value can be read back as soon as the call returns.
 */
package com.dormevo.pay.time.export;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;

import java.util.Set;

public final class Settings extends AppPreferences {

    public Settings(Context context) {
        super(context);
    }

    public final String getCompanyName() {
        return preferences.getString("companyName", "");
    }

    public final String getCompanyEmail() {
        // Stored key names differ from the getter names in places, such as compEmail and taxNum;
        // renaming a key strands values already saved under the old one.
        return preferences.getString("compEmail", "");
    }


    public final String getStartMonth() {
        return preferences.getString("prefStartMonth", "1");
    }

    public final String getLogoName() {
        return preferences.getString("prefLogoName", "");
    }

    public final void setLogoName(String logoName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("prefLogoName", logoName);
        editor.commit();
    }

    public final double getTaxRate() {
        // The value is stored as text and parsed on each read, so an absent key reads as 0.
        return FormatUtils.parseDouble(preferences.getString("taxRate", "0"));
    }

    public final String getTaxName() {
        return preferences.getString("taxName", "");
    }

    public final String getTaxNumber() {
        return preferences.getString("taxNum", "");
    }

    public final boolean getTaxDeduction() {
        return preferences.getBoolean("taxDeduction", false);
    }

    public final String getRemark() {
        return preferences.getString("prefRemark", "");
    }

    public final String getStartBiweek() {
        // The fallback is computed at each read, so until setStartBiweek saves a date the biweekly
        // start is whatever day it currently is.
        return preferences.getString("prefStartBiweek", DateUtils.getToday());
    }

    public final boolean getHourFormat() {
        return preferences.getBoolean("prefHourFormat", false);
    }

    public final int getMileageUnit() {
        return Integer.parseInt(preferences.getString("prefMileageUnit", "0"));
    }

    public final void setStartBiweek(String date) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("prefStartBiweek", date);
        editor.commit();
    }

    public final boolean getBiweekDisplay() {
        return preferences.getBoolean("prefBiweekDisplay", false);
    }

    public final String getPdfServer() {
        // host:port of the invoice PDF server; a run here points it at the loopback stand-in.
        return preferences.getString("prefPdfServer", "203.0.113.10:8080");
    }

    public final Set<String> getInvoiceData(){
        // Returns null, not an empty set, when nothing is saved; PDFService checks for null before
        // iterating.
        return preferences.getStringSet("prefInvoiceData", null);
    }
}
