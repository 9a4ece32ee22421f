/*
 * On a click, asks the account manager for a "mail" auth token for one account, and
 * SigninTokenCallback receives the result. Having no accounts, or any exception thrown here, is
 * reported through showMessage.
 */
package com.dormevo.finance.library;

import android.accounts.Account;
import android.view.View;

final class SigninClickListener implements View.OnClickListener {
    final SigninGoogle signin;

    SigninClickListener(SigninGoogle google) {
        signin = google;
    }

    @Override
    public final void onClick(View v) {
        try {
            Account[] accounts = signin.accountManager.getAccounts();
            if (accounts.length == 0) {
                signin.showMessage("No Accounts");
            } else {
                // Only the first account returned is used; the others are ignored.
                Account account = accounts[0];
                signin.accountManager.getAuthToken(account, "mail", false,
                        new SigninTokenCallback(signin), null);
            }
        } catch (Exception e) {
            signin.showMessage(e.toString());
        }
    }
}
