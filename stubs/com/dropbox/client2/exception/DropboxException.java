/*
 * Stand-in for the Dropbox Android SDK's DropboxException (com.dropbox.client2, not served; its
 * service is gone): the base of the errors DropboxAPI raises.
 */
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}
