package com.dormevo.billing;

/**
 * Base64 decoding for Security, on the platform's decoder.
 */
final class Base64 {

    private Base64() {
    }

    /**
     * @throws BillingException if s is not valid base64
     */
    static byte[] decode(String s) throws BillingException {
        try {
            // A malformed string makes the platform decoder throw IllegalArgumentException, which
            // is turned into BillingException here.
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Only the decoder's message is carried over; the original exception is not attached
            // as a cause.
            throw new BillingException(e.getMessage());
        }
    }
}
