/*
 * Stand-in for the Dropbox Android SDK's Session (com.dropbox.client2, not served by any
 * registry; its service is gone). Only the members the app calls. See DropboxAPI for where the
 * files of a linked session go.
 */
package com.dropbox.client2.session;

public interface Session {

    /** Which part of the Dropbox the app may reach. */
    enum AccessType {
        APP_FOLDER
    }

    /** Whether an account is linked, i.e. the session holds an access token. */
    boolean isLinked();

    /** Forgets the access token. */
    void unlink();

    /** The OAuth 2 access token, or null when none is held. */
    String getOAuth2AccessToken();
}
