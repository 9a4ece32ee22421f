/*
 * Receives the account manager's token result. If the bundle holds an "intent", that activity is
 * started; otherwise the "authtoken" string is shown. Any exception from getResult or from the
 * bundle reads is shown as text.
 */
package com.dormevo.finance.library;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.os.Bundle;

final class SigninTokenCallback implements AccountManagerCallback<Bundle> {
    final SigninGoogle signin;

    SigninTokenCallback(SigninGoogle google) {
        signin = google;
    }

    @Override
    public final void run(AccountManagerFuture<Bundle> future) {
        try {
            Bundle resultBundle = future.getResult();
            Intent i = (Intent) resultBundle.get("intent");
            if (i != null) {
                signin.startActivity(i);
            } else {
                String token = resultBundle.getString("authtoken");
                // A bundle without "authtoken" is shown as "Token: null".
                signin.showMessage("Token: " + token);
            }
        } catch (Exception e) {
            signin.showMessage(e.toString());
        }
    }
}
