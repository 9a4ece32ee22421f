package com.dormevo.finance.library;

import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Google account screen: its sign-in view asks the account manager for a "mail" token of the first
 * device account and shows the outcome as a message.
 */
public class SigninGoogle extends Activity {
	AccountManager accountManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.sign_in_google);
		// Set before the click listener is attached, so a click always finds it in place.
		accountManager = AccountManager.get(this);
		findViewById(IdResources.login).setOnClickListener(new SigninClickListener(this));
	}

	/**
	 * Must be called from a thread with a looper, as the toast needs one.
	 */
	final void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
