/*
 * Checks that the settings screen writes each preference in the form that the Settings and
 * AppPreferences readers return. The tests drive checkbox toggles, single- and multi-select lists,
 * text fields, and the library's input dialogs with their validation. Each screen is opened from
 * the main screen's settings button, and preferences are clicked directly; the main looper is
 * idled so that dialog and listener work runs before anything is checked. Other screens are then
 * built to confirm that they read the saved values: AboutActivity's time and date formats, the
 * export screen's checkboxes, and the default and resource locale. No database is involved; the
 * only state carried between steps is the stored preferences.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dormevo.finance.library.CurrencyActivity;
import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.pay.time.export.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Also checks that btnMainSettings starts SettingActivity before building it from that intent.
     */
    private SettingActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Clicks the preference as if from the screen's root, which opens its dialog or flips its
     * checkbox.
     */
    private static void click(SettingActivity screen, String key) {
        screen.findPreference(key).performClick(screen.getPreferenceScreen());
    }

    /**
     * The looper is idled after the click so the dialog is laid out before items are clicked. A
     * single-choice list closes itself on a click, while a multi-select stays open and needs the
     * positive button, hence the isShowing check. The second idle lets the change listeners run.
     */
    private static void pick(SettingActivity screen, String key, int... rows) {
        click(screen, key);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        ShadowLooper.idleMainLooper();
        for (int row : rows) {
            shadowOf(alert).clickOnItem(row);
        }
        if (alert.isShowing()) {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsChangedOnTheScreenAreWhatTheReadersReturn() {
        SettingActivity screen = open();
        // One click flips each checkbox. The readers below show that time format and default start
        // true and the other four start false.
        click(screen, "prefTimeFormat");
        click(screen, "prefHourFormat");
        click(screen, "prefDefault");
        click(screen, "prefDefaultDate");
        click(screen, "prefBiweekDisplay");
        click(screen, "taxDeduction");
        // Row 2 of the date list is stored as the pattern dd/MM/yyyy.
        pick(screen, "prefDate", 2);
        // Entry values are the numbers 1 to 7 and 1 to 6, so row 1 of the weekday list reads back
        // as 2 and row 2 of the period list as 3.
        pick(screen, "prefFirstDayofWeek", 1);
        pick(screen, "prefPeriod", 2);
        pick(screen, "prefMileageUnit", 1);
        // Rows 0 and 4 of the multi-select are stored as the string set {"0", "4"}.
        pick(screen, "prefInvoiceData", 0, 4);
        // Opens the text dialog; the typed name is kept only after the positive button is pressed.
        click(screen, "companyName");
        ((EditTextPreference) screen.findPreference("companyName")).getEditText().setText("Acme Ltd");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        assertFalse(settings.isTimeFormat());
        assertTrue(settings.getHourFormat());
        assertFalse(settings.isDefault());
        assertTrue(settings.isDefaultDate());
        assertTrue(settings.getBiweekDisplay());
        assertTrue(settings.getTaxDeduction());
        assertEquals("dd/MM/yyyy", settings.getDateFormat());
        assertEquals(2, settings.getFirstDayOfWeek());
        assertEquals(3, settings.getPeriod());
        assertEquals(1, settings.getMileageUnit());
        assertEquals(new HashSet<>(Arrays.asList("0", "4")), settings.getInvoiceData());
        assertEquals("Acme Ltd", settings.getCompanyName());

        // A screen opened afterwards takes the 12-hour clock and the date pattern.
        AboutActivity later = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With the time format unchecked, a screen built afterwards uses the 12-hour pattern h:mm
        // a.
        assertEquals("h:mm a", later.timeFormat);
        assertEquals("dd/MM/yyyy", later.datePattern);

        // The multi-select reopens with the saved rows checked; unchecking one saves the rest.
        pick(screen, "prefInvoiceData", 0);
        assertEquals(new HashSet<>(Arrays.asList("4")), settings.getInvoiceData());
    }

    @Test
    public void exportColumnsPickedHereAreTickedOnTheExportScreen() {
        // Rows 1 and 6 of the export columns must match the OT and Notes checkboxes of the export
        // screen, and Break must stay unchecked.
        pick(open(), "prefExportData", 1, 6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainExport).performClick();
        ExportEmailActivity export = Robolectric.buildActivity(ExportEmailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(((CheckBox) export.findViewById(R.id.cbOT)).isChecked());
        assertTrue(((CheckBox) export.findViewById(R.id.cbNotes)).isChecked());
        assertFalse(((CheckBox) export.findViewById(R.id.cbBreak)).isChecked());
    }

    /**
     * A refused value leaves the dialog open; an accepted value closes it, so only the second
     * value is stored.
     */
    private static void enterRefusedThenAccepted(String refused, String accepted) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(IdResources.fieldValue);
        field.setText(refused);
        dialog.findViewById(IdResources.btnConfirm).performClick();
        assertTrue(dialog.isShowing());
        field.setText(accepted);
        dialog.findViewById(IdResources.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogSettingsSaveOnlyValidInput() {
        SettingActivity screen = open();
        Settings settings = new Settings(screen);

        click(screen, "prefStartMonth");
        // A start day of 32 is refused and 15 is stored as text.
        enterRefusedThenAccepted("32", "15");
        assertEquals("15", settings.getStartMonth());

        click(screen, "prefStartBiweek");
        Dialog date = ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) date.findViewById(IdResources.datePicker)).updateDate(2024, 0, 8);
        // DatePicker months count from 0, so month 0 is January and the stored text is 2024-01-08.
        date.findViewById(IdResources.btnConfirm).performClick();
        assertEquals("2024-01-08", settings.getStartBiweek());

        click(screen, "prefEmailDef");
        // An empty address is refused.
        enterRefusedThenAccepted("", "boss@example.com");
        assertEquals("boss@example.com", settings.getDefaultEmail());

        click(screen, "prefPassword");
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(IdResources.etPwd1)).setText("1234");
        ((EditText) password.findViewById(IdResources.etPwd2)).setText("1235");
        // Mismatched entries save nothing, leaving the empty default; matching entries save and
        // close the dialog.
        password.findViewById(IdResources.btnConfirm).performClick();
        assertEquals("", settings.getPassword());
        ((EditText) password.findViewById(IdResources.etPwd2)).setText("1234");
        password.findViewById(IdResources.btnConfirm).performClick();
        assertFalse(password.isShowing());
        assertEquals("1234", settings.getPassword());

        // The currency preference opens the library's CurrencyActivity instead of a dialog.
        click(screen, "prefCurrency");
        assertEquals(CurrencyActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyLanguageOnTheListIsOneTheAppMapsToItsLocale() {
        SettingActivity screen = open();
        ListPreference lang = (ListPreference) screen.findPreference("prefLang");
        // Row 2 of the language list sets both the JVM default locale and the application's
        // resource configuration to de_DE.
        pick(screen, "prefLang", 2);
        assertEquals(new Locale("de", "DE"), Locale.getDefault());
        assertEquals(new Locale("de", "DE"), screen.getApplication().getResources().getConfiguration().locale);

        CharSequence[] codes = lang.getEntryValues();
        assertEquals(lang.getEntries().length, codes.length);
        // Every code after the first must change the default away from Locale.US, and setting the
        // first code puts Locale.US back.
        for (int i = 1; i < codes.length; i++) {
            lang.setValue(codes[i].toString());
            assertNotEquals(codes[i].toString(), Locale.US, Locale.getDefault());
        }
        lang.setValue(codes[0].toString());
        assertEquals(Locale.US, Locale.getDefault());
    }

    @Test
    public void listValuesAreInTheFormTheirReadersParse() {
        SettingActivity screen = open();
        for (String key : new String[] {"prefTimeFormat", "prefHourFormat", "prefDefault", "prefDefaultDate",
                "prefBiweekDisplay", "taxDeduction"}) {
            // These keys must be checkbox preferences, as the boolean readers expect.
            assertTrue(key, screen.findPreference(key) instanceof CheckBoxPreference);
        }
        for (String key : new String[] {"prefFirstDayofWeek", "prefPeriod", "prefLang", "prefMileageUnit"}) {
            // Each list needs one value per entry, and each value must parse as an int, or
            // Integer.parseInt throws and the test fails.
            ListPreference list = (ListPreference) screen.findPreference(key);
            assertEquals(key, list.getEntries().length, list.getEntryValues().length);
            for (CharSequence value : list.getEntryValues()) {
                Integer.parseInt(value.toString());
            }
        }
        // Weekdays are Calendar's 1 to 7 (the week loops end only on one of them); periods 1 to 6.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7"), Arrays.asList(
                screen.getResources().getStringArray(R.array.weekValue)));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), Arrays.asList(
                screen.getResources().getStringArray(R.array.periodValue)));
        // Each date pattern has its short form at the same index, and both format.
        String[] dates = screen.getResources().getStringArray(R.array.dateFormatValues);
        // The date and short patterns are matched by index, and there is one of each per entry in
        // the date list.
        String[] shorts = screen.getResources().getStringArray(R.array.dateShortFormat);
        assertEquals(dates.length, shorts.length);
        assertEquals(dates.length, ((ListPreference) screen.findPreference("prefDate")).getEntries().length);
        // SimpleDateFormat throws IllegalArgumentException on a bad pattern, so building and
        // formatting each one checks it.
        for (int i = 0; i < dates.length; i++) {
            new SimpleDateFormat(dates[i]).format(new java.util.Date());
            new SimpleDateFormat(shorts[i]).format(new java.util.Date());
        }
        // The multi-select must offer one value for each invoice field name.
        assertEquals(screen.getResources().getStringArray(R.array.invoiceDataName).length,
                ((ListPreference) screen.findPreference("prefInvoiceData")).getEntryValues().length);
        // Unset readers keep their defaults.
        AppPreferences fresh = new AppPreferences(screen);
        // Nothing is changed in this test, so a new AppPreferences returns the readers' defaults.
        assertEquals("yyyy-MM-dd", fresh.getDateFormat());
        assertTrue(fresh.isTimeFormat());
        assertEquals(2, fresh.getPeriod());
    }
}
