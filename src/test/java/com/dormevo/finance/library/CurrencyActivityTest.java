/*
 * Drives the currency screen from the main screen and checks that list rows, the stored currencies
 * and the app-wide currency preferences stay in step. Tapping a row makes that currency the
 * default. The add and edit dialogs refuse empty fields. Renaming the default carries the default
 * over to the new code. Deleting the default resets the preferences to USD and $. The helpers
 * build row views fresh from the adapter so visibility checks see current data.
 */
package com.dormevo.finance.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.library.database.CurrencyDao;
import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.pay.time.AboutActivity;
import com.dormevo.pay.time.MainActivity;
import com.dormevo.pay.time.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CurrencyActivityTest {

    /**
     * Reaches the screen the way a user does: clicks the main button and builds the activity from
     * the intent MainActivity started.
     */
    private static CurrencyActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainCurrency).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CurrencyActivity.class, intent).setup().get();
    }

    /**
     * Linear search by currency code; returns -1 when the code is not in the list.
     */
    private static int row(ListView list, String code) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((Currency) list.getItemAtPosition(i)).getCode().equals(code)) {
                return i;
            }
        }
        return -1;
    }

    private static View rowView(ListView list, String code) {
        // Asks the adapter for a new view instead of a child of the list, so the result reflects
        // the data after each change.
        return list.getAdapter().getView(row(list, code), null, list);
    }

    private static void fill(Dialog dialog, String code, String sign, String desc) {
        ((EditText) dialog.findViewById(IdResources.valCurrencyCode)).setText(code);
        ((EditText) dialog.findViewById(IdResources.valCurrencySign)).setText(sign);
        ((EditText) dialog.findViewById(IdResources.valCurrencyDesc)).setText(desc);
        // Save runs the dialog's checks; the callers then look at whether the dialog is still
        // showing.
        dialog.findViewById(IdResources.btnSave).performClick();
    }

    @Test
    public void addedCurrencyMadeDefaultIsTheSignOfEveryAmount() {
        CurrencyActivity screen = open();
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(IdResources.menu_add));
        shadowOf(screen).clickMenuItem(IdResources.menu_add);
        fill(ShadowDialog.getLatestDialog(), "BTC", "B/", "Bitcoin");

        ListView list = (ListView) screen.findViewById(IdResources.listView);
        int position = row(list, "BTC");
        assertTrue(position >= 0);
        // An item click is what makes a currency the default.
        list.performItemClick(rowView(list, "BTC"), position, position);

        assertEquals(View.VISIBLE, rowView(list, "BTC").findViewById(IdResources.currencyDefault).getVisibility());
        assertEquals(View.INVISIBLE, rowView(list, "USD").findViewById(IdResources.currencyDefault).getVisibility());
        assertEquals("Bitcoin", ((TextView) rowView(list, "BTC").findViewById(IdResources.currencyDesc)).getText());
        // An activity created after the change reads the new sign and code, showing the choice
        // reached app-wide state.
        AboutActivity later = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // formatWithLiteral puts the sign in front and prints two decimals, so 12.5 becomes
        // B/12.50.
        assertEquals("B/12.50", FormatUtils.formatWithLiteral(12.5, later.currencySign));
        assertEquals("BTC", later.currencyCode);
    }

    @Test
    public void editingRenamesTheRowAndDeletingTheDefaultFallsBackToDollars() {
        CurrencyActivity screen = open();
        ListView list = (ListView) screen.findViewById(IdResources.listView);
        int eur = row(list, "EUR");
        // Makes EUR the default first, so the later rename must carry the default flag and
        // preferences with it.
        list.performItemClick(rowView(list, "EUR"), eur, eur);

        // An empty field keeps the add dialog open and adds nothing.
        shadowOf(screen).clickMenuItem(IdResources.menu_add);
        Dialog add = ShadowDialog.getLatestDialog();
        // The sign is left empty, so saving is refused.
        fill(add, "QQQ", "", "Nothing");
        assertTrue(add.isShowing());
        assertNull(screen.currencyDao.findByCode("QQQ"));

        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, "EUR"), eur, eur);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, edit.findViewById(IdResources.layoutDelete).getVisibility());
        // Changing the code replaces EUR: no row remains under the old code, and EUX is the
        // default with its sign written to preferences.
        fill(edit, "EUX", "E", "Euro renamed");
        assertFalse(edit.isShowing());
        CurrencyDao dao = screen.currencyDao;
        assertNull(dao.findByCode("EUR"));
        assertTrue(dao.findByCode("EUX").isDefault());
        AppPreferences prefs = new AppPreferences(screen);
        assertEquals("EUX", prefs.getCurrencyCode());
        assertEquals("E", prefs.getCurrencySign());

        int eux = row(list, "EUX");
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, "EUX"), eux, eux);
        // Deleting the current default removes it from the store and the list, and the preferences
        // fall back to USD and $.
        ShadowDialog.getLatestDialog().findViewById(IdResources.btnDelete).performClick();
        assertNull(dao.findByCode("EUX"));
        assertEquals(-1, row(list, "EUX"));
        assertEquals("$", prefs.getCurrencySign());
        assertEquals("USD", prefs.getCurrencyCode());
    }

    @Test
    public void refusedEditThenCancelKeepsTheStoredSign() {
        CurrencyActivity screen = open();
        ListView list = (ListView) screen.findViewById(IdResources.listView);
        int eur = row(list, "EUR");
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, "EUR"), eur, eur);
        Dialog edit = ShadowDialog.getLatestDialog();
        // An empty sign refuses the edit and leaves the dialog open; Cancel then closes it without
        // saving.
        fill(edit, "EUR", "", "Euro");
        assertTrue(edit.isShowing());
        edit.findViewById(IdResources.btnCancel).performClick();
        // Lets work posted by the cancel run before the list is read.
        ShadowLooper.idleMainLooper();

        assertEquals("\u20ac", ((Currency) list.getItemAtPosition(eur)).getSign());
        // Making EUR the default afterwards writes its stored sign to preferences, proving the
        // refused edit changed nothing.
        list.performItemClick(rowView(list, "EUR"), eur, eur);
        assertEquals("\u20ac", new AppPreferences(screen).getCurrencySign());
    }
}
