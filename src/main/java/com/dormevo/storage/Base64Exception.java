/*
 * Checked exception carrying a message and an underlying cause.
 */
package com.dormevo.storage;

public final class Base64Exception extends Exception {
    public Base64Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
