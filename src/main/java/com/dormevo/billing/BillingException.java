package com.dormevo.billing;

/**
 * Exception thrown when base64-encoded data cannot be decoded.
 */
@SuppressWarnings("serial")
public final class BillingException extends Exception {

    /**
     * Raised by Base64.decode; Security turns it into IllegalArgumentException or false.
     */
    public BillingException() {}

    public BillingException(String message) {
        super(message);
    }
}
