/*
 * Stand-in for the Dropbox Android SDK's DropboxUnlinkedException (com.dropbox.client2, not
 * served): a call needs a linked account and the session holds no access token.
 */
package com.dropbox.client2.exception;

public class DropboxUnlinkedException extends DropboxException {

    public DropboxUnlinkedException() {
        super("No Dropbox account is linked");
    }
}
