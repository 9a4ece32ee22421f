/*
 * Stand-in for the Dropbox Android SDK's DropboxPartialFileException (com.dropbox.client2, not
 * served): a transfer stopped part-way because it was cancelled.
 */
package com.dropbox.client2.exception;

public class DropboxPartialFileException extends DropboxException {

    /** Bytes transferred before the stop. */
    public final long transferred;

    public DropboxPartialFileException(long transferred) {
        super("Transfer cancelled after " + transferred + " bytes");
        this.transferred = transferred;
    }
}
