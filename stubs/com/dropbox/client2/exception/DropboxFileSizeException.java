/*
 * Stand-in for the Dropbox Android SDK's DropboxFileSizeException (com.dropbox.client2, not
 * served): a file is over the size an upload takes.
 */
package com.dropbox.client2.exception;

public class DropboxFileSizeException extends DropboxException {

    public DropboxFileSizeException(String message) {
        super(message);
    }
}
