/*
 * Checks the screens and dialogs reached from the main hub: the About screen and its logo link,
 * the Help menu dialog, the what's-new dialog with its Rate button, and the registration and buy
 * dialogs. Each test builds MainActivity through Robolectric and follows the intents or dialogs
 * its taps produce. Dialogs are read back through ShadowDialog.getLatestDialog, and HTML content
 * through the page helper. The what's-new test relies on default and apprate_prefs preferences
 * that persist across the several activities it builds.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.view.BuyDialog;
import com.dormevo.finance.library.view.ChangeLogDialog;
import com.dormevo.finance.library.view.HelpDialog;
import com.dormevo.finance.library.view.RegistrationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Reads the HTML the dialog loaded into its msgContent web view through loadDataWithBaseURL,
     * so the assertions can search its text.
     */
    private static String page(Dialog dialog) {
        return shadowOf((WebView) dialog.findViewById(IdResources.msgContent)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutShowsTheCompanyAndPageAndTheLogoOpensTheSite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainAbout).performClick();
        // The About button starts AboutActivity by intent, and the test builds that activity
        // itself from the captured intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        assertEquals("Timesheet by Dormevo", ((TextView) about.findViewById(IdResources.txCompanyName)).getText());
        WebView page = (WebView) about.findViewById(IdResources.helpContent);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Tap the logo"));
        about.findViewById(IdResources.imgLogo).performClick();
        // The logo tap must start a VIEW intent on the site's address rather than open another
        // screen of the app.
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.example.com/", site.getDataString());
    }

    @Test
    public void helpMenuOpensTheHelpPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checks that the options menu was created with a Help item before clicking it through the
        // shadow.
        assertTrue(shadowOf(main).getOptionsMenu().findItem(IdResources.menu_help) != null);
        shadowOf(main).clickMenuItem(IdResources.menu_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog && help.isShowing());
        assertEquals("Help", ((TextView) help.findViewById(IdResources.msgTitle)).getText());
        assertTrue(page(help).contains("Long-press entries"));
    }

    @Test
    public void whatsNewShowsAfterAnUpdateAndOffersRatingUntilRatedOrCrashed() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences rate = app.getSharedPreferences("apprate_prefs", 0);

        // First run: no what's-new; the same version again: none either.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChangeLogDialog);

        // Storing an older version under PREFS_VERSION_KEY makes the next launch see an upgrade
        // from 0.9, which is what brings up the what's-new dialog.
        prefs.edit().putString("PREFS_VERSION_KEY", "0.9").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog news = ShadowDialog.getLatestDialog();
        assertTrue(news instanceof ChangeLogDialog && news.isShowing());
        assertEquals("What's new", ((TextView) news.findViewById(IdResources.msgTitle)).getText());
        String html = page(news);
        // The change-log HTML must have its CHANGE_LOG_CONTENT marker replaced by formatted
        // version blocks: a title div for version 1.0 and the list markup.
        assertTrue(html.contains("<div class='title'>Version 1.0</div>"));
        assertTrue(html.contains("<div class='list'><ul>"));
        assertFalse(html.contains("CHANGE_LOG_CONTENT"));
        assertEquals(View.VISIBLE, news.findViewById(IdResources.btnRate).getVisibility());
        // One Rate tap both stores dont_show_again in the apprate_prefs file and starts a market
        // intent for this package.
        news.findViewById(IdResources.btnRate).performClick();
        assertTrue(rate.getBoolean("dont_show_again", false));
        assertEquals("market://details?id=com.dormevo.pay.time",
                shadowOf(main).getNextStartedActivity().getDataString());

        // With dont_show_again now set, a further upgrade still shows the dialog, but its Rate
        // button is gone.
        prefs.edit().putString("PREFS_VERSION_KEY", "0.9").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(IdResources.btnRate).getVisibility());

        // Clearing the rate preferences and setting only pref_app_has_crashed shows that a
        // recorded crash hides the Rate button on its own, without dont_show_again.
        rate.edit().clear().putBoolean("pref_app_has_crashed", true).commit();
        prefs.edit().putString("PREFS_VERSION_KEY", "0.9").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(IdResources.btnRate).getVisibility());
    }

    @Test
    public void registrationAndBuyDialogsOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The license-key label is expected to contain the number given to the constructor, and a
        // Register tap with the dialog as built leaves it showing.
        RegistrationDialog registration = new RegistrationDialog(main, 4711L, "");
        registration.show();
        assertTrue(((TextView) registration.findViewById(IdResources.lbLicenseKey)).getText().toString().contains("4711"));
        registration.findViewById(IdResources.btnRegister).performClick();
        assertTrue(registration.isShowing());
        BuyDialog buy = new BuyDialog(main);
        buy.show();
        assertEquals("Buy the full version to unlock this feature.",
                ((TextView) buy.findViewById(IdResources.msgTitle)).getText());
    }
}
