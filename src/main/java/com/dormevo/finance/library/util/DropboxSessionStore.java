package com.dormevo.finance.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

/**
 * Utility class for persisting the access token of the authentication to
 * Dropbox.
 * 
 */
public final class DropboxSessionStore {

	private static final String ACCOUNT_PREFS_NAME = "prefs";
	private static final String ACCESS_KEY_NAME = "ACCESS_KEY";
	private static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";

	private final Context context;
	private final String appKey;
	private final String appSecret;

	private final SharedPreferences prefs;

	/**
	 * Instantiates a new dropbox session store.
	 * 
	 * @param context the context
	 * @param appKey the app key
	 * @param appSecret the app secret
	 */
	public DropboxSessionStore(Context context, String appKey, String appSecret) {
		this.context = context;
		this.appKey = appKey;
		this.appSecret = appSecret;
		// This store shares the "prefs" file name, and clearSession empties the whole file.
		prefs = context.getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Creates the api.
	 * 
	 * @return the dropbox api
	 */
	public DropboxAPI<AndroidAuthSession> createApi() {
		AppKeyPair appKeys = new AppKeyPair(appKey, appSecret);
		AndroidAuthSession session = new AndroidAuthSession(appKeys);

		// Restore accessKey info and set it to session.
		String key = prefs.getString(ACCESS_KEY_NAME, null);
		String secret = prefs.getString(ACCESS_SECRET_NAME, null);

		// Missing or empty values leave the session unlinked.
		if (key != null && secret != null && key.length() != 0 && secret.length() != 0) {
			// The literal key "oauth2:" marks a stored OAuth 2 token, held in the secret field.
			if (key.equals("oauth2:")) {
				// If the key is set to "oauth2:", then we can assume
				// the token is for
				// OAuth 2.
				session.setOAuth2AccessToken(secret);
			} else {
				// Still support using old OAuth 1 tokens.
				session.setAccessTokenPair(new AccessTokenPair(key, secret));
			}
		}
		return new DropboxAPI<AndroidAuthSession>(session);
	}

	/**
	 * Save session.
	 * 
	 * @param session the session
	 */
	public void saveSession(AndroidAuthSession session) {
		// An OAuth 2 token is preferred; the key slot gets the "oauth2:" marker createApi looks
		// for.
		String oauth2AccessToken = session.getOAuth2AccessToken();
		if (oauth2AccessToken != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(ACCESS_KEY_NAME, "oauth2:");
			editor.putString(ACCESS_SECRET_NAME, oauth2AccessToken);
			editor.commit();
		} else {
			AccessTokenPair atp = session.getAccessTokenPair();
			// With no token of either kind nothing is written and earlier values stay.
			if (atp != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(ACCESS_KEY_NAME, atp.key);
				editor.putString(ACCESS_SECRET_NAME, atp.secret);
				editor.commit();
			}
		}
	}

	/**
	 * Clear session.
	 */
	public void clearSession() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
	}
}
