/*
 * Stand-in for the Dropbox Android SDK's DropboxParseException (com.dropbox.client2, not served):
 * a server reply could not be read. The local stand-in has no replies to read, so it never
 * raises it; the app catches it.
 */
package com.dropbox.client2.exception;

public class DropboxParseException extends DropboxException {

    public DropboxParseException(String message) {
        super(message);
    }
}
