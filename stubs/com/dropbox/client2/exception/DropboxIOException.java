/*
 * Stand-in for the Dropbox Android SDK's DropboxIOException (com.dropbox.client2, not served):
 * reading or writing a file of the transfer failed.
 */
package com.dropbox.client2.exception;

import java.io.IOException;

public class DropboxIOException extends DropboxException {

    public DropboxIOException(IOException cause) {
        super(cause);
    }

    public DropboxIOException(String message) {
        super(message);
    }
}
