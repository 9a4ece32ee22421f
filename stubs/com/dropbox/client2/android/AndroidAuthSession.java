/*
 * Stand-in for the Dropbox Android SDK's AndroidAuthSession (com.dropbox.client2, not served by
 * any registry; its service is gone). Only the members the app calls.
 *
 * The sign-in is a plain stand-in that links: startOAuth2Authentication opens AuthActivity,
 * which closes at once, and grants the folder "Dropbox" under the app's files dir as the app
 * folder; the access token is that folder's path (see DropboxAPI). When the calling activity
 * resumes, authenticationSuccessful() is true and finishAuthentication() links the session.
 * The app key is not checked.
 */
package com.dropbox.client2.android;

import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.io.File;

public class AndroidAuthSession implements Session {

    private String oauth2AccessToken;
    private AccessTokenPair accessTokenPair;
    /** Token granted by a sign-in that finishAuthentication has not taken yet. */
    private String grantedToken;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
    }

    public void setOAuth2AccessToken(String token) {
        oauth2AccessToken = token;
    }

    @Override
    public String getOAuth2AccessToken() {
        return oauth2AccessToken;
    }

    /** Keeps an old OAuth 1 token; it reaches no app folder, so it does not link the session. */
    public void setAccessTokenPair(AccessTokenPair pair) {
        accessTokenPair = pair;
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }

    @Override
    public boolean isLinked() {
        return oauth2AccessToken != null;
    }

    @Override
    public void unlink() {
        oauth2AccessToken = null;
        accessTokenPair = null;
    }

    public void startOAuth2Authentication(Context context) {
        grantedToken = new File(context.getFilesDir(), "Dropbox").getAbsolutePath();
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    /**
     * This is true as soon as a sign-in has been started, unlike the SDK, which reports the result
     * its sign-in screen returned.
     */
    public boolean authenticationSuccessful() {
        return grantedToken != null;
    }

    /** Links the session with the granted token; without a sign-in there is none to take. */
    public void finishAuthentication() throws IllegalStateException {
        if (grantedToken == null) {
            throw new IllegalStateException("No Dropbox sign-in to finish");
        }
        oauth2AccessToken = grantedToken;
        grantedToken = null;
    }
}
