/*
 * Stand-in for the Dropbox Android SDK's DropboxServerException (com.dropbox.client2, not
 * served): the (here local) server answered with an HTTP error code and an error text.
 */
package com.dropbox.client2.exception;

public class DropboxServerException extends DropboxException {

    public static final int _304_NOT_MODIFIED = 304;
    public static final int _401_UNAUTHORIZED = 401;
    public static final int _403_FORBIDDEN = 403;
    public static final int _404_NOT_FOUND = 404;
    public static final int _406_NOT_ACCEPTABLE = 406;
    public static final int _415_UNSUPPORTED_MEDIA = 415;
    public static final int _503_SERVICE_UNAVAILABLE = 503;

    /** The body of the error reply. */
    public static final class Error {
        /** The server's error text. */
        public final String error;

        Error(String error) {
            this.error = error;
        }
    }

    /** The HTTP status code. */
    public final int error;
    public final Error body;

    public DropboxServerException(int error, String message) {
        super(error + " " + message);
        this.error = error;
        this.body = new Error(message);
    }
}
