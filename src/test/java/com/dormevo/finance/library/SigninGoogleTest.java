/*
 * Drives the sign-in screen under Robolectric twice. With no accounts on the device, a login tap
 * shows a No Accounts toast. Once a com.google account has a cached token for the mail type, the
 * next tap shows that token in a toast.
 */
package com.dormevo.finance.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SigninGoogleTest {

    @Test
    public void signInShowsTheFirstAccountsTokenOrNoAccounts() {
        SigninGoogle screen = Robolectric.buildActivity(SigninGoogle.class).setup().get();
        screen.findViewById(IdResources.login).performClick();
        assertEquals("No Accounts", ShadowToast.getTextOfLatestToast());

        ShadowAccountManager accounts = shadowOf(AccountManager.get(screen));
        Account account = new Account("me@example.com", "com.google");
        accounts.addAccount(account);
        // setAuthToken caches the token in the shadow account manager, so a request for this
        // account and token type can return it without any interactive sign-in.
        AccountManager.get(screen).setAuthToken(account, "mail", "tok123");
        screen.findViewById(IdResources.login).performClick();
        // Idling the main looper lets the work the tap posted there run before the latest toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Token: tok123", ShadowToast.getTextOfLatestToast());
    }
}
