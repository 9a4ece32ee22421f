/*
 * Robolectric tests of the main screen. One checks the defaults a German first run sets for
 * language and currency, then that the screen opens without a password prompt and that Exit, once
 * confirmed, finishes it. The other checks the password gate with the right password, a wrong one,
 * and a cancelled prompt.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.database.CurrencyDao;
import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.finance.library.view.PasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void firstRunSetsLanguageAndCurrencyThenMainOpensAndExits() {
        FinanceApp app = (FinanceApp) RuntimeEnvironment.getApplication();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("prefLang", ""));
        CurrencyDao dao = new CurrencyDao(app);
        // On this first run EUR becomes the default currency, and USD is not one.
        assertTrue(dao.findByCode("EUR").isDefault());
        assertFalse(dao.findByCode("USD").isDefault());
        dao.close();
        AppPreferences prefs = new AppPreferences(app);
        assertEquals("EUR", prefs.getCurrencyCode());
        assertEquals("\u20ac", prefs.getCurrencySign());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No password is stored in this test, so no PasswordDialog is shown on start.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        main.findViewById(R.id.btnMainExit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof MessageDialog);
        // Exit asks in a MessageDialog, and only its OK finishes the activity.
        exit.findViewById(IdResources.btnOk).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void passwordGate() {
        // Once this preference is set, each MainActivity start shows the password dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("prefPassword", "1234").commit();

        MainActivity right = Robolectric.buildActivity(MainActivity.class).setup().get();
        enterPassword("1234");
        assertFalse(right.isFinishing());

        MainActivity wrong = Robolectric.buildActivity(MainActivity.class).setup().get();
        enterPassword("9999");
        assertTrue(wrong.isFinishing());

        // Cancelled, the error message closes the hub however it is left, Back included.
        MainActivity cancelled = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cancelling the password dialog shows an error MessageDialog.
        ShadowDialog.getLatestDialog().findViewById(IdResources.btnCancel).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof MessageDialog && error.isShowing());
        // cancel() acts like Back. The cancel is delivered through the main looper, so it is idled
        // before the finishing check.
        error.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled.isFinishing());
    }

    /**
     * Types into the latest PasswordDialog and confirms it; the dialog must close whether the
     * password is right or wrong.
     */
    private static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PasswordDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(IdResources.fieldValue)).setText(password);
        dialog.findViewById(IdResources.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
    }
}
