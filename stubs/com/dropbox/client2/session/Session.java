/*
 * Stand-in for the Dropbox Android SDK's Session (com.dropbox.client2, not served by any
 * registry; its service is gone). Only the members the app calls.
 */
package com.dropbox.client2.session;

public interface Session {

    /** Which part of the Dropbox the app may reach. */
    enum AccessType {
        APP_FOLDER
    }
}
